/*
 * Carries a pay-status change: the operator, transfer number, related user and org-or-VIP, source,
 * requested total, last notify result, pay date, payment way and the ApplyDetail lines it covers.
 * All fields are plain holders with no validation. Nothing here checks that applyReceiptMoney
 * matches the sum of the lines' orderMoney values.
 */
package com.talnenix.order.gp.model.businessModel;

import java.util.List;

/**
 *
 * Description : UpdatePayStatus 修改支付状态业务模型
 */
public class UpdatePayStatus {

    /*
     * 操作方Id
     */
    private String optOrgOrVipId;
    /*
     * 操作方名称
     */
    private String optOrgOrVipName;
    /*
     * 流水号
     */
    private String transferNo;
    /*
     * 关联用户Id
     */
    private String relatedUserId;
    /*
     * 关联机构或会员Id
     */
    private String relatedOrgOrVipId;

    /*
     * 数据来源
     */
    private Byte source;
    /*
     * 申请收款总金额
     */
    private String applyReceiptMoney;
    /*
     * 上次通知Esb是否成功
     */
    private Byte lastNotifyEsb;
    /*
     * 支付日期
     */
    private String payDate;

    /*
     * 请款明细详单
     */
    private List<ApplyDetail> listApplyDetail;

    /*
     * 付款方式
     */
    private String payWay;

	public String getOptOrgOrVipId() {
		return optOrgOrVipId;
	}

	public void setOptOrgOrVipId(String optOrgOrVipId) {
		this.optOrgOrVipId = optOrgOrVipId;
	}

	public String getOptOrgOrVipName() {
		return optOrgOrVipName;
	}

	public void setOptOrgOrVipName(String optOrgOrVipName) {
		this.optOrgOrVipName = optOrgOrVipName;
	}

	public String getTransferNo() {
		return transferNo;
	}

	public void setTransferNo(String transferNo) {
		this.transferNo = transferNo;
	}

	public String getRelatedUserId() {
		return relatedUserId;
	}

	public void setRelatedUserId(String relatedUserId) {
		this.relatedUserId = relatedUserId;
	}

	public String getRelatedOrgOrVipId() {
		return relatedOrgOrVipId;
	}

	public void setRelatedOrgOrVipId(String relatedOrgOrVipId) {
		this.relatedOrgOrVipId = relatedOrgOrVipId;
	}

	public Byte getSource() {
		return source;
	}

	public void setSource(Byte source) {
		this.source = source;
	}

	/**
	 * The total is a String while each ApplyDetail amount is a Double, so comparing them needs
	 * parsing, e.g. "150.00" against 100.0 + 50.0.
	 */
	public String getApplyReceiptMoney() {
		return applyReceiptMoney;
	}

	public void setApplyReceiptMoney(String applyReceiptMoney) {
		this.applyReceiptMoney = applyReceiptMoney;
	}

	/**
	 * A boxed Byte flag that is null until set; no range of values is enforced.
	 */
	public Byte getLastNotifyEsb() {
		return lastNotifyEsb;
	}

	public void setLastNotifyEsb(Byte lastNotifyEsb) {
		this.lastNotifyEsb = lastNotifyEsb;
	}

	/**
	 * The pay date is plain text and is never parsed here.
	 */
	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes made through it change this
	 * object; it is null if it was never set.
	 */
	public List<ApplyDetail> getListApplyDetail() {
		return listApplyDetail;
	}

	public void setListApplyDetail(List<ApplyDetail> listApplyDetail) {
		this.listApplyDetail = listApplyDetail;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

}
