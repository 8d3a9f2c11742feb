/*
 * Request and Response envelope for a waybill tracking query: the request wraps a tracking request
 * object plus three plain string fields, and the response wraps the tracking result.
 */
package com.talnenix.order.api.evaluate;

import com.talnenix.tms.vo.WaybillTrackingRequest;
import com.talnenix.tms.vo.WaybillTrackingResponse;

public class GetWaybillTracking {

    public static class Request{
        public WaybillTrackingRequest waybillTracking;
        /**
         * Unlike waybillTracking, these three have no getter or setter, so they are read and
         * written only as public fields.
         */
        public String queryLevel;
        public String billType;
        public String billId;

        public WaybillTrackingRequest getWaybillTracking() {
            return waybillTracking;
        }

        public void setWaybillTracking(WaybillTrackingRequest waybillTracking) {
            this.waybillTracking = waybillTracking;
        }
    }
    public static class Response{
        public WaybillTrackingResponse waybillTrackResp;

        public WaybillTrackingResponse getWaybillTrackResp() {
            return waybillTrackResp;
        }

        public void setWaybillTrackResp(WaybillTrackingResponse waybillTrackResp) {
            this.waybillTrackResp = waybillTrackResp;
        }
    }

}
