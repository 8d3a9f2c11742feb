/*
 * Defines a request that carries a single flow id; the response class declares no fields.
 */
package com.talnenix.sysoper.evaluation.appModel;

import java.io.Serializable;

/**
 * Description Summary:  网点订单、运输订单、园区订单 查询方案(运营商)
 */

public class QueueRateField implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Request {
        /**
         * A public field with accessors; it is null until set.
         */
        public String flowId;

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }
    }


    public static class Response {


    }
}
