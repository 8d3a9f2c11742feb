/*
 * Response that returns, as a single list, the cargo-owner records found by a vehicle search.
 */
package com.talnenix.pojo.comm.trunk.family;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.pojo.trunk.VehicleCargoOwnerPO;

import java.util.List;

public class TrunkSearchResponse extends BaseResponse {
    private static final long serialVersionUID = -2419031178459309226L;
    /**
     * The setter stores the given list reference itself, so later changes to that list show
     * through the getter. The field is null until it is set.
     */
    public List<VehicleCargoOwnerPO> vehicleCargoOwnerList;

    public List<VehicleCargoOwnerPO> getVehicleCargoOwnerList() {
        return vehicleCargoOwnerList;
    }

    public void setVehicleCargoOwnerList(List<VehicleCargoOwnerPO> vehicleCargoOwnerList) {
        this.vehicleCargoOwnerList = vehicleCargoOwnerList;
    }
    
    @Override
    public String[] check() {
        return null;
    }
}
