/*
 * Response that describes one vehicle: its id and vehicleId strings, an operator view object and a
 * cargo-owner record. Each value is a public field with a getter and setter. The no-argument check
 * returns null, so nothing in this class requires any of them to be filled.
 */
package com.talnenix.pojo.comm.trunk.family;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.pojo.trunk.VehicleCargoOwnerPO;
import com.talnenix.pojo.trunk.VehicleOperatorVO;

/**
 * 车的详细信息
 */
public class TrunkDetailResponse extends BaseResponse {
    private static final long serialVersionUID = 5035506727542779404L;
    /**
     * id and vehicleId are kept as separate values; this class neither links nor compares them.
     */
    public String id;
    public String vehicleId;
    /**
     * A view object and a persistence object sit side by side here, each set on its own through
     * its own setter.
     */
    public VehicleOperatorVO vehicleOperatorVO;
    public VehicleCargoOwnerPO vehicleCargoOwnerPO;

    public String getId() {
        return id;
    }

    public VehicleOperatorVO getVehicleOperatorVO() {
        return vehicleOperatorVO;
    }

    public void setVehicleOperatorVO(VehicleOperatorVO vehicleOperatorVO) {
        this.vehicleOperatorVO = vehicleOperatorVO;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public VehicleCargoOwnerPO getVehicleCargoOwnerPO() {
        return vehicleCargoOwnerPO;
    }

    public void setVehicleCargoOwnerPO(VehicleCargoOwnerPO vehicleCargoOwnerPO) {
        this.vehicleCargoOwnerPO = vehicleCargoOwnerPO;
    }

    /**
     * Returns null, so a response with every field still null passes this method.
     */
    @Override
    public String[] check() {
        return null;
    }

}
