package com.talnenix.order.appModel;

import java.util.List;

public class SignCarOrderModel {
    public static class Request {

        public String orgId;
        /**
         * loadingNo is a list, so one request carries several loading numbers.
         */
        public List<String> loadingNo;

    }

    public static class Response {
        public boolean success;
        public String data;
    }
}
