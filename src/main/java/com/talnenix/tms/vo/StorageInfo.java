package com.talnenix.tms.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class StorageInfo implements Serializable {

	public String pointId;	            //仓点ID
	public String waybillId;                //运单ID
	/**
	 * A Byte wrapper, so null means unset. chargeTypeValue is stored separately and is not derived
	 * from this code.
	 */
	public Byte chargeType;		//计费类型
	public String chargeTypeValue;
	public BigDecimal chargeFee;		//计费金额
	public BigDecimal chargeWeight;	  //计费重量
	public BigDecimal chargeVolume;   //计费体积
	public String chargeDate;	        //计费日期
	public BigDecimal chargeRate;	   //计费费率
	public Integer sortDay;	        //计费天数 天排序



}
