/*
 * Plain request and response holders for a pending-settlement query. The request names the payer
 * and a trade bill by id and type, and the response returns the in-transit amount as a string
 * together with a list of pending entries. Neither class validates or derives anything: every
 * accessor reads or writes its field directly, and unset fields stay null.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.PendingSettlementVo;

import java.util.List;

public class PendingSettlement {

	public static class Response {
		private String paying;	//在途未结算金额
		private List<PendingSettlementVo> pendingSettlementVoList;	//待结算信息列表

		public String getPaying() {
			return paying;
		}
		public void setPaying(String paying) {
			this.paying = paying;
		}
		public List<PendingSettlementVo> getPendingSettlementVoList() {
			return pendingSettlementVoList;
		}
		public void setPendingSettlementVoList(List<PendingSettlementVo> pendingSettlementVoList) {
			this.pendingSettlementVoList = pendingSettlementVoList;
		}
	}
	
	public static class Request {
		private String payerMemberId;
		private String tradeBillId;
		private String tradeBillType;
		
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
		public String getPayerMemberId() {
			return payerMemberId;
		}
		public void setPayerMemberId(String payerMemberId) {
			this.payerMemberId = payerMemberId;
		}
	}
}
