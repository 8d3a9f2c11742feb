/*
 * Repeats the four amounts of StorageFee and adds an operation time string and a list of
 * per-charge StorageInfo rows, which is null until assigned.
 */
package com.talnenix.tms.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class StorageFeeDetail implements Serializable {

	public BigDecimal warehouseFee;	        //入仓费
	public BigDecimal discountWarehouseFee;	    //减免入仓费
	public BigDecimal payWarehouseFee;	        //已支付入仓费
	public BigDecimal preWarehouseFee;	        //预收仓储费
	public String createTime;		//预提/预收仓储费操作时间  日期时间
	public List<StorageInfo> storageInfo;



}
