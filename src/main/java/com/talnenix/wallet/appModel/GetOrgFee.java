/*
 * Request names a payer and a payee by vip id and does no validation of its own. Response returns
 * a TransferVo and an OrgPermissonVo side by side. Both classes expose public fields alongside
 * getters and setters, so either access path reads the same value.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.OrgPermissonVo;
import com.talnenix.wallet.businessModel.TransferVo;

public class GetOrgFee {
	
	public static class Request {
		public String payerVipId;
		public String payeeVipId;
		
		
		public String getPayerVipId() {
			return payerVipId;
		}
		public void setPayerVipId(String payerVipId) {
			this.payerVipId = payerVipId;
		}
		public String getPayeeVipId() {
			return payeeVipId;
		}
		public void setPayeeVipId(String payeeVipId) {
			this.payeeVipId = payeeVipId;
		}
		

	}
	
	
	public static class Response {
		public TransferVo transfer;
		public OrgPermissonVo orgInfo;
		public TransferVo getTransfer() {
			return transfer;
		}
		public void setTransfer(TransferVo transfer) {
			this.transfer = transfer;
		}
		public OrgPermissonVo getOrgInfo() {
			return orgInfo;
		}
		public void setOrgInfo(OrgPermissonVo orgInfo) {
			this.orgInfo = orgInfo;
		}
		
	}

}
