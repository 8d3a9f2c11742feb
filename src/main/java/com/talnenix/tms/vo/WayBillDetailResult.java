/*
 * Holds the full detail of one waybill as a mutable data holder: identifiers, status and dates,
 * consignee and consigner contacts split into province, city, area and free-text parts, a set of
 * fee amounts, related numbers, and a list of goods lines in the nested OrderDetail type. Nothing
 * here computes, validates or converts; each getter returns exactly what the matching setter last
 * stored. Unset fields read as null, and the two int fields read as 0. A caller fills the object
 * through setters and reads it back in any order.
 */
package com.talnenix.tms.vo;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one; instances start empty and
 * are filled only through the setters below.
 */
public class WayBillDetailResult {
	
	private String waybillId;
	/**
	 * waybillId and waybillNo are separate fields with no link enforced here; setting one never
	 * changes the other.
	 */
	private String waybillNo;
	/**
	 * 运单日期
	 */
	private String consignDate;
	/**
	 * 运单状态
	 */
	private String status;
	/**
	 * 起始地
	 */
	private String beginAddr;
	/**
	 * 目的地
	 */
	private String endAddr;
	/**
	 * 最新跟进时间
	 */
	private String lastTime;
	
	/**
	 * Plain int, so a result that never had setDeliverType called reports 0, which cannot be told
	 * apart from an explicit 0.
	 */
	private int deliverType;
	
	/**
	 * 收货人姓名
	 */
	private String consignee;
	
	/**
	 * 收货人电话
	 */
	private String consigneeMobile;
	
	/**
	 * 收货人省
	 */
	private String consigneeAddrProvince;
	
	/**
	 * 收货人市
	 */
	private String consigneeAddrCity;
	
	/**
	 * 收货人镇区
	 */
	private String consigneeAddrArea;
	
	/**
	 * 收货人地址
	 */
	private String consigneeAddrOther;
	/**
	 * 托运人
	 */
	private String consigner;
	/**
	 * 托运人手机
	 */
	private String consignerMoblie;
	/**
	 * 托运人省
	 */
	private String consignerAddrProvince;
	/**
	 * 托运人市
	 */
	private String consignerAddrCity;
	/**
	 * 托运人区县
	 */
	private String consignerAddrArea;
	/**
	 * 托运人地址
	 */
	private String consignerAddrOther;
	/**
	 * 运费
	 */
	private String transFee;
	/**
	 * 提货费
	 */
	private String pickupFee;
	/**
	 * 送货费
	 */
	private String deliverFee;
	/**
	 * 其他费
	 */
	private String otherFee;
	/**
	 * 信息费
	 */
	private String infoFee;
	/**
	 * 总运费
	 */
	private String totalFee;
	/**
	 * 当前应付
	 */
	private String currentFee;
	/**
	 * 到付款
	 */
	private String arriveFee;
	/**
	 * 返款
	 */
	private String returnFee;
	/**
	 * 到付款
	 */
	private String arrivePayment;
	/**
	 * 货款
	 */
	private String goodsPayment;
	/**
	 * 货款手续费
	 */
	private String goodsPaymentCharge;
	/**
	 * 计费手续费方式
	 */
	private int gpChargeType;
	
	/**
	 * Held as given text, with no length or format check in this class.
	 */
	private String gpBankcard;

	/**
	 * 关联订单号
	 */
	private String originalWaybillNo;
	
	/**
	 * 关联订单编号
	 */
	private String orderNo;
	
	/**
	 * Independent of returnFee; neither value is derived from the other, and each has its own
	 * accessors.
	 */
	private String returnbillFee;
	
	/**
	 * Under JavaBeans naming, getCreater_name and setCreater_name expose this as a property named
	 * creater_name, underscore included, unlike the camel-case names of the other properties.
	 * Renaming the getter changes that property name for any bean-based mapping.
	 */
	private String creater_name;
	
	private String remark;
	
	/**
	 * Null until setOrderList is called, so readers must null-check before iterating rather than
	 * expect an empty list.
	 */
	private List<OrderDetail> orderList;
	
	public String getWaybillId() {
		return waybillId;
	}
	public void setWaybillId(String waybillId) {
		this.waybillId = waybillId;
	}
	public String getWaybillNo() {
		return waybillNo;
	}
	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}
	public String getConsignDate() {
		return consignDate;
	}
	public void setConsignDate(String consignDate) {
		this.consignDate = consignDate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBeginAddr() {
		return beginAddr;
	}
	public void setBeginAddr(String beginAddr) {
		this.beginAddr = beginAddr;
	}
	public String getEndAddr() {
		return endAddr;
	}
	public void setEndAddr(String endAddr) {
		this.endAddr = endAddr;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	
	public int getDeliverType() {
		return deliverType;
	}
	public void setDeliverType(int deliverType) {
		this.deliverType = deliverType;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getConsigneeMobile() {
		return consigneeMobile;
	}
	public void setConsigneeMobile(String consigneeMobile) {
		this.consigneeMobile = consigneeMobile;
	}
	public String getConsigneeAddrProvince() {
		return consigneeAddrProvince;
	}
	public void setConsigneeAddrProvince(String consigneeAddrProvince) {
		this.consigneeAddrProvince = consigneeAddrProvince;
	}
	public String getConsigneeAddrCity() {
		return consigneeAddrCity;
	}
	public void setConsigneeAddrCity(String consigneeAddrCity) {
		this.consigneeAddrCity = consigneeAddrCity;
	}
	public String getConsigneeAddrArea() {
		return consigneeAddrArea;
	}
	public void setConsigneeAddrArea(String consigneeAddrArea) {
		this.consigneeAddrArea = consigneeAddrArea;
	}
	public String getConsigneeAddrOther() {
		return consigneeAddrOther;
	}
	public void setConsigneeAddrOther(String consigneeAddrOther) {
		this.consigneeAddrOther = consigneeAddrOther;
	}
	public String getConsigner() {
		return consigner;
	}
	public void setConsigner(String consigner) {
		this.consigner = consigner;
	}
	public String getConsignerMoblie() {
		return consignerMoblie;
	}
	public void setConsignerMoblie(String consignerMoblie) {
		this.consignerMoblie = consignerMoblie;
	}
	public String getConsignerAddrProvince() {
		return consignerAddrProvince;
	}
	public void setConsignerAddrProvince(String consignerAddrProvince) {
		this.consignerAddrProvince = consignerAddrProvince;
	}
	public String getConsignerAddrCity() {
		return consignerAddrCity;
	}
	public void setConsignerAddrCity(String consignerAddrCity) {
		this.consignerAddrCity = consignerAddrCity;
	}
	public String getConsignerAddrArea() {
		return consignerAddrArea;
	}
	public void setConsignerAddrArea(String consignerAddrArea) {
		this.consignerAddrArea = consignerAddrArea;
	}
	public String getConsignerAddrOther() {
		return consignerAddrOther;
	}
	public void setConsignerAddrOther(String consignerAddrOther) {
		this.consignerAddrOther = consignerAddrOther;
	}
	/**
	 * Every fee and payment amount in this class is a String, so any arithmetic needs parsing by
	 * the caller, and null or non-numeric text passes through unchanged. For example,
	 * setTransFee("12.50") followed by getTransFee() yields "12.50" with the trailing zero kept.
	 */
	public String getTransFee() {
		return transFee;
	}
	public void setTransFee(String transFee) {
		this.transFee = transFee;
	}
	public String getPickupFee() {
		return pickupFee;
	}
	public void setPickupFee(String pickupFee) {
		this.pickupFee = pickupFee;
	}
	public String getDeliverFee() {
		return deliverFee;
	}
	public void setDeliverFee(String deliverFee) {
		this.deliverFee = deliverFee;
	}
	public String getOtherFee() {
		return otherFee;
	}
	public void setOtherFee(String otherFee) {
		this.otherFee = otherFee;
	}
	public String getInfoFee() {
		return infoFee;
	}
	public void setInfoFee(String infoFee) {
		this.infoFee = infoFee;
	}
	/**
	 * Returns the stored text as is. totalFee is not recomputed from transFee, pickupFee,
	 * deliverFee, otherFee or infoFee, so a caller that changes one of those must set this value
	 * too.
	 */
	public String getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
	public String getCurrentFee() {
		return currentFee;
	}
	public void setCurrentFee(String currentFee) {
		this.currentFee = currentFee;
	}
	public String getArriveFee() {
		return arriveFee;
	}
	public void setArriveFee(String arriveFee) {
		this.arriveFee = arriveFee;
	}
	public String getReturnFee() {
		return returnFee;
	}
	public void setReturnFee(String returnFee) {
		this.returnFee = returnFee;
	}
	
	public String getArrivePayment() {
		return arrivePayment;
	}
	public void setArrivePayment(String arrivePayment) {
		this.arrivePayment = arrivePayment;
	}
	public String getGoodsPayment() {
		return goodsPayment;
	}
	public void setGoodsPayment(String goodsPayment) {
		this.goodsPayment = goodsPayment;
	}
	public String getGoodsPaymentCharge() {
		return goodsPaymentCharge;
	}
	public void setGoodsPaymentCharge(String goodsPaymentCharge) {
		this.goodsPaymentCharge = goodsPaymentCharge;
	}
	/**
	 * Returns 0 when never set; the class gives no meaning to particular values and accepts any
	 * int.
	 */
	public int getGpChargeType() {
		return gpChargeType;
	}
	public void setGpChargeType(int gpChargeType) {
		this.gpChargeType = gpChargeType;
	}
	public String getGpBankcard() {
		return gpBankcard;
	}
	public void setGpBankcard(String gpBankcard) {
		this.gpBankcard = gpBankcard;
	}
	public String getOriginalWaybillNo() {
		return originalWaybillNo;
	}
	public void setOriginalWaybillNo(String originalWaybillNo) {
		this.originalWaybillNo = originalWaybillNo;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getReturnbillFee() {
		return returnbillFee;
	}
	public void setReturnbillFee(String returnbillFee) {
		this.returnbillFee = returnbillFee;
	}
	public String getCreater_name() {
		return creater_name;
	}
	public void setCreater_name(String creater_name) {
		this.creater_name = creater_name;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public List<OrderDetail> getOrderList() {
		return orderList;
	}
	/**
	 * Stores the caller's list reference itself rather than a copy. Later additions or removals on
	 * that list show through getOrderList, and changes made through the returned list alter this
	 * object's contents.
	 */
	public void setOrderList(List<OrderDetail> orderList) {
		this.orderList = orderList;
	}
	
	/**
	 * As a static nested class it can be created as new WayBillDetailResult.OrderDetail() without
	 * an outer instance, which lets reflection-based tools build list elements on their own; it
	 * holds no link back to the enclosing result.
	 */
	public static class OrderDetail{
		private String goodsId;
		private String goodsName;
		private String goodsPackage;
		/**
		 * Quantity, weight, volume and their prices are Strings like the fees above, so a line
		 * amount is not computed here. With goodsWeight "2" and weightPrice "3", a caller must
		 * parse both to get 6.
		 */
		private String goodsQuantity;
		private String goodsWeight;
		private String weightPrice;
		private String goodsVolume;
		private String volumePrice;
		/**
		 * goodsTypeId and goodsType are separate fields; nothing here keeps the type text
		 * consistent with the id.
		 */
		private String goodsTypeId;
		private String goodsType;
		/**
		 * goodsDeclaredPrice and goodsInsuranceFee are independent; the insurance fee is not
		 * derived from the declared price in this class.
		 */
		private String goodsDeclaredPrice;
		private String goodsInsuranceFee;
		public String getGoodsId() {
			return goodsId;
		}
		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}
		public String getGoodsName() {
			return goodsName;
		}
		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}
		public String getGoodsPackage() {
			return goodsPackage;
		}
		public void setGoodsPackage(String goodsPackage) {
			this.goodsPackage = goodsPackage;
		}
		public String getGoodsQuantity() {
			return goodsQuantity;
		}
		public void setGoodsQuantity(String goodsQuantity) {
			this.goodsQuantity = goodsQuantity;
		}
		public String getGoodsWeight() {
			return goodsWeight;
		}
		public void setGoodsWeight(String goodsWeight) {
			this.goodsWeight = goodsWeight;
		}
		public String getWeightPrice() {
			return weightPrice;
		}
		public void setWeightPrice(String weightPrice) {
			this.weightPrice = weightPrice;
		}
		public String getGoodsVolume() {
			return goodsVolume;
		}
		public void setGoodsVolume(String goodsVolume) {
			this.goodsVolume = goodsVolume;
		}
		public String getVolumePrice() {
			return volumePrice;
		}
		public void setVolumePrice(String volumePrice) {
			this.volumePrice = volumePrice;
		}
		public String getGoodsTypeId() {
			return goodsTypeId;
		}
		public void setGoodsTypeId(String goodsTypeId) {
			this.goodsTypeId = goodsTypeId;
		}
		public String getGoodsType() {
			return goodsType;
		}
		public void setGoodsType(String goodsType) {
			this.goodsType = goodsType;
		}
		public String getGoodsDeclaredPrice() {
			return goodsDeclaredPrice;
		}
		public void setGoodsDeclaredPrice(String goodsDeclaredPrice) {
			this.goodsDeclaredPrice = goodsDeclaredPrice;
		}
		public String getGoodsInsuranceFee() {
			return goodsInsuranceFee;
		}
		public void setGoodsInsuranceFee(String goodsInsuranceFee) {
			this.goodsInsuranceFee = goodsInsuranceFee;
		}
		
	}
}
