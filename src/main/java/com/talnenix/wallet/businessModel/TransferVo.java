/*
 * Holds a transfer's daily count limits, amount limits and fee settings as eight Strings with
 * plain accessors. Nothing here parses them, computes a fee or checks that a limit is respected,
 * so those rules live in the code that reads the values.
 */
package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class TransferVo implements Serializable{

	/**
	 * count and maxCount are separate fields; the class does not check that one stays within the
	 * other.
	 */
	private String count;//每日限转账次数
	private String maxCount;//每日最大转账次数
	private String totalMoney;//当日可转账金额
	private String sumMoney;//当日总累计金额
	private String maxFee;//手续费上限


	/**
	 * minFee, maxFee and transferRate are stored as text only; no fee is derived from them here.
	 */
	private String minFee;//手续费下限
	private String transferRate;//手续费费率
	private String singleLimit;//单笔限额

	public String getMaxFee() {
		return maxFee;
	}

	public void setMaxFee(String maxFee) {
		this.maxFee = maxFee;
	}

	public String getMinFee() {
		return minFee;
	}

	public void setMinFee(String minFee) {
		this.minFee = minFee;
	}

	public String getTransferRate() {
		return transferRate;
	}

	public void setTransferRate(String transferRate) {
		this.transferRate = transferRate;
	}

	public String getSingleLimit() {
		return singleLimit;
	}

	public void setSingleLimit(String singleLimit) {
		this.singleLimit = singleLimit;
	}


	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(String maxCount) {
		this.maxCount = maxCount;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getSumMoney() {
		return sumMoney;
	}

	public void setSumMoney(String sumMoney) {
		this.sumMoney = sumMoney;
	}
}
