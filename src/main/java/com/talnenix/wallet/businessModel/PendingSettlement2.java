/*
 * Groups the request and response of a pending-settlement lookup as two static nested classes.
 * Request names a waybill by payee member id, trade bill type, trade bill id and an in/out order
 * type, and can carry a WayBillSign. Response returns the pay status, trade type, supplement-bill
 * flag, bill type, a list of PendingSettlementVo and a total amount.
 */
package com.talnenix.wallet.businessModel;

import com.talnenix.tms.vo.WayBillSign;

import java.util.ArrayList;
import java.util.List;

/**
 * 待结算信息
 */
public  class PendingSettlement2 {


	public static class Response {
		private String payStatus;
		private String tradeType;
		private String isSupplementBill;//是否是补单
		private String transactionBillType;//交易账单类型
		private List<PendingSettlementVo> pendingSettlementVoList;
		/**
		 * Public and without accessors; nothing here sums the list into it, so it holds whatever
		 * the filler set, or null.
		 */
		public String totalAmount ;

		public String getPayStatus() {
			return payStatus;
		}

		public void setPayStatus(String payStatus) {
			this.payStatus = payStatus;
		}

		/**
		 * Starts the list empty rather than null, so callers can add to it or iterate over it at
		 * once. setPendingSettlementVoList can still replace it, null included.
		 */
		public Response() {
			super();
			this.pendingSettlementVoList = new ArrayList<PendingSettlementVo>();

		}
		public List<PendingSettlementVo> getPendingSettlementVoList() {
			return pendingSettlementVoList;
		}

		public void setPendingSettlementVoList(List<PendingSettlementVo> pendingSettlementVoList) {
			this.pendingSettlementVoList = pendingSettlementVoList;
		}

		public String getTradeType() {
			return tradeType;
		}

		public void setTradeType(String tradeType) {
			this.tradeType = tradeType;
		}

		public String getIsSupplementBill() {
			return isSupplementBill;
		}

		public void setIsSupplementBill(String isSupplementBill) {
			this.isSupplementBill = isSupplementBill;
		}

		public String getTransactionBillType() {
			return transactionBillType;
		}

		public void setTransactionBillType(String transactionBillType) {
			this.transactionBillType = transactionBillType;
		}
	}

	public static class Request {
		//运单类型 + 交易单号  + 运单类型
		public String payeeMemberId;
		public String tradeBillType;
		public String tradeBillId;
		public String ordertype;//出入库单的类型

		/**
		 * Optional sign-off data for the waybill; it stays null unless set.
		 */
		public WayBillSign wayBillSign;
		public String getPayeeMemberId() {
			return payeeMemberId;
		}
		public void setPayeeMemberId(String payeeMemberId) {
			this.payeeMemberId = payeeMemberId;
		}
		public String getTradeBillType() {
			return tradeBillType;
		}
		public void setTradeBillType(String tradeBillType) {
			this.tradeBillType = tradeBillType;
		}
		public String getTradeBillId() {
			return tradeBillId;
		}
		public void setTradeBillId(String tradeBillId) {
			this.tradeBillId = tradeBillId;
		}

		public String getOrdertype() {
			return ordertype;
		}

		public void setOrdertype(String ordertype) {
			this.ordertype = ordertype;
		}

		public WayBillSign getWayBillSign() {
			return wayBillSign;
		}

		public void setWayBillSign(WayBillSign wayBillSign) {
			this.wayBillSign = wayBillSign;
		}
	}
}
