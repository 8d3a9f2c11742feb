/*
 * Carries a truck pickup order's money amounts and settlement states as strings and formats them
 * for display. The three state getters return only a coloured HTML settlement label, and the
 * amount getters return the plain amount with a 元 suffix. getTotalMoney sums the three amounts.
 */
package com.talnenix.kxtxmember.swkdriver;

import java.io.Serializable;
import java.util.List;

/**
 * 专线提货单 精简模型
 * 
 */
public class OrderTruckVO implements Serializable {

	public static final long serialVersionUID = 1L;

	public String arriveMoney;
	public String backpayMoney;
	public String carriageLine;
	public String carrier;
	public String carrierCode;
	public String carrierPhone;
	public String consigneeAddress;
	public String consignerAddress;
	public String createTime;
	public String driverName;
	public String driverNo;
	public String driverPhone;
	public String id;
	public String prepayMoney;
	public String ratedLoad;
	public String signTime;
	public String state;
	/**
	 * Settlement states default to empty strings so the getters below can call equals on a fresh
	 * object; empty or unknown states produce no label.
	 */
	public String aPmoneyState="";
	public String aAmoneyState="";
	public String aBmoneyState="";
	public List<TruckWaybill> truckWaybills;
	
	
	
	public String getaPmoneyState() {
		String prepayText = "";
		// States "1", "2" and "3" map to the unsettled, partly settled and settled labels.
		if (aPmoneyState.equals("1")) {
			prepayText = "(<font color='#00a5b5'>未结</font>)";
		} else if (aPmoneyState.equals("2")) {
			prepayText = "(<font color='#00a5b5'>部分结</font>)";
		} else if (aPmoneyState.equals("3")) {
			prepayText = "(<font color='#00a5b5'>已结</font>)";
		}
		return prepayText;
	}


	public String getaAmoneyState() {
		String arriveText = "";
		if (aAmoneyState.equals("1")) {
			arriveText = "(<font color='#00a5b5'>未结</font>)";
		} else if (aAmoneyState.equals("2")) {
			arriveText = "(<font color='#00a5b5'>部分结</font>)";
		} else if (aAmoneyState.equals("3")) {
			arriveText = "(<font color='#00a5b5'>已结</font>)";
		}
		
		return arriveText;
	}


	public String getaBmoneyState() {
		String backpayText = "";
		if (aBmoneyState.equals("1")) {
			backpayText = "(<font color='#00a5b5'>未结</font>)";
		} else if (aBmoneyState.equals("2")) {
			backpayText = "(<font color='#00a5b5'>部分结</font>)";
		} else if (aBmoneyState.equals("3")) {
			backpayText = "(<font color='#00a5b5'>已结</font>)";
		}
		return backpayText;
	}


	public String getPrepayMoney() {
		// Null or empty amounts display as "0元", e.g. a null prepayMoney gives "0元" and "80" gives
		// "80元".
		return (prepayMoney != null && prepayMoney.length() > 0 ? prepayMoney : "0") + "元";
	}
	public String getArriveMoney() {
		return (arriveMoney != null && arriveMoney.length() > 0 ? arriveMoney : "0") + "元";
	}
	public String getBackpayMoney() {
		return (backpayMoney != null && backpayMoney.length() > 0 ? backpayMoney : "0") + "元";
	}
	public String getTotalMoney() {
		// Null or empty amounts count as 0, and others must be whole numbers for Integer.parseInt.
		// For example, "200", "" and null give "200元".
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
		return (p+a+b)+"元";
	}
	

}
