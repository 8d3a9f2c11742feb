/*
 * Request/response pair for an unload call: the Request sends an org id and a list of entries,
 * each naming a loading detail, order and waybill, and the Response reports success.
 */
package com.talnenix.order.appModel;

import java.util.List;

public class UnloadCarOrder {
	/**
	 * 装货明细ID
	 */
	public String loadingDetailId;
	/**
	 * 运单ID
	 */
	public String orderId;
	/**
	 * 运单ID
	 */
	public String waybillId;

	/**
	 * 运单号
	 */
	public String waybillNo;

	public static class Request {
		public String orgId;
		public List<UnloadCarOrder> list;
	}

	public static class Response {
		public boolean success;
	}
}
