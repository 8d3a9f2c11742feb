/*
 * Holds the data for the newer transfer flow. Request carries payer and payee ids, names and phone
 * numbers, the amounts, a relationship and a remark; Response carries nothing. No validation
 * exists here, and every field is public as well as exposed through a getter and setter.
 */
package com.talnenix.wallet.appModel;

/**
 * 新版转账
 */
public class TransferAccountsNew {

	/**
	 * Fields start as null. Unlike TransferAccounts.Request, nothing here checks blanks, phone
	 * format or self-transfer, so those rules rest on the code using it.
	 */
	public static class Request {
		/**
		 * 付款者会员ID
		 */
		public String payerVipId;
		/**
		 * 付款者姓名
		 */
		public String payerName;
		/**
		 * 付款者号码
		 */
		public String payerPhoneNum;
		/**
		 * 收款者会员ID
		 */
		public String payeeVipId;
		/**
		 * 收款者姓名
		 */
		public String payeeName;
		/**
		 * 收款者手机号
		 */
		public String payeePhoneNum;
		/**
		 * 实际到账金额
		 */
		public String payAmount;
		/**
		 * 手续费金额
		 */
		public String feeAmount;
		/**
		 * 交易总金额
		 */
		public String totalAmount;
		/**
		 * 付款人与收款人的关系
		 */
		public String relationship;
		/**
		 * 交易说明
		 */
		public String remark;

		public String getPayerVipId() {
			return payerVipId;
		}

		public void setPayerVipId(String payerVipId) {
			this.payerVipId = payerVipId;
		}

		public String getPayerName() {
			return payerName;
		}

		public void setPayerName(String payerName) {
			this.payerName = payerName;
		}

		public String getPayerPhoneNum() {
			return payerPhoneNum;
		}

		public void setPayerPhoneNum(String payerPhoneNum) {
			this.payerPhoneNum = payerPhoneNum;
		}

		public String getPayeeVipId() {
			return payeeVipId;
		}

		public void setPayeeVipId(String payeeVipId) {
			this.payeeVipId = payeeVipId;
		}

		public String getPayeeName() {
			return payeeName;
		}

		public void setPayeeName(String payeeName) {
			this.payeeName = payeeName;
		}

		public String getPayeePhoneNum() {
			return payeePhoneNum;
		}

		public void setPayeePhoneNum(String payeePhoneNum) {
			this.payeePhoneNum = payeePhoneNum;
		}

		/**
		 * Amounts are plain strings returned exactly as set, with no parsing or rounding, so their
		 * format is whatever the sender supplied.
		 */
		public String getPayAmount() {
			return payAmount;
		}

		public void setPayAmount(String payAmount) {
			this.payAmount = payAmount;
		}

		public String getFeeAmount() {
			return feeAmount;
		}

		public void setFeeAmount(String feeAmount) {
			this.feeAmount = feeAmount;
		}

		public String getTotalAmount() {
			return totalAmount;
		}

		public void setTotalAmount(String totalAmount) {
			this.totalAmount = totalAmount;
		}

		public String getRelationship() {
			return relationship;
		}

		public void setRelationship(String relationship) {
			this.relationship = relationship;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

	}

	/**
	 * Declares no fields, so an instance carries no data back to the caller.
	 */
	public static class Response {

	}
}
