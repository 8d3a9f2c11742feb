/*
 * Request that adds a vehicle together with its cargo-owner link; check lists the required values
 * as paths.
 */
package com.talnenix.pojo.comm.trunk.family;

import com.talnenix.framework.protocol.BaseRequest;
import com.talnenix.pojo.trunk.Vehicle;
import com.talnenix.pojo.trunk.VehicleCargoOwnerPO;

public class TrunkInsertRequest extends BaseRequest {

    private static final long serialVersionUID = 7727912341297848988L;
    public Vehicle vehicle;
    public VehicleCargoOwnerPO vehicleCargoOwner;

    public VehicleCargoOwnerPO getVehicleCargoOwner() {
        return vehicleCargoOwner;
    }

    public void setVehicleCargoOwner(VehicleCargoOwnerPO vehicleCargoOwner) {
        this.vehicleCargoOwner = vehicleCargoOwner;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public String check(String ot) {
        // Each name leads into the vehicleCargoOwner field, for example
        // vehicleCargoOwner.driverPhone, and none points under vehicle. That object is therefore
        // not among the named checks passed to checkParams.
        String str[] = {"vehicleCargoOwner.userId", "vehicleCargoOwner.driverPhone", "vehicleCargoOwner.vehicleNum"};
        return super.checkParams(ot, str);
    }
    
}
