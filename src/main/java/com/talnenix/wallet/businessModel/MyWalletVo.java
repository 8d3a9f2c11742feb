/*
 * Summarises one user's wallet for display. It holds total assets, credit-card money, the frozen,
 * tradable and small-withdrawal balances, several fee totals, receivables and payables, and two
 * record counts. Every figure, the counts included, is a String, so the object carries
 * preformatted values and does no arithmetic, and a total is never checked against its parts. It
 * is Serializable with a fixed serialVersionUID, so the serialized form keeps the same version id
 * when fields are added.
 */
package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class MyWalletVo implements Serializable {

	private static final long serialVersionUID = -8743528255875953578L;
	private String xykMoney; //信用卡金额
	private String zyMoney; //总资产
	private String dqsxMoney; //当期手续费
	private String lssxMoney; //累计手续费
	private String dxsxMoney; //待结算手续费
	private String sxMoney;  //手续费
	private String fcMoney; //罚钞金额
	private String ysyfMoney; //应收应付
	/**
	 * Counts are held as text, for example "3", so callers that need a number must parse them and
	 * handle null.
	 */
	private String countUserAssets; //运营记录条数
	private String countAssetsDebts; //待还记录条数
	/**
	 * canDrawMoney, freezeMoney and canTransaction are set independently; no relation between them
	 * is enforced here.
	 */
	private String canDrawMoney; //小额提现 可提现金额
	private String freezeMoney; //冻结金额
	private String canTransaction;   //可交易金额
	/**
	 * Fee withheld by the bank on withdrawal, kept apart from the other fee fields and never
	 * summed with them here.
	 */
	private String withdrawRetention;//提现时银行扣的手续费;
	public String getWithdrawRetention() {
		return withdrawRetention;
	}

	public void setWithdrawRetention(String withdrawRetention) {
		this.withdrawRetention = withdrawRetention;
	}

	public String getCanTransaction() {
		return canTransaction;
	}

	public void setCanTransaction(String canTransaction) {
		this.canTransaction = canTransaction;
	}

	public String getCountUserAssets() {
		return countUserAssets;
	}
	
	public void setCountUserAssets(String countUserAssets) {
		this.countUserAssets = countUserAssets;
	}
	
	public String getCountAssetsDebts() {
		return countAssetsDebts;
	}
	
	public void setCountAssetsDebts(String countAssetsDebts) {
		this.countAssetsDebts = countAssetsDebts;
	}
	
	public String getYsyfMoney() {
		return ysyfMoney;
	}

	public void setYsyfMoney(String ysyfMoney) {
		this.ysyfMoney = ysyfMoney;
	}

	public String getFcMoney() {
		return fcMoney;
	}

	public void setFcMoney(String fcMoney) {
		this.fcMoney = fcMoney;
	}

	public String getSxMoney() {
		return sxMoney;
	}
	
	public void setSxMoney(String sxMoney) {
		this.sxMoney = sxMoney;
	}
	
	public String getDxsxMoney() {
		return dxsxMoney;
	}

	public void setDxsxMoney(String dxsxMoney) {
		this.dxsxMoney = dxsxMoney;
	}

	public String getLssxMoney() {
		return lssxMoney;
	}
	
	public void setLssxMoney(String lssxMoney) {
		this.lssxMoney = lssxMoney;
	}
	
	public String getZyMoney() {
		return zyMoney;
	}
	
	public void setZyMoney(String zyMoney) {
		this.zyMoney = zyMoney;
	}
	
	public String getXykMoney() {
		return xykMoney;
	}
	
	public void setXykMoney(String xykMoney) {
		this.xykMoney = xykMoney;
	}

	public String getFreezeMoney() {
		return freezeMoney;
	}

	public void setFreezeMoney(String freezeMoney) {
		this.freezeMoney = freezeMoney;
	}

	public String getCanDrawMoney() {
		return canDrawMoney;
	}

	public void setCanDrawMoney(String canDrawMoney) {
		this.canDrawMoney = canDrawMoney;
	}

	public String getDqsxMoney() {
		return dqsxMoney;
	}
	
	public void setDqsxMoney(String dqsxMoney) {
		this.dqsxMoney = dqsxMoney;
	}
}
