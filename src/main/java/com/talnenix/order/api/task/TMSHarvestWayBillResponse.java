/*
 * Defines a harvest response whose data payload is always null.
 */
package com.talnenix.order.api.task;

import com.talnenix.kxtxmember.v35.BaseResponse;

public class TMSHarvestWayBillResponse extends BaseResponse {
    @Override
    public Object getData() {
        return null;
    }
}
