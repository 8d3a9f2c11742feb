package com.talnenix.order.api.agentDelivery;

import com.talnenix.order.vo.DeliverShapeVo;

import java.io.Serializable;

public class GetDeliveryShapeInfo implements Serializable {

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
        private DeliverShapeVo deliverShapeVo;

        public DeliverShapeVo getDeliverShapeVo() {
            return deliverShapeVo;
        }

        public void setDeliverShapeVo(DeliverShapeVo deliverShapeVo) {
            this.deliverShapeVo = deliverShapeVo;
        }
    }
}
