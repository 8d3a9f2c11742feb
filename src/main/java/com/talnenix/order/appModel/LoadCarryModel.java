/*
 * Paged query payloads. The request sends the page number, page size, org, app status and a date
 * range as text, plus a list of integer status codes. The response returns LoadCarryBean records.
 */
package com.talnenix.order.appModel;

import com.talnenix.vehicle.appModel.LoadCarryBean;

import java.util.List;

public class LoadCarryModel {
	public static class Request{
        public String  currentPage;/*第几页*/
        public String   pageSize;/*每页多少条数据*/
        public String   orgId;/*本次接单操作用户*/
        public String   appStatus;/*状态:待/已处理*/
        public String   beginDate;/*开始日期*/
        public String   endDate;/*结束日期*/
        public List<Integer> status;/*运单状态*/
	}
	
	
	public static class Response{
		public List<LoadCarryBean> records;/*返回数据*/
	}
}
