/*
 * Carries a decision on a supplementary freight record: the request names the record by oarId,
 * along with freight, order id, sendFlag and a status. No response class is declared.
 */
package com.talnenix.order.tcapp.model;

public class SubjionFreightAgreeOrRefuse {

    public static class Request {
        private String oarId;// 补充运费历史记录ID
        private String freight;
        private String orderId;
        private String sendFlag;
        /**
         * status is a primitive int, so it is 0 when never set and cannot be null, unlike the
         * string fields; no meaning for its values is fixed in this class.
         */
        private int status;

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getSendFlag() {
            return sendFlag;
        }

        public void setSendFlag(String sendFlag) {
            this.sendFlag = sendFlag;
        }

        public String getOarId() {
            return oarId;
        }

        public void setOarId(String oarId) {
            this.oarId = oarId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
