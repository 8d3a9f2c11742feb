/*
 * Carries four BigDecimal warehouse fee amounts as public fields with no accessors; any amount
 * never assigned stays null.
 */
package com.talnenix.tms.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class StorageFee implements Serializable {

	public BigDecimal warehouseFee;	        //入仓费
	public BigDecimal discountWarehouseFee;	    //减免入仓费
	public BigDecimal payWarehouseFee;	        //已支付入仓费
	public BigDecimal preWarehouseFee;	        //预收仓储费
}
