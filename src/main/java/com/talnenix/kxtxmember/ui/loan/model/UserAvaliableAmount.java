/*
 * Groups the request and response shapes for an available-amount lookup. Request adds a product id
 * to the LoanBaseRequest fields. Response wraps one ResponseData, which carries the amount as a
 * Long, a check code, and a list of Overdue records. Every field is a boxed type or a String, so
 * any value missing from the payload stays null rather than zero.
 */
package com.talnenix.kxtxmember.ui.loan.model;

import java.util.List;

public class UserAvaliableAmount {

	public static class Request extends LoanBaseRequest {
		private String productId;

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}
	}

	/**
	 * One overdue loan entry; the overdue amount is kept as a String, so callers must parse it
	 * before doing arithmetic.
	 */
	public static class Overdue {
		private String overdueAmount;// 逾期金额
		private String loanAccountC;// 借据编号
		private String fCustomerId;// 会员Id
		private String customerName;// 会员名称
		private String planCode;// 产品编号

		public String getOverdueAmount() {
			return overdueAmount;
		}

		public void setOverdueAmount(String overdueAmount) {
			this.overdueAmount = overdueAmount;
		}

		public String getLoanAccountC() {
			return loanAccountC;
		}

		public void setLoanAccountC(String loanAccountC) {
			this.loanAccountC = loanAccountC;
		}

		public String getfCustomerId() {
			return fCustomerId;
		}

		public void setfCustomerId(String fCustomerId) {
			this.fCustomerId = fCustomerId;
		}

		public String getCustomerName() {
			return customerName;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public String getPlanCode() {
			return planCode;
		}

		public void setPlanCode(String planCode) {
			this.planCode = planCode;
		}
	}

	public static class ResponseData {
		/**
		 * Boxed Long, so a missing amount reads as null and unboxing it without a check throws.
		 */
		private Long avaliableAmount;
		private Integer checkCode;// 检查码（0：逾期、1、正常、2、超出可用额度）
		/**
		 * Holds the records behind the overdue state that checkCode can report; it may be null
		 * when the server omits it.
		 */
		private List<Overdue> overdueList;

		public Long getAvaliableAmount() {
			return avaliableAmount;
		}

		public void setAvaliableAmount(Long avaliableAmount) {
			this.avaliableAmount = avaliableAmount;
		}

		public Integer getCheckCode() {
			return checkCode;
		}

		public void setCheckCode(Integer checkCode) {
			this.checkCode = checkCode;
		}

		public List<Overdue> getOverdueList() {
			return overdueList;
		}

		public void setOverdueList(List<Overdue> overdueList) {
			this.overdueList = overdueList;
		}
	}

	public static class Response extends LoanBaseResponse {
		/**
		 * Single payload object; getData returns it as stored, or null if it was never set.
		 */
		private ResponseData data;

		public ResponseData getData() {
			return data;
		}

		public void setData(ResponseData data) {
			this.data = data;
		}
	}
}
