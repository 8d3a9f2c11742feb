/*
 * Describes the consignment order info query. The request identifies a waybill by number or id,
 * together with carrier and accept ids. The response bundles three related views: the waybill, its
 * consignment details and the accept record. All fields are private and are reached only through
 * their accessors.
 */
package com.talnenix.order.appModel;

public class ConsignOrderInfoQuery {

    /**
     * Holds four string identifiers; none is validated here, so any of them may be null.
     */
    public static class Request{
        private String waybillNo;
        private String waybillId;
        private String carrierId;//承运商id
        private String acceptId;

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        public String getWaybillId() {
            return waybillId;
        }

        public void setWaybillId(String waybillId) {
            this.waybillId = waybillId;
        }

        public String getCarrierId() {
            return carrierId;
        }

        public void setCarrierId(String carrierId) {
            this.carrierId = carrierId;
        }

        public String getAcceptId() {
            return acceptId;
        }

        public void setAcceptId(String acceptId) {
            this.acceptId = acceptId;
        }
    }

    /**
     * Each of the three parts is set separately and stays null until its setter runs.
     */
    public static class Response{
        private WaybillModel waybillModel;
        private WaybillConsiModel waybillConsiModel;
        /**
         * The field is named tmsWaybillAccept but is typed as ConsignOrderListReponse, and the
         * accessors follow the field name.
         */
        private ConsignOrderListReponse tmsWaybillAccept;

        public WaybillModel getWaybillModel() {
            return waybillModel;
        }

        public void setWaybillModel(WaybillModel waybillModel) {
            this.waybillModel = waybillModel;
        }

        public WaybillConsiModel getWaybillConsiModel() {
            return waybillConsiModel;
        }

        public void setWaybillConsiModel(WaybillConsiModel waybillConsiModel) {
            this.waybillConsiModel = waybillConsiModel;
        }

        public ConsignOrderListReponse getTmsWaybillAccept() {
            return tmsWaybillAccept;
        }

        public void setTmsWaybillAccept(ConsignOrderListReponse tmsWaybillAccept) {
            this.tmsWaybillAccept = tmsWaybillAccept;
        }
    }

}
