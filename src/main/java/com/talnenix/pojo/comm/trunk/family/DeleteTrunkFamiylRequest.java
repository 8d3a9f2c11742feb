/*
 * Request that names a user and a cargo vehicle record to remove, and validates by passing field
 * names to the inherited checkParams.
 */
package com.talnenix.pojo.comm.trunk.family;

import com.talnenix.framework.protocol.BaseRequest;

/* 
 * 删除货主对象
 */
public class DeleteTrunkFamiylRequest extends BaseRequest {

    private static final long serialVersionUID = -8111354197951445992L;
    public String userId;
    public String cargoVehicleId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCargoVehicleId() {
        return cargoVehicleId;
    }

    public void setCargoVehicleId(String cargoVehicleId) {
        this.cargoVehicleId = cargoVehicleId;
    }

    @Override
    public String check(String ot) {
        // checkParams receives ot and these three names and returns the result of that call;
        // phoneNum is not one of this class's own fields.
        String str[] = {"userId", "cargoVehicleId", "phoneNum"};
        return super.checkParams(ot, str);
    }

}
