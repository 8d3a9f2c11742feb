/*
 * Describes the waybill signing call: the request carries one signing object, and the response
 * carries no data.
 */
package com.talnenix.order.api.task;

import com.talnenix.tms.vo.WayBillSign;

public class SignWaybill {

    public static class Request {

        public WayBillSign wayBillSign; // 签收运单的对象

        public WayBillSign getWayBillSign() {
            return wayBillSign;
        }

        public void setWayBillSign(WayBillSign wayBillSign) {
            this.wayBillSign = wayBillSign;
        }
    }



    /**
     * Has no fields, so success or failure must be signalled outside this object.
     */
    public static class Response{

    }

}
