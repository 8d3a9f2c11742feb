/*
 * Receiver picker on PickPeople. Its response class wraps the used-address response in body and
 * exposes getReceiveAddress through IObjWithList, so the shared list fills with receive addresses.
 */
package com.talnenix.kxtxmember.v36;

import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;

import java.util.List;

public class PickReceiver extends PickPeople {

	@Override
	protected String getTitleText() {
		return "收货人";
	}

	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}
	
	/**
	 * getResponseClz names this type for parsing; getData hands back body, whose getList supplies
	 * the rows.
	 */
	private static class ResponseExt extends BaseResponse {

		public ResponseExt.Body body;

		@Override
		public Object getData() {
			return body;
		}

		public class Body extends GetUsedAddress.Response
				implements IObjWithList<UsedAddress> {
			@Override
			public List<UsedAddress> getList() {
				return getReceiveAddress();
			}
		}
	
	}
	
}
