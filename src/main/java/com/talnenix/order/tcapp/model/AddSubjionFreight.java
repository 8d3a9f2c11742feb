/*
 * Wraps a request to add a charge to an order in a nested Request of five string fields; the
 * nested Response has no fields, so it carries nothing back.
 */
package com.talnenix.order.tcapp.model;

public class AddSubjionFreight {

	public static class Request {

		private String orderId;// 零担单号
		/**
		 * addCharge is a string, so the amount is neither parsed nor range-checked here.
		 */
		private String addCharge;// 加收费用
		/**
		 * The accessor names follow the field's spelling, so renaming the field means renaming
		 * both accessors.
		 */
		private String addServcieId;// 费用id
		private String applyMember;// 申请人id
		private String sendFlag;// 加收站点id

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getAddCharge() {
			return addCharge;
		}

		public void setAddCharge(String addCharge) {
			this.addCharge = addCharge;
		}

		public String getAddServcieId() {
			return addServcieId;
		}

		public void setAddServcieId(String addServcieId) {
			this.addServcieId = addServcieId;
		}


		public String getApplyMember() {
			return applyMember;
		}

		public void setApplyMember(String applyMember) {
			this.applyMember = applyMember;
		}



		public String getSendFlag() {
			return sendFlag;
		}

		public void setSendFlag(String sendFlag) {
			this.sendFlag = sendFlag;
		}

	}

	public static class Response {

	}

}
