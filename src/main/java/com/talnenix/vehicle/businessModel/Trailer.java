/*
 * Links a trailer, by number and ID, to the vehicle it belongs to and to the vehicle it is bound
 * to, together with the time of the last change, all held as text.
 */
package com.talnenix.vehicle.businessModel;

import java.io.Serializable;

public class Trailer implements Serializable{
    /**
     * Declared explicitly, so adding or removing fields does not change the stream version the way
     * a runtime-computed value would.
     */
    private static final long serialVersionUID = 1L;

    public String getTrailerNo() {
        return trailerNo;
    }

    public void setTrailerNo(String trailerNo) {
        this.trailerNo = trailerNo;
    }

    public String getTrailerId() {
        return trailerId;
    }

    public void setTrailerId(String trailerId) {
        this.trailerId = trailerId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getFriendshipVehicleId() {
        return friendshipVehicleId;
    }

    public void setFriendshipVehicleId(String friendshipVehicleId) {
        this.friendshipVehicleId = friendshipVehicleId;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    /**
     * These fields are public, so code can skip the accessors above and read or write them
     * directly; both routes reach the same value.
     */
    public String trailerNo;// 拖车编号
    public String trailerId;// 拖车ID
    public String vehicleId;// 拖车所属车ID
    public String friendshipVehicleId;//拖车绑定车ID
    public String latestTime;// 最后操作时间
}
