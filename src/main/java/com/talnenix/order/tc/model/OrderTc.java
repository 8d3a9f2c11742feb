/*
 * Collects the data for one order record: identifiers, the parties and their phones, status flags,
 * weight, volume and money totals, the city, vehicle details and remarks. Every field except id is
 * a String, and each accessor only reads or replaces its field. No total is computed, no flag is
 * checked and no field is derived from another. Whoever fills the object must keep related fields,
 * such as per-order and summed freight, consistent. Flag fields hold codes as text, so comparisons
 * must match the exact stored string.
 */
package com.talnenix.order.tc.model;

public class OrderTc {

    /**
     * The only non-String field. As an Integer it stays null until set, and two ids must be
     * compared with equals, because == on Integer is only reliable inside the small cached range
     * of -128 to 127.
     */
    private Integer id;

    /**
     * orderId and orderNo are set independently, so changing one leaves the other untouched.
     */
    private String orderId;

    private String orderNo;

    /**
     * vehicleId and vehicleNo are likewise independent; nothing here checks that they refer to the
     * same vehicle.
     */
    private String vehicleId;

    private String vehicleNo;
    
    /**
     * 车型ID
     */
    private String carModelId;

    /**
     * The owner ids, together with driverId, are plain text with no cross-check against the
     * matching name and phone fields.
     */
    private String ownerCargoId;

    private String ownerVehicleId;

    private String driverName;

    /**
     * Free text that is stored and returned exactly as given.
     */
    private String consignment;

    /**
     * 车主id
     */
    private String driverId;

    /**
     * 货主手机号
     */
    private String ownerCargoPhone;

    /**
     * 车主姓名
     */
    private String ownerVehicleName;

    /**
     * 车主手机号
     */
    private String ownerVehiclePhone;

    /**
     * 司机电话
     */
    private String driverPhone;

    /**
     * 业务状态
     */
    private String status;

    /**
     * 承运人重量总计
     */
    private String weightSum;

    /**
     * 承运人体积总计
     */
    private String volumSum;

    /**
     * 代收货款总计
     */
    private String collectionMoneyTotal;

    /**
     * 运费总计
     */
    private String freightTotal;

    /**
     * 订单发货地市编号
     */
    private String city;
    
    /**
     * 订单发货地市中文名称
     */
    private String cityName;

    /**
     * 用车时间
     */
    private String useCarTime;

    /**
     * 是否回单  0:不返单   1:返单
     */
    private String isReceipt;
    
    /**
     * 业务类别 0:整车、1:零担
     */
    private String type;

    /**
     * 是否删除标识
     */
    private String isDelete;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 更新时间
     */
    private String updateTime;
    
    /**
     * 货主是否评价
     */
    private String evaluateFlagOwer;

    /**
     * 车主是否评价
     */
    private String evaluateFlagOther;

    /**
     * 是否已确认收货
     */
    private String cargoConfirmFlag;

    /**
     * 行驶距离(公里)
     */
    private String distance;

    /**
     * 车辆车型
     */
    private String vehicleModel;

    /**
     * 车辆长度
     */
    private String vehicleLength;

    /**
     * 车辆载重
     */
    private String vehicleLoad;

    /**
     * 车辆体积
     */
    private String vehicleVolum;

    /**
     * 返单备注
     */
    private String receiptRemark;
    
    /**
     * 车友随心付标志 0：未使用 1：使用
     */
    private String carFriendlyPayFlag;
    /**
     * 	当前界面，所有申请的货主运费总和
     */
    private String freightTotalSum;
    

	/**
	 * freightTotalSum is separate from freightTotal, and this class computes neither, so a caller
	 * that sets several orders' freight must refresh the sum itself.
	 */
	public String getFreightTotalSum() {
		return freightTotalSum;
	}

	public void setFreightTotalSum(String freightTotalSum) {
		this.freightTotalSum = freightTotalSum;
	}

	/**
	 * carModelId and vehicleModel are separate fields, so setting one does not update the other.
	 */
	public String getCarModelId() {
		return carModelId;
	}

	public void setCarModelId(String carModelId) {
		this.carModelId = carModelId;
	}

	/**
	 * Distance is text. Code that parses it must handle null, because nothing here supplies a
	 * default.
	 */
	public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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
     * The evaluate and confirm flags are Strings, not booleans, so "1" and "1 " count as different
     * values.
     */
    public String getEvaluateFlagOwer() {
        return evaluateFlagOwer;
    }

    public void setEvaluateFlagOwer(String evaluateFlagOwer) {
        this.evaluateFlagOwer = evaluateFlagOwer;
    }

    public String getEvaluateFlagOther() {
        return evaluateFlagOther;
    }

    public void setEvaluateFlagOther(String evaluateFlagOther) {
        this.evaluateFlagOther = evaluateFlagOther;
    }

    public String getCargoConfirmFlag() {
        return cargoConfirmFlag;
    }

    public void setCargoConfirmFlag(String cargoConfirmFlag) {
        this.cargoConfirmFlag = cargoConfirmFlag;
    }

    /**
     * The id may be null, and unboxing it straight into an int throws NullPointerException.
     */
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

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getOwnerCargoId() {
        return ownerCargoId;
    }

    public void setOwnerCargoId(String ownerCargoId) {
        this.ownerCargoId = ownerCargoId;
    }

    public String getOwnerVehicleId() {
        return ownerVehicleId;
    }

    public void setOwnerVehicleId(String ownerVehicleId) {
        this.ownerVehicleId = ownerVehicleId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getConsignment() {
        return consignment;
    }

    public void setConsignment(String consignment) {
        this.consignment = consignment;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getOwnerCargoPhone() {
        return ownerCargoPhone;
    }

    public void setOwnerCargoPhone(String ownerCargoPhone) {
        this.ownerCargoPhone = ownerCargoPhone;
    }

    public String getOwnerVehicleName() {
        return ownerVehicleName;
    }

    public void setOwnerVehicleName(String ownerVehicleName) {
        this.ownerVehicleName = ownerVehicleName;
    }

    public String getOwnerVehiclePhone() {
        return ownerVehiclePhone;
    }

    public void setOwnerVehiclePhone(String ownerVehiclePhone) {
        this.ownerVehiclePhone = ownerVehiclePhone;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWeightSum() {
        return weightSum;
    }

    public void setWeightSum(String weightSum) {
        this.weightSum = weightSum;
    }

    public String getVolumSum() {
        return volumSum;
    }

    public void setVolumSum(String volumSum) {
        this.volumSum = volumSum;
    }

    /**
     * Money totals are Strings, so summing them needs parsing, and a null or blank value must be
     * handled first.
     */
    public String getCollectionMoneyTotal() {
        return collectionMoneyTotal;
    }

    public void setCollectionMoneyTotal(String collectionMoneyTotal) {
        this.collectionMoneyTotal = collectionMoneyTotal;
    }

    public String getFreightTotal() {
        return freightTotal;
    }

    public void setFreightTotal(String freightTotal) {
        this.freightTotal = freightTotal;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    /**
     * The field comment lists 0 and 1, but the setter accepts any text, so other values pass
     * through unchanged.
     */
    public String getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(String isReceipt) {
        this.isReceipt = isReceipt;
    }

    /**
     * As with isReceipt, nothing limits type to the two documented codes.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Setting isDelete does not clear or hide any other field; the record keeps every value.
     */
    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * The timestamps are text and are never set automatically, so a caller must fill them.
     */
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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getReceiptRemark() {
        return receiptRemark;
    }

    public void setReceiptRemark(String receiptRemark) {
        this.receiptRemark = receiptRemark;
    }

	/**
	 * The flag is a String with two documented codes, but any value is accepted.
	 */
	public String getCarFriendlyPayFlag() {
		return carFriendlyPayFlag;
	}

	public void setCarFriendlyPayFlag(String carFriendlyPayFlag) {
		this.carFriendlyPayFlag = carFriendlyPayFlag;
	}
    
}
