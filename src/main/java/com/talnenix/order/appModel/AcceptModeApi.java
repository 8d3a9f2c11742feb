/*
 * Describes the accept-mode call: the request passes an order number, an order id and the
 * waybill's project id, and the response is empty.
 */
package com.talnenix.order.appModel;

public class AcceptModeApi {
    public static class Request{
        public String orderNo;
        public String orgId;//运单的项目ID
        public String orderId;//订单ID

    }

    public static class Response{

    }
}
