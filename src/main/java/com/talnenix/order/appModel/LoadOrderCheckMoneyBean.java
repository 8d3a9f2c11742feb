/*
 * Payloads for the price check. The request sends LoadCarOrderBean entries, and the response
 * returns a pass flag with per-organisation messages and waybill ids.
 * LoadOrderCheckMoneyResponseExt wraps that response so it can be read through
 * BaseResponse.getData.
 */
package com.talnenix.order.appModel;

import com.talnenix.kxtxmember.v35.BaseResponse;

import java.util.List;

/**
 * 装车订单核价
 */
public class LoadOrderCheckMoneyBean {

	public static class Request{
		public List<LoadCarOrderBean> list;/*装车信息明细*/

	}

	public static class Response{
		public boolean result;/*核算结果true核算通过，false核算失败*/
		public List<detailEntry> data;/*返回的信息 {orgId:'网点id', orgName：'网点名称',msg: '描述信息'}*/
	}

	public static class detailEntry{
		public String orgId;/*网点id*/
		public String orgName;/*网点名称*/
		public String msg;/*描述信息*/
		public List<String> waybillIdList;/*运单id*/

	}

	public static class LoadOrderCheckMoneyResponseExt extends BaseResponse {
		public Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

}
