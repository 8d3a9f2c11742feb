/*
 * Request that carries only the id of the vehicle order being refused, and whose check accepts any
 * content.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;

public class RefuseCarTaskRequest extends BaseRequest {

    public String orderVehicleId;

    public String getOrderVehicleId() {
        return orderVehicleId;
    }

    public void setOrderVehicleId(String orderVehicleId) {
        this.orderVehicleId = orderVehicleId;
    }

    /**
     * Returns null for any ot without looking at orderVehicleId, so nothing here rejects a missing
     * id.
     */
    @Override
    public String check(String ot) {
        return null;
    }


}
