/*
 * Carries one waybill's data as strings: identifiers, state, consigner and consignee locations and
 * phones, cargo figures, carrier and vehicle details, and timestamps. Most fields are public and
 * also have a getter and setter. The vehicle and contact fields and city are private, so they are
 * reachable only through their accessors. It implements Vo by mapping some of these fields onto
 * that interface's getters, and returns an empty string, null or false where no field is mapped.
 * toString prints every public field twice, once directly and once through its getter, and leaves
 * out the private ones.
 */
package com.talnenix.order.vo;

import com.talnenix.order.appModel.Buttons;
import com.talnenix.order.appModel.Vo;

import java.util.List;

/**
 * 
 * @Description:VO 服务对象--运单
 */
public class OrderVo implements Vo{

    /**
     * Boxed Integer, so it stays null until set, and toString then prints "null" for it.
     */
    public Integer id;
    public String orderId;
    public String orderNo;
    /**
     * Holds the raw state; stateVw and typeVw are set separately, and nothing in this class
     * derives one from another.
     */
    public String state;
    public String stateUptime;  // 状态更新时间

    public String cargoName;   // 货物名称
    public String consignerPhone;  //货主电话
    public String consignerProvince;// 货主省
    public String consignerCity;  // 货主市
    public String consignerCounty;  // 货主区县
    public String consigneePhone;  // 收货人电话
    public String consigneeProvince;// 收货人省
    public String consigneeCity; // 收货人市
    public String consigneeCounty;  // 收货人区县
    /**
     * Kept as a string rather than a number, and getPayNum returns it unchanged, so any formatting
     * has to happen before it is set.
     */
    public String grossFreight;   // 成交价

    /**
     * Also returned unchanged by getCountTime.
     */
    public String orderTime;  // 运单产生时间
    public String taskType;   // 任务类型
    public String orderSource;  // 订单来源
    public String orderType;  // 运单类型
    public String phone;

    public String stateVw;  // 货主端的订单状态
    public String typeVw; // 货主端的订单状态的展示内容

    public String acceptName;  // 承运商名称
    public String acceptId;    // 承运商id

    /**
     * cargoWeight and cargoVolume feed getWeight and getVoume, but cargoNum is not used by
     * getCount, which returns an empty string.
     */
    public String cargoNum;   // 货物数量(装车数量)
    public String cargoWeight;    // 货物重量(装车重量)
    public String cargoVolume; // 货物体积(装车体积)

    public String vehicleNo;               //车辆



    /**
     * createTime and updateTime are plain strings with no format checked here, so the caller
     * decides their layout.
     */
    public String createTime;
    
    public String updateTime;
    
    public String ownerVehicleName;     // 承运车主姓名

    public String getOwnerVehicleName() {
        return ownerVehicleName;
    }

    public void setOwnerVehicleName(String ownerVehicleName) {
        this.ownerVehicleName = ownerVehicleName;
    }

    /**
     * From here on the fields are private, so they can only be read or written through the
     * accessors, and toString does not print any of them.
     */
    private String pickNum;//提货联系人电话
    private String unloadNum;//到货联系人电话
    private String vehicleModel;//车型
    private String vehicleLength;//车辆长度
    private String vehicleLoad;//车载重（吨）
    private String vehicleVolum;//车体积（立方米）

    public String getPickNum() {
        return pickNum;
    }

    public void setPickNum(String pickNum) {
        this.pickNum = pickNum;
    }

    public String getUnloadNum() {
        return unloadNum;
    }

    public void setUnloadNum(String unloadNum) {
        this.unloadNum = unloadNum;
    }

    public String getVehicleModel() {
    return vehicleModel;
}

    public void setVehicleModel(String vehicleModel) {
    this.vehicleModel = vehicleModel;
}

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getVehicleVolum() {
        return vehicleVolum;
    }

    public void setVehicleVolum(String vehicleVolum) {
        this.vehicleVolum = vehicleVolum;
    }

    /**
     * The accessors for city come before its declaration further down, which Java allows because
     * field order does not matter to methods.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Not read by getFromCity or getToCity, which return the province fields instead.
     */
    private String city;//城市


    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }

    public String getCargoName() {
        return cargoName;
    }
    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getConsignerPhone() {
        return consignerPhone;
    }
    public String getVehicleNo() {
        return vehicleNo;
    }
    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
    public void setConsignerPhone(String consignerPhone) {
        this.consignerPhone = consignerPhone;
    }
    public String getConsignerProvince() {
        return consignerProvince;
    }
    public void setConsignerProvince(String consignerProvince) {
        this.consignerProvince = consignerProvince;
    }
    public String getConsignerCity() {
        return consignerCity;
    }
    public void setConsignerCity(String consignerCity) {
        this.consignerCity = consignerCity;
    }
    public String getConsignerCounty() {
        return consignerCounty;
    }
    public void setConsignerCounty(String consignerCounty) {
        this.consignerCounty = consignerCounty;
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
    public String getConsigneeCity() {
        return consigneeCity;
    }
    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }
    public String getConsigneeCounty() {
        return consigneeCounty;
    }
    public void setConsigneeCounty(String consigneeCounty) {
        this.consigneeCounty = consigneeCounty;
    }
    public String getGrossFreight() {
        return grossFreight;
    }
    public void setGrossFreight(String grossFreight) {
        this.grossFreight = grossFreight;
    }

    public String getOrderSource() {
        return orderSource;
    }
    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }
    public String getOrderType() {
        return orderType;
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getStateVw() {
        return stateVw;
    }
    public void setStateVw(String stateVw) {
        this.stateVw = stateVw;
    }
    public String getTypeVw() {
        return typeVw;
    }
    public void setTypeVw(String typeVw) {
        this.typeVw = typeVw;
    }

    public String getAcceptName() {
        return acceptName;
    }
    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }
    public String getAcceptId() {
        return acceptId;
    }
    public void setAcceptId(String acceptId) {
        this.acceptId = acceptId;
    }

    public String getCargoNum() {
        return cargoNum;
    }
    public void setCargoNum(String cargoNum) {
        this.cargoNum = cargoNum;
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

    public String getStateUptime() {
        return stateUptime;
    }
    public void setStateUptime(String stateUptime) {
        this.stateUptime = stateUptime;
    }


    public String getOrderTime() {
        return orderTime;
    }
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getTaskType() {
        return taskType;
    }
    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
    /**
     * Each public field appears twice, read directly and then through its getter; because every
     * getter here returns its field as is, both halves always match. The string ends with
     * getClass(), hashCode() and super.toString(). hashCode is not overridden and the class
     * extends Object, so the printed hash is identity-based. Two OrderVo objects with equal fields
     * can therefore print different strings.
     */
    @Override
    public String toString() {
        return "OrderVo [id=" + id + ", orderId=" + orderId + ", orderNo="
                + orderNo + ", state=" + state + ", stateUptime=" + stateUptime
                + ", cargoName=" + cargoName + ", consignerPhone="
                + consignerPhone + ", consignerProvince="
                + consignerProvince + ", consignerCity=" + consignerCity
                + ", consignerCounty=" + consignerCounty + ", consigneePhone="
                + consigneePhone + ", consigneeProvince=" + consigneeProvince
                + ", consigneeCity=" + consigneeCity + ", consigneeCounty="
                + consigneeCounty + ", grossFreight=" + grossFreight
                + ", orderTime=" + orderTime + ", taskType=" + taskType
                + ", orderSource=" + orderSource + ", orderType=" + orderType
                + ", phone=" + phone + ", stateVw=" + stateVw + ", typeVw="
                + typeVw + ", acceptName=" + acceptName + ", acceptId="
                + acceptId + ", cargoNum=" + cargoNum + ", cargoWeight="
                + cargoWeight + ", cargoVolume=" + cargoVolume
                + ", vehicleNo=" + vehicleNo + ", createTime="
                + createTime + ", updateTime=" + updateTime
                + ", ownerVehicleName=" + ownerVehicleName + ", getId()="
                + getId() + ", getOrderId()=" + getOrderId()
                + ", getOwnerVehicleName()=" + getOwnerVehicleName()
                + ", getOrderNo()=" + getOrderNo() + ", getState()="
                + getState() + ", getCargoName()=" + getCargoName()
                + ", getConsignerPhone()=" + getConsignerPhone()
                + ", getVehicleNo()=" + getVehicleNo()
                + ", getConsignerProvince()=" + getConsignerProvince()
                + ", getConsignerCity()=" + getConsignerCity()
                + ", getConsignerCounty()=" + getConsignerCounty()
                + ", getConsigneePhone()=" + getConsigneePhone()
                + ", getConsigneeProvince()=" + getConsigneeProvince()
                + ", getConsigneeCity()=" + getConsigneeCity()
                + ", getConsigneeCounty()=" + getConsigneeCounty()
                + ", getGrossFreight()=" + getGrossFreight()
                + ", getOrderSource()=" + getOrderSource() + ", getOrderType()="
                + getOrderType() + ", getPhone()=" + getPhone()
                + ", getStateVw()=" + getStateVw() + ", getTypeVw()="
                + getTypeVw() + ", getAcceptName()=" + getAcceptName()
                + ", getAcceptId()=" + getAcceptId() + ", getCargoNum()="
                + getCargoNum() + ", getCargoWeight()=" + getCargoWeight()
                + ", getCargoVolume()=" + getCargoVolume()
                + ", getStateUptime()=" + getStateUptime() + ", getOrderTime()="
                + getOrderTime() + ", getCreateTime()=" + getCreateTime()
                + ", getUpdateTime()=" + getUpdateTime() + ", getTaskType()="
                + getTaskType() + ", getClass()=" + getClass() + ", hashCode()="
                + hashCode() + ", toString()=" + super.toString() + "]";
    }



    /**
     * No icon type is tracked, so a constant empty string is returned.
     */
    @Override
    public String getIconType() {
        return "";
    }

    /**
     * Returns acceptName, the carrier name, for the company-or-person slot.
     */
    @Override
    public String getComOrPersonName() {
        return acceptName;
    }

    /**
     * No field is mapped, so this is a constant empty string.
     */
    @Override
    public String getType() {
        return "";
    }

    /**
     * Returns consignerProvince, not consignerCity, so each Vo slot sits one level above its name.
     * For example, consignerProvince "Hebei" with consignerCity "Shijiazhuang" gives getFromCity
     * "Hebei" and getFromArea "Shijiazhuang".
     */
    @Override
    public String getFromCity() {
        return consignerProvince;
    }

    /**
     * Returns consignerCity; consignerCounty is not exposed through Vo.
     */
    @Override
    public String getFromArea() {
        return consignerCity;
    }

    /**
     * Returns orderTime as stored, not a computed duration.
     */
    @Override
    public String getCountTime() {
        return orderTime;
    }

    /**
     * Uses the same shift as the sender side: consigneeProvince here and consigneeCity in
     * getToArea.
     */
    @Override
    public String getToCity() {
        return consigneeProvince;
    }

    @Override
    public String getToArea() {
        return consigneeCity;
    }

    /**
     * cargoName is not used here, so the cargo type is always an empty string.
     */
    @Override
    public String getHuoType() {
        return "";
    }

    /**
     * Returns an empty string regardless of cargoNum.
     */
    @Override
    public String getCount() {
        return "";
    }

    /**
     * Returns cargoWeight exactly as stored, with no unit conversion.
     */
    @Override
    public String getWeight() {
        return cargoWeight;
    }

    @Override
    public String getVoume() {
        return cargoVolume;
    }

    /**
     * Returns grossFreight, the deal price, as the pay amount.
     */
    @Override
    public String getPayNum() {
        return grossFreight;
    }

    /**
     * Returns null, not an empty list, so callers that iterate the buttons have to check for null
     * first.
     */
    @Override
    public List<Buttons> getBtns() {
        return null;
    }

    /**
     * Returns null without consulting state or stateVw.
     */
    @Override
    public String getStatus() {
        return null;
    }

    /**
     * Returns false unconditionally, whatever the state.
     */
    @Override
    public boolean exceptionIsVisibity() {
        return false;
    }

    /**
     * Returns false unconditionally, like exceptionIsVisibity.
     */
    @Override
    public boolean tuiKuanIsVisibity() {
        return false;
    }

    /**
     * Returns null, and no cargo field is combined into it.
     */
    @Override
    public String getHuoWuInfo() {
        return null;
    }
}
