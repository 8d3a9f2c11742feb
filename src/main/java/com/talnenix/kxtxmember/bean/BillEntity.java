/*
 * Order record with two float money fields and String id, status and time fields.
 */
package com.talnenix.kxtxmember.bean;

public class BillEntity {
	/**
	 * 运单号
	 */
	public String wayBillNum;
	/**
	 * 送货费用
	 */
	public float proposedPay;
	/**
	 * 代收金:cod额
	 */
	public float codMoney;
	/**
	 * 物流订单的状态
	 */
	public String status;
	public String createTime;
	public String userId;
	public String remark;

	/**
	 * Prints every field in one line, which is handy for logging.
	 */
	@Override
	public String toString() {
		return "BillEntity [wayBillNum=" + wayBillNum + ", proposedPya=" + proposedPay + ", codMoney=" + codMoney
				+ ", status=" + status + ", createTime=" + createTime + ", userId=" + userId + ", remark=" + remark + "]";
	}

}
