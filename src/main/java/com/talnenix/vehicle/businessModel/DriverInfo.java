/*
 * Driver record that Android can pass between components as a Parcelable. writeToParcel writes all
 * fourteen String fields in a fixed order, and the Parcel constructor reads them back in that same
 * order, which CREATOR calls to rebuild an instance. The two lists must stay in step: adding,
 * removing or reordering a field on one side without the other shifts every later value into the
 * wrong field. The no-argument constructor leaves every field null except isNewDriver, which
 * starts as "0".
 */
package com.talnenix.vehicle.businessModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 司机信息
 * 
 */
public class DriverInfo implements Parcelable {

    /**
     * DriverInfo implements Parcelable, not Serializable, so Java serialization does not read this
     * constant.
     */
    private static final long serialVersionUID = 1L;

    public String vehicleDriverId;
    public String vehicleId;
    public String friendshipVehicleId;
    public String drivername;
    public String driverphone;
    public String driverpic;
    public String driverno;
    public String driverprovince;
    public String drivercity;
    public String driverarea;
    public String driveraddress;
    public String latestTime;
    /** 新增司机 1 */
    public String isNewDriver = "0";
    public String isDefault;

    /**
     * Android's Parcelable contract looks up a public static field with exactly this name to
     * rebuild instances, so it must not be renamed.
     */
    public static final Parcelable.Creator<DriverInfo> CREATOR = new Parcelable.Creator<DriverInfo>() {

        @Override
        public DriverInfo[] newArray(int size) {
            // Only allocates an array of the given size; every slot is null until filled.
            return new DriverInfo[size];
        }

        @Override
        public DriverInfo createFromParcel(Parcel source) {
            return new DriverInfo(source);
        }
    };

    /**
     * Leaves every field null except isNewDriver, which keeps its "0" initial value.
     */
    public DriverInfo() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: driver id, vehicle id,
     * friendship vehicle id, name, phone, picture, number, province, city, area, address, latest
     * time, new flag, default flag.
     */
    public DriverInfo(Parcel parcel) {
        this.vehicleDriverId = parcel.readString();
        this.vehicleId = parcel.readString();
        this.friendshipVehicleId = parcel.readString();
        this.drivername = parcel.readString();
        this.driverphone = parcel.readString();
        this.driverpic = parcel.readString();
        this.driverno = parcel.readString();
        this.driverprovince = parcel.readString();
        this.drivercity = parcel.readString();
        this.driverarea = parcel.readString();
        this.driveraddress = parcel.readString();
        this.latestTime = parcel.readString();
        // Overwrites the "0" initial value, so a null that was written comes back as null.
        this.isNewDriver = parcel.readString();// 新增司机
        // Read last because isDefault is written last; a field placed after it in writeToParcel
        // must also be read after it here.
        this.isDefault=parcel.readString();
    }

    public String getVehicleDriverId() {
        return vehicleDriverId;
    }

    public void setVehicleDriverId(String vehicleDriverId) {
        this.vehicleDriverId = vehicleDriverId;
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

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    public String getDriverpic() {
        return driverpic;
    }

    public void setDriverpic(String driverpic) {
        this.driverpic = driverpic;
    }

    public String getDriverno() {
        return driverno;
    }

    public void setDriverno(String driverno) {
        this.driverno = driverno;
    }

    public String getDriverprovince() {
        return driverprovince;
    }

    public void setDriverprovince(String driverprovince) {
        this.driverprovince = driverprovince;
    }

    public String getDrivercity() {
        return drivercity;
    }

    public void setDrivercity(String drivercity) {
        this.drivercity = drivercity;
    }

    public String getDriverarea() {
        return driverarea;
    }

    public void setDriverarea(String driverarea) {
        this.driverarea = driverarea;
    }

    public String getDriveraddress() {
        return driveraddress;
    }

    public void setDriveraddress(String driveraddress) {
        this.driveraddress = driveraddress;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getIsNewDriver() {
        return isNewDriver;
    }

    public void setIsNewDriver(String isNewDriver) {
        this.isNewDriver = isNewDriver;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors inside the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; the two must change
        // together.
        dest.writeString(this.vehicleDriverId);
        dest.writeString(this.vehicleId);
        dest.writeString(this.friendshipVehicleId);
        dest.writeString(this.drivername);
        dest.writeString(this.driverphone);
        dest.writeString(this.driverpic);
        dest.writeString(this.driverno);
        dest.writeString(this.driverprovince);
        dest.writeString(this.drivercity);
        dest.writeString(this.driverarea);
        dest.writeString(this.driveraddress);
        dest.writeString(this.latestTime);
        dest.writeString(this.isNewDriver);
        // Last value written, matching the final read in the Parcel constructor.
        dest.writeString(this.isDefault);
    }

}
