/*
 * Holds one list row that is either a waybill (flag "0") or an intent order (flag "1") and
 * presents both kinds through the same ITask accessors. Most ITask methods branch on flag: the
 * ORDER branch reads waybill fields such as orderNo, cargoNumber and prepayMoney, and any other
 * flag reads intent-order fields such as intentOrderNo, piece and expectedPrice. _getFlag turns
 * state, cargoState and isState into a single display code. _actionsOpen is row-level UI state
 * that does not come from the other fields, and only the action methods at the end of the class
 * read or change it.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import android.text.TextUtils;

import com.talnenix.kxtxmember.ui.carload.task.ITask;

/**
 * The fields are public and also have getters and setters. The ITask methods read the fields
 * directly, except for getFlag, getDepartTime and getStowageTime.
 */
public class QueryNewOrderAndTaskBean implements ITask {

    public String id;
    public String ownerCargoid;
    public String ownerVehicleid;
    public String consignerName;
    public String consignerProvince;
    public String consignerCity;
    public String consignerCounty;
    public String consignerArea;
    public String consigneeName;
    public String consigneePhone;
    public String consigneeProvince;
    public String consigneeCity;
    public String consigneeCounty;
    public String consigneeArea;
    public String orderNo;
    public String cargoNumber;
    public String cargoWeight;
    public String cargoVolume;
    public Integer pushType;
    public String departTime;
    public String prepayMoney;
    public String arriveMoney;
    public String collectionMoney;
    /** 运单状态 */
    public String state;
    /** 货源状态 */
    public String isState;
    public String driverName;
    public String driverPhone;
    public String vehicleNum;
    public String stowageTime;
    public String overTime;
    public String createTime;
    /** 异常标志 */
    public String isUnusual;
    public Integer userId;
    /** 车辆型号 */
    public String vehicleModel;
    /** 车辆长度 */
    public String vehicleLong;
    /** 载重吨位 */
    public String loadingTonnage;
    public String expectedPrice;
    /** 货物描述 */
    public String cargoDesc;
    public String message;
    /** 要货车id */
    public String vehicleId;
    /** 是否运营 */
    public String yunyingType;
    /** 意向车辆数量 */
    public String quotenum;
    /** 车型名称 */
    public String vehicleModelName;
    /** 车长名称 */
    public String vehicleLongName;
    /** 意向单号 */
    public String intentOrderNo;
    /** 体积 */
    public String volume;
    /** 备注 */
    public String remark;
    /** 数量 */
    public String piece;
    /** 付款方式 */
    public String payType;
    public String receiptType;
    /** 发货人手机号 */
    public String consignerPhone;

    /** 货物状态 */
    public String cargoState;
    /** 货物类型 */
    public String cargoType;
    /** 货物名称 */
    public String cargoName;
    /** 货主手机号 */
    public String ownerCargoPhone;

    /** 是否投保 */
    public String isPiccargo;
    /** 是否签回单 */
    public String isSignowner;

    /** 0 运单  1 意向单 */
    public String flag;
    /** 签收时间 */
    public String signTime;

    /**
     * Changed only by _toggleActions and _closeActions, and read by both _isActionsOpen and
     * _getActionStatus, which return the same value.
     */
    public boolean _actionsOpen;

    public String getIsPiccargo() {
        return isPiccargo;
    }

    public void setIsPiccargo(String isPiccargo) {
        this.isPiccargo = isPiccargo;
    }

    public String getIsSignowner() {
        return isSignowner;
    }

    public void setIsSignowner(String isSignowner) {
        this.isSignowner = isSignowner;
    }

    public String getOwnerCargoid() {
        return ownerCargoid;
    }

    public void setOwnerCargoid(String ownerCargoid) {
        this.ownerCargoid = ownerCargoid;
    }

    public String getConsignerName() {
        return consignerName;
    }

    public void setConsignerName(String consignerName) {
        this.consignerName = consignerName;
    }

    public String getConsignerProvince() {
        return consignerProvince;
    }

    public void setConsignerProvince(String consignerProvince) {
        this.consignerProvince = consignerProvince;
    }

    public String getConsignerCounty() {
        return consignerCounty;
    }

    public void setConsignerCounty(String consignerCounty) {
        this.consignerCounty = consignerCounty;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public void setConsigneeProvince(String consigneeProvince) {
        this.consigneeProvince = consigneeProvince;
    }

    public String getConsigneeCounty() {
        return consigneeCounty;
    }

    public void setConsigneeCounty(String consigneeCounty) {
        this.consigneeCounty = consigneeCounty;
    }

    public String getCargoDesc() {
        return cargoDesc;
    }

    public void setCargoDesc(String cargoDesc) {
        this.cargoDesc = cargoDesc;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCargoState() {
        return cargoState;
    }

    public void setCargoState(String cargoState) {
        this.cargoState = cargoState;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getOwnerVehicleid() {
        return ownerVehicleid;
    }

    public void setOwnerVehicleid(String ownerVehicleid) {
        this.ownerVehicleid = ownerVehicleid;
    }

    public String getYunyingType() {
        return yunyingType;
    }

    public void setYunyingType(String yunyingType) {
        this.yunyingType = yunyingType;
    }

    public String getPrepayMoney() {
        return prepayMoney;
    }

    public void setPrepayMoney(String prepayMoney) {
        this.prepayMoney = prepayMoney;
    }

    public String getArriveMoney() {
        return arriveMoney;
    }

    public void setArriveMoney(String arriveMoney) {
        this.arriveMoney = arriveMoney;
    }

    public String getCollectionMoney() {
        return collectionMoney;
    }

    public void setCollectionMoney(String collectionMoney) {
        this.collectionMoney = collectionMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCargoNumber() {
        return cargoNumber;
    }

    public void setCargoNumber(String cargoNumber) {
        this.cargoNumber = cargoNumber;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(String cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public String getCargoVolume() {
        return cargoVolume;
    }

    public void setCargoVolume(String cargoVolume) {
        this.cargoVolume = cargoVolume;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getStowageTime() {
        return stowageTime;
    }

    public void setStowageTime(String stowageTime) {
        this.stowageTime = stowageTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehicleLong() {
        return vehicleLong;
    }

    public void setVehicleLong(String vehicleLong) {
        this.vehicleLong = vehicleLong;
    }

    public String getLoadingTonnage() {
        return loadingTonnage;
    }

    public void setLoadingTonnage(String loadingTonnage) {
        this.loadingTonnage = loadingTonnage;
    }

    public String getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(String expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public Integer getPushType() {
        return pushType;
    }

    public void setPushType(Integer pushType) {
        this.pushType = pushType;
    }

    public String getConsignerArea() {
        return consignerArea;
    }

    public void setConsignerArea(String consignerArea) {
        this.consignerArea = consignerArea;
    }

    public String getConsigneeArea() {
        return consigneeArea;
    }

    public void setConsigneeArea(String consigneeArea) {
        this.consigneeArea = consigneeArea;
    }

    public String getQuotenum() {
        return quotenum;
    }

    public void setQuotenum(String quotenum) {
        this.quotenum = quotenum;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public String getVehicleLongName() {
        return vehicleLongName;
    }

    public void setVehicleLongName(String vehicleLongName) {
        this.vehicleLongName = vehicleLongName;
    }

    public String getIntentOrderNo() {
        return intentOrderNo;
    }

    public void setIntentOrderNo(String intentOrderNo) {
        this.intentOrderNo = intentOrderNo;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPiece() {
        return piece;
    }

    public void setPiece(String piece) {
        this.piece = piece;
    }

    public String getConsignerPhone() {
        return consignerPhone;
    }

    public void setConsignerPhone(String consignerPhone) {
        this.consignerPhone = consignerPhone;
    }

    public String getConsignerCity() {
        return consignerCity;
    }

    public void setConsignerCity(String consignerCity) {
        this.consignerCity = consignerCity;
    }

    public String getConsignerAddress() {
        return consignerAddress;
    }

    public void setConsignerAddress(String consignerAddress) {
        this.consignerAddress = consignerAddress;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    /**
     * These fields are declared after their accessors. In the intent-order branch, _getFrom and
     * _getTo return them unchanged, and the waybill branch of _getTo also appends
     * consigneeAddress.
     */
    public String consignerAddress;
    public String consigneeAddress;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getOwnerCargoPhone() {
        return ownerCargoPhone;
    }

    public void setOwnerCargoPhone(String ownerCargoPhone) {
        this.ownerCargoPhone = ownerCargoPhone;
    }

    public String getIsState() {
        return isState;
    }

    public void setIsState(String isState) {
        this.isState = isState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Compared with flag by equals. Every flag other than "0", including unexpected values, takes
     * the intent-order branch of the ITask methods. _isIntentOrder alone tests for "1".
     */
    public static final String ORDER = "0";
    public static final String INTENT_ORDER = "1";

    @Override
    public int _getFlag() {
        // If no branch matches, -1 is returned. For example, a waybill with state "4", or an
        // intent order with state "3" and isState "2", gives -1.
        int flag = -1;
        // flag must be non-null, because equals is called on getFlag(). Each state test below also
        // calls equals on state, so state must be non-null for both kinds.
        if (getFlag().equals(ORDER)) {
            if (state.equals("0")) {
                flag = 0;
            } else if (this.state.equals("1") && !cargoState.equals("1")) {
                flag = 7;
            } else if (state.equals("1") && cargoState.equals("1")) {
                flag = 8;
            } else if (state.equals("2")) {
                flag = 9;
            } else if (state.equals("3")) {
                flag = 10;
            } else if (state.equals("6")) {
                flag = 1;
            }
        } else {
            // Intent-order codes: state "1" gives 2. State "2" gives 2 when isState is "3" and 3
            // otherwise. State "3" gives 4 for isState "1" and 5 for isState "0". State "4" gives
            // 6. For example, state "3" with isState "0" returns 5. isState must be non-null for
            // states "2" and "3".
            if (state.equals("1")) {
                flag = 2;
            } else if (state.equals("2") && isState.equals("3")) {
                flag = 2;
            } else if (state.equals("2") && !isState.equals("3")) {
                flag = 3;
            } else if (state.equals("3") && isState.equals("1")) {
                flag = 4;
            } else if (state.equals("3") && isState.equals("0")) {
                flag = 5;
            } else if (state.equals("4")) {
                flag = 6;
            }
        }
        return flag;
    }

    @Override
    public String _getId() {
        return id;
    }

    @Override
    public String _getNo() {
        return getFlag().equals(ORDER) ? orderNo : intentOrderNo;
    }

    @Override
    public String _getFrom() {
        // For waybills, province, city and county are joined with single spaces, so "P", "C", "X"
        // gives "P C X". Java concatenation turns a null part into the text "null".
        return getFlag().equals(ORDER) ? consignerProvince + " " + consignerCity + " " + consignerCounty : consignerAddress;
    }

    @Override
    public String _getTo() {
        // In the waybill branch, consigneeAddress is appended straight after the county with no
        // space. For example, "P", "C", "X" and "Road 1" give "P C XRoad 1".
        return getFlag().equals(ORDER) ? consigneeProvince + " " + consigneeCity + " " + consigneeCounty + consigneeAddress : consigneeAddress;
    }

    @Override
    public String _getGoodsInfo() {
        // Always joins five parts with four single spaces, even when a part is empty. For example,
        // name "Steel", type "Bulk", count "", weight "500公斤" and volume "" give "Steel Bulk
        // 500公斤 ".
        return _getGoodsName() + " " +
                _getGoodsType() + " " +
                _getGoodsCount() + " " +
                _getGoodsWeight() + " " +
                _getGoodsVolume();
    }

    @Override
    public String _getGoodsName() {
        return cargoName;
    }

    @Override
    public String _getGoodsType() {
        return cargoType;
    }

    @Override
    public String _getGoodsCount() {
        // For waybills, a null or empty cargoNumber gives "" and any other value gets the 件 unit
        // appended. For intent orders the unit is appended to piece with no check, so a null piece
        // gives "null件".
        return getFlag().equals(ORDER) ? (TextUtils.isEmpty(cargoNumber) ? "" : cargoNumber + "件") : piece + "件";
    }

    @Override
    public String _getGoodsWeight() {
        // Built the same way as the count. Waybills use cargoWeight with an empty check, and
        // intent orders use loadingTonnage with no check, each followed by 公斤.
        return getFlag().equals(ORDER) ? (TextUtils.isEmpty(cargoWeight) ? "" : cargoWeight + "公斤") : loadingTonnage + "公斤";
    }

    @Override
    public String _getGoodsVolume() {
        // Built the same way as the count. Waybills use cargoVolume with an empty check, and
        // intent orders use volume with no check, each followed by 立方.
        return getFlag().equals(ORDER) ? (TextUtils.isEmpty(cargoVolume) ? "" : cargoVolume + "立方") : volume + "立方";
    }

    @Override
    public String _getYunfei() {
        // Stays null when either money field cannot be parsed, because the empty catch leaves it
        // unset.
        String value = null;
        if (getFlag().equals(ORDER)) {
            try {
                // Float.valueOf throws on null or non-numeric text. Both cases fall into the catch
                // below, so the total is not produced.
                float pre = Float.valueOf(prepayMoney);
                float after = Float.valueOf(arriveMoney);
                float res = pre + after;
                // The cast truncates toward zero. For example, prepay "12.5" plus arrive "30.8" is
                // 43.3, which becomes "43".
                int r = (int)res;
                value = r + "";
            } catch (Exception e) {
            }
        } else {
            // The intent-order total is expectedPrice as stored, with no parsing or truncation.
            value = expectedPrice;
        }
        return value;
    }

    @Override
    public String _getYufu() {
        // Prepay, arrive-pay and collection money (this and the next two methods) exist only for
        // waybills and are null for intent orders.
        return getFlag().equals(ORDER) ? prepayMoney : null;
    }

    @Override
    public String _getDaofu() {
        return getFlag().equals(ORDER) ? arriveMoney : null;
    }

    @Override
    public String _getDaishou() {
        return getFlag().equals(ORDER) ? collectionMoney : null;
    }

    @Override
    public String _getHuozhuTel() {
        return ownerCargoPhone;
    }

    @Override
    public String _getReceiverTel() {
        return getFlag().equals(ORDER) ? consigneePhone : null;
    }

    @Override
    public String _getNote() {
        // Waybills use message and intent orders use remark.
        return getFlag().equals(ORDER) ? message : remark;
    }

    @Override
    public String _getDepartTime() {
        // Waybills use departTime. Intent orders use stowageTime instead, through its getter.
        return getFlag().equals(ORDER) ? getDepartTime() : getStowageTime();
    }

    @Override
    public String _getSignTime() {
        return getFlag().equals(ORDER) ? signTime : null;
    }

    @Override
    public boolean _isActionsOpen() {
        return _actionsOpen;
    }

    @Override
    public String _getIsUnusual() {
        return getFlag().equals(ORDER) ? isUnusual : null;
    }

    @Override
    public boolean _isIntentOrder() {
        // Tests flag against "1" directly, so a flag that is neither "0" nor "1" is false here but
        // still takes the intent-order branch elsewhere.
        return flag.equals(INTENT_ORDER);
    }

    @Override
    public void _toggleActions(boolean preStatus) {
        // Sets the opposite of the preStatus argument, not of the current field. Passing true
        // closes the actions whatever _actionsOpen held.
        _actionsOpen = !preStatus;
    }

    @Override
    public boolean _closeActions() {
        _actionsOpen = false;
        // Always returns false after clearing the field.
        return false;
    }

    @Override
    public boolean _getActionStatus() {
        return _actionsOpen;
    }
}
