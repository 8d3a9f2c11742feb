/*
 * Filters and pages a transaction-cost listing: Request holds page settings plus optional string
 * filters on bill type, bill id, payer, date range, payment mode, fee type and settlement status.
 * Response returns the TranCostVo list. Nothing is validated here, so each filter string is passed
 * on as given, including null and blank values.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.TranCostVo;

import java.util.List;

public class GetTranCostList {
	
	
	public static class Request {
		/**
		 * Defaults to page 1 and 10 rows when the caller never sets them. Passing null to
		 * setPageNum or setLimit replaces the default with null rather than restoring it.
		 */
		public Integer pageNum = 1; // 当前页码
		public Integer limit = 10; // 每页的条数
		public String tradeBillType; // 交易类型
		public String tradeBillId; // 交易流水号
		public String payerMemberId; // 付款人会员号
		/**
		 * The start and end dates are plain strings, with no format or ordering check here.
		 */
		public String feeStartDate; // 交易开始日期
		public String feeEndDate; // 交易结束日期
		public String paymentMode; // 费用支付方式
		public String lossesFeeType; // 转账单类型
		public String balanceStatus; // 交易结算状态

		public Integer getPageNum() {
			return pageNum;
		}

		public void setPageNum(Integer pageNum) {
			this.pageNum = pageNum;
		}

		public Integer getLimit() {
			return limit;
		}

		public void setLimit(Integer limit) {
			this.limit = limit;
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

		public String getPayerMemberId() {
			return payerMemberId;
		}

		public void setPayerMemberId(String payerMemberId) {
			this.payerMemberId = payerMemberId;
		}

		public String getFeeStartDate() {
			return feeStartDate;
		}

		public void setFeeStartDate(String feeStartDate) {
			this.feeStartDate = feeStartDate;
		}

		public String getFeeEndDate() {
			return feeEndDate;
		}

		public void setFeeEndDate(String feeEndDate) {
			this.feeEndDate = feeEndDate;
		}

		public String getPaymentMode() {
			return paymentMode;
		}

		public void setPaymentMode(String paymentMode) {
			this.paymentMode = paymentMode;
		}

		public String getLossesFeeType() {
			return lossesFeeType;
		}

		public void setLossesFeeType(String lossesFeeType) {
			this.lossesFeeType = lossesFeeType;
		}

		public String getBalanceStatus() {
			return balanceStatus;
		}

		public void setBalanceStatus(String balanceStatus) {
			this.balanceStatus = balanceStatus;
		}
	}
	
	
	public static class Response {
		
		  public List<TranCostVo> tranCosts; 
		  
		  public List<TranCostVo> getTranCosts() {
			return tranCosts;
		}
		public void setTranCosts(List<TranCostVo> tranCosts) {
			this.tranCosts = tranCosts;
		}
		
	}

}
