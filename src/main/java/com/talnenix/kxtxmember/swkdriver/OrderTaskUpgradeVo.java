/*
 * Holds one order-task record as strings and formats it for display. The money getters return HTML
 * fragments that colour the amount and append a settlement label, and the weight and volume
 * getters strip a trailing ".00". dataType "1" switches the waybill number, consigner name and
 * phone getters to the truck-order and carrier fields. Most getters call equals or length on
 * fields without null checks, so those fields must be set before use.
 */
package com.talnenix.kxtxmember.swkdriver;

import java.io.Serializable;

/**
 * 订单任务 详情布局对象
 * 
 * 
 */
public class OrderTaskUpgradeVo implements Serializable{
	/**
	 * piece, weight and volume start as empty strings so the length checks in their getters work
	 * on a fresh object.
	 */
	public String piece = "";// 件数
	public String weight = "";// 重量
	public String volume = "";// 体积
	public String totalPiece;// 总件数
	public String totalWeight;// 总重量
	public String totalVolume;// 总体积
	public String userName;// 货主
	public String phoneNumber;// 货主电话
	public String totalCharge;// 总计费
	public String state;// 状态
	public String consignerProvince;// 发货 省
	public String consignerCity;// 发货 市
	public String consignerCounty;// 发货 县
	public String consigneeProvince;// 省
	public String consigneeCity;// 市
	public String consigneeCounty;// 县
	public String consignerAddress;
	public String consigneeAddress;
	public String cargoName;
	public String waybillId;// 货单id
	public String updateTime;
	public String dataType;// 1专线
	public String driverNo;// 车牌号
	public String driverName;// 姓名
	public String driverPhone;// 电话
	public String truckorderCode;
	public String waybillSum;// 运单票数
	public String createTime;// 下单时间
	public String id;// 专线提货标识
	public String truckorderNo;// 专线提货单号
	public String wayBillNo;// 运单号
	public String consignerAdd;// 发货地址
	public String consigneeAdd;// 到达地址
	
	public String carrierCode;// 专线承运标识
	public String carrier;// 专线承运
	public String carrierPhone;// 专线承运电话
	
	public String prepayMoney;// 预付金额
	public String arriveMoney;// 到付金额
	public String backpayMoney;// 回付金额
	public String aPmoneyState;// 预付金额结算状态
	public String aAmoneyState;// 到付金额结算状态
	public String aBmoneyState;// 回付金额结算状态
	
	public String signTime;// 签收时间
	public String carriageLine;// 走货线路
	public String ratedLoad;// 核定载重
	public String vehicleNum;// 车辆数
	
	public String getStatusDesc() {

		// Maps state "0", "1" and "2" to their labels and any other value to the error label;
		// state must not be null.
		return state.equals("0") ? "车主取消"
				: state.equals("1") ? "已完成"
						: state.equals("2") ? "已放弃" : "错误状态";
	}
	
	public String getWayBillNo() {
		// dataType "1" returns truckorderNo and anything else returns wayBillNo; a null dataType
		// throws NullPointerException.
		return dataType.equals("1") ? truckorderNo : wayBillNo;
	}
	public void setWayBillNo(String wayBillNo) {
		this.wayBillNo = wayBillNo;
	}
	public String getConsignerAdd() {
		return consignerAdd;
	}
	public void setConsignerAdd(String consignerAdd) {
		this.consignerAdd = consignerAdd;
	}
	public String getConsigneeAdd() {
		return consigneeAdd;
	}
	public void setConsigneeAdd(String consigneeAdd) {
		this.consigneeAdd = consigneeAdd;
	}
	public String getCargoName() {
		return cargoName;
	}
	public String getWaybillSum() {
		// Appends the unit to the raw count, so "3" becomes "3票运单" and a null count becomes
		// "null票运单".
		return waybillSum + "票运单";
	}
	
	/** 预付金额 */
	public String getPrepayMoney(){
		// Settlement state "1", "2" or "3" adds the matching label, and any other value adds
		// nothing. For example, amount "100" with state "3" gives "预付 <font
		// color='#FF8400'>100元</font>" followed by the 已结 label.
		String prepayText = "";
		if (aPmoneyState.equals("1")) {
			prepayText = "(<font color='#00a5b5'>未结</font>)";
		} else if (aPmoneyState.equals("2")) {
			prepayText = "(<font color='#00a5b5'>部分结</font>)";
		} else if (aPmoneyState.equals("3")) {
			prepayText = "(<font color='#00a5b5'>已结</font>)";
		}
		return "预付 <font color='#FF8400'>" + prepayMoney + "元</font>"  +prepayText;
	}
	
	/** 到付金额 */
	public String getArriveMoney(){
		// Same pattern as the prepay text, keyed on aAmoneyState.
		String arriveText = "";
		if (aAmoneyState.equals("1")) {
			arriveText = "(<font color='#00a5b5'>未结</font>)";
		} else if (aAmoneyState.equals("2")) {
			arriveText = "(<font color='#00a5b5'>部分结</font>)";
		} else if (aAmoneyState.equals("3")) {
			arriveText = "(<font color='#00a5b5'>已结</font>)";
		}
		return "到付 <font color='#FF8400'>" + arriveMoney + "元</font>" +arriveText;
	}
	
	/** 回付金额 */
	public String getBackpayMoney(){
		// Same pattern for the return payment, keyed on aBmoneyState.
		String backpayText = "";
		if (aBmoneyState.equals("1")) {
			backpayText = "(<font color='#00a5b5'>未结</font>)";
		} else if (aBmoneyState.equals("2")) {
			backpayText = "(<font color='#00a5b5'>部分结</font>)";
		} else if (aBmoneyState.equals("3")) {
			backpayText = "(<font color='#00a5b5'>已结</font>)";
		}
		return "回付 <font color='#FF8400'>" + backpayMoney + "元</font>" +backpayText;
	}

	public String getTotalMoney() {
		// Null or empty amounts count as 0, and the rest must be whole numbers for
		// Integer.parseInt. For example, "100", "50" and "" total 150, while a value like "100.5"
		// throws NumberFormatException.
		int p = 0, a = 0, b = 0;
		if (prepayMoney != null && prepayMoney.length() > 0) {
			p = Integer.parseInt(prepayMoney);
		}
		if (arriveMoney != null && arriveMoney.length() > 0) {
			a = Integer.parseInt(arriveMoney);
		}
		if (backpayMoney != null && backpayMoney.length() > 0) {
			b = Integer.parseInt(backpayMoney);
		}
		return "总计 <font color='#FF8400'>"+(p+a+b)+"元</font>" ;
	}
	
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public String getPiece() {
		return piece;
	}

	public String getVolume() {
		// Only strings longer than three characters are trimmed, cutting at the first ".00", e.g.
		// "12.00" becomes "12" while "3.50" stays. The trimmed value is written back into the
		// field, so later calls see it.
		if (volume.length() > 3) {
			int dotIndex = volume.indexOf(".00");
			volume = dotIndex >= 0 ? volume.substring(0, dotIndex) : volume;
		}
		return volume;
	}

	public String getWeight() {
		// Same trimming as getVolume, applied to weight and also stored back into the field.
		if (weight.length() > 3) {
			int dotIndex = weight.indexOf(".00");
			weight = dotIndex >= 0 ? weight.substring(0, dotIndex) : weight;
		}
		return weight;
	}

	public String getTotalPiece() {
		return totalPiece;
	}

	public void setTotalPiece(String totalPiece) {
		this.totalPiece = totalPiece;
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
	}

	public String getTotalVolume() {
		return totalVolume;
	}

	public void setTotalVolume(String totalVolume) {
		this.totalVolume = totalVolume;
	}

	public String getConsigner() {
		// For dataType "1" the carrier is reported as the consigner; otherwise it is the cargo
		// owner, userName.
		return dataType.equals("1") ? carrier : userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNumber() {
		// The phone follows the same dataType switch as getConsigner.
		return dataType.equals("1") ? carrierPhone : phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getTotalCharge() {
		return totalCharge;
	}

	public void setTotalCharge(String totalCharge) {
		this.totalCharge = totalCharge;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	public String getWaybillId() {
		return waybillId;
	}

	public void setWaybillId(String waybillId) {
		this.waybillId = waybillId;
	}

}
