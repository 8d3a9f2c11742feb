/*
 * Holds one exception report against an order vehicle: the paid amount, shortage and damage
 * counts, a remark, up to six image references, a position, the confirming party's id, name and
 * phone, and a creation time. It is Serializable with a fixed version id so its instances can be
 * written out and read back. Most fields are public and also have accessors, so callers can change
 * state either way. The position and confirm fields are private and can be reached only through
 * their getters and setters.
 */
package com.talnenix.order.businessModel;

import java.io.Serializable;

public class TOrderUnusualVo implements Serializable{

    /**
     * Fixed at 1, so objects serialized before a compatible field change can still be read back;
     * changing the number makes them fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Primitive long, so an id that was never set reads as 0, not null, and looks the same as a
     * real id 0.
     */
    public long id;

    public String getOrderVehicleid() {
        return orderVehicleid;
    }

    public void setOrderVehicleid(String orderVehicleid) {
        this.orderVehicleid = orderVehicleid;
    }

    public double getPaidMoney() {
        return paidMoney;
    }

    public void setPaidMoney(double paidMoney) {
        this.paidMoney = paidMoney;
    }

    public int getCargoShortage() {
        return cargoShortage;
    }

    public void setCargoShortage(int cargoShortage) {
        this.cargoShortage = cargoShortage;
    }

    public int getCargoDamaged() {
        return cargoDamaged;
    }

    public void setCargoDamaged(int cargoDamaged) {
        this.cargoDamaged = cargoDamaged;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImgUnusual1() {
        return imgUnusual1;
    }

    public void setImgUnusual1(String imgUnusual1) {
        this.imgUnusual1 = imgUnusual1;
    }

    public String getImgUnusual2() {
        return imgUnusual2;
    }

    public void setImgUnusual2(String imgUnusual2) {
        this.imgUnusual2 = imgUnusual2;
    }

    public String getImgUnusual3() {
        return imgUnusual3;
    }

    public void setImgUnusual3(String imgUnusual3) {
        this.imgUnusual3 = imgUnusual3;
    }

    public String getImgUnusual4() {
        return imgUnusual4;
    }

    public void setImgUnusual4(String imgUnusual4) {
        this.imgUnusual4 = imgUnusual4;
    }

    public String getImgUnusual5() {
        return imgUnusual5;
    }

    public void setImgUnusual5(String imgUnusual5) {
        this.imgUnusual5 = imgUnusual5;
    }

    public String getImgUnusual6() {
        return imgUnusual6;
    }

    public void setImgUnusual6(String imgUnusual6) {
        this.imgUnusual6 = imgUnusual6;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getConfirmId() {
        return confirmId;
    }

    public void setConfirmId(String confirmId) {
        this.confirmId = confirmId;
    }

    public String getConfirmName() {
        return confirmName;
    }

    public void setConfirmName(String confirmName) {
        this.confirmName = confirmName;
    }

    public String getConfirmPhone() {
        return confirmPhone;
    }

    public void setConfirmPhone(String confirmPhone) {
        this.confirmPhone = confirmPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String orderVehicleid;


    /**
     * Primitive double that defaults to 0.0; binary floating point holds amounts such as 0.1 only
     * approximately.
     */
    public double paidMoney;

    /**
     * The shortage and damage counts are ints that default to 0, so an unset report reads the same
     * as one that records none.
     */
    public int cargoShortage;

    public int cargoDamaged;

    public String remark;

    /**
     * Six fixed slots rather than a collection; any slot may stay null, and there is no count of
     * how many are filled.
     */
    public String imgUnusual1;

    public String imgUnusual2;

    public String imgUnusual3;

    public String imgUnusual4;

    public String imgUnusual5;

    public String imgUnusual6;

    private String position;

    private String confirmId;

    private String confirmName;

    private String confirmPhone;

    /**
     * The creation time is kept as free text and is never parsed, so its format depends on whoever
     * sets it.
     */
    public String createTime;
}
