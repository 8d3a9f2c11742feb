package com.talnenix.order.appModel;

/**
 * 拒绝订单接口
 */
public class RefuseOrder {
    /**
     * Fields are public and sent exactly as set; none is checked here.
     */
    public static class Request {

        public String carrierId;
        public String acceptId;//派车单
        public String waybillId;
        public String waybillNo;

    }

    public static class Response {

        public boolean success;

    }
}
