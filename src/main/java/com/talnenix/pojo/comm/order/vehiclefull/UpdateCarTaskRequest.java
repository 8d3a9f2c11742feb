/*
 * Request that changes a vehicle order's status. It carries the order id, a state, a separate
 * cargoState and an optional signing-image object. The accessors only read and write these public
 * fields, and check returns null without examining them.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;
import com.talnenix.pojo.order.vehiclefull.ImgSignorderPo;

/**
 * 完全体-更新运单状态
 */
public class UpdateCarTaskRequest extends BaseRequest {

    public String orderVehicleId;
    /**
     * state and cargoState are both free strings; this class does not tie one to the other or
     * limit the values either one can take.
     */
    public String state;
    public String cargoState;
    public ImgSignorderPo imgSignorderPo;


    public String getOrderVehicleId() {
        return orderVehicleId;
    }

    public void setOrderVehicleId(String orderVehicleId) {
        this.orderVehicleId = orderVehicleId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCargoState() {
        return cargoState;
    }

    public void setCargoState(String cargoState) {
        this.cargoState = cargoState;
    }

    public ImgSignorderPo getImgSignorderPo() {
        return imgSignorderPo;
    }

    public void setImgSignorderPo(ImgSignorderPo imgSignorderPo) {
        this.imgSignorderPo = imgSignorderPo;
    }

    /**
     * Returns null whatever ot is, so no field here is required.
     */
    @Override
    public String check(String ot) {
        return null;
    }


}
