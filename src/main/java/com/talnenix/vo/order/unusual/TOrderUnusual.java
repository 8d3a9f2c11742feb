/*
 * Records one reported anomaly on an order vehicle: the freight already paid, whether cargo was
 * short or damaged, a remark, up to six scene photos and a creation time. Fields are public and
 * also exposed through accessors, and the record is Serializable.
 */
package com.talnenix.vo.order.unusual;

import java.io.Serializable;
import java.util.Date;

public class TOrderUnusual implements Serializable {
	/**
	 * Instances serialized under this version value need it unchanged in order to deserialize.
	 */
	public static final long serialVersionUID = 1L;
	
	/**
	 * Primitive types mean an unset id or vehicle id reads as 0, not null.
	 */
	public long id;//id
    
	public int orderVehicleid;//id
	
	/**
	 * A double stores binary fractions, so an amount like 0.1 is not exact and sums can drift
	 * slightly.
	 */
	public double paidMoney;//已经支付运费
	
	/**
	 * Stored as int flags; the class does not restrict their values to any range.
	 */
	public int cargoShortage;//客户描述：该车是否缺货
	
	public int cargoDamaged;//客户描述：该车是否破损
	
	public String remark;//备注
	
	/**
	 * Six independent photo slots; unused ones stay null, and nothing requires filling them in
	 * order.
	 */
	public String imgUnusual1; //现场照片
	public String imgUnusual2; //现场照片
	public String imgUnusual3; //现场照片
	public String imgUnusual4; //现场照片
	public String imgUnusual5; //现场照片
	public String imgUnusual6; //现场照片
	
	/**
	 * Date is mutable and the getter returns the stored reference, so changing the returned object
	 * changes this record.
	 */
	public Date createTime;


	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getOrderVehicleid() {
		return orderVehicleid;
	}

	public void setOrderVehicleid(int orderVehicleid) {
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

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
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

	
	
}
