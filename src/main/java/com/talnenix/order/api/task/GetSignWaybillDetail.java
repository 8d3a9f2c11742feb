package com.talnenix.order.api.task;

import java.io.Serializable;

public class GetSignWaybillDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class Response implements Serializable {
        private String wayBillSign;

        public String getWayBillSign() {
            return wayBillSign;
        }

        public void setWayBillSign(String wayBillSign) {
            this.wayBillSign = wayBillSign;
        }
    }
}
