package com.talnenix.kxtxmember.swkdriver;

import java.io.Serializable;

/**
 * A waybill loaded on a truck order: its number, the truck order's number and the shipper.
 */
public class TruckWaybill implements Serializable {
	private static final long serialVersionUID = 1L;

	private String waybillNo;
	private String truckorderNo;
	private String shipper;
	private String shipperPhone;

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	public String getTruckorderNo() {
		return truckorderNo;
	}

	public void setTruckorderNo(String truckorderNo) {
		this.truckorderNo = truckorderNo;
	}

	public String getShipper() {
		return shipper;
	}

	public void setShipper(String shipper) {
		this.shipper = shipper;
	}

	public String getShipperPhone() {
		return shipperPhone;
	}

	public void setShipperPhone(String shipperPhone) {
		this.shipperPhone = shipperPhone;
	}
}
