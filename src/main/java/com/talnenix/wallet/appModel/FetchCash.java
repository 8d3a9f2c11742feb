/*
 * Models a cash withdrawal: Request carries the operator, the user, the amount, fund balances and
 * the target card, and checkParams reports the first missing required field. Response returns a
 * message and the transaction serial number. Request exposes its fields both publicly and through
 * getters and setters.
 */
package com.talnenix.wallet.appModel;

import org.apache.commons.lang.StringUtils;

public class FetchCash {
	
	public static class Request {
		public String operatorId;//操作人ID
		public String operatorName;//操作人姓名
		public String userId;// 用户id
		public String userName;//用户名称
		/**
		 * Must be non-null and non-zero to pass checkParams.
		 */
		public Double amount;//金额
		public String transferMark;//人员资质
		public Double assetsCode_one_money;//自有资金
		public Double assetsCode_two_money;//增值资金
		public String cardId;//提现卡号ID
		public String bankCardNo;//银行卡卡号
		/**
		 * Held as a String alongside the Double amount; checkParams validates amount, not this
		 * field.
		 */
		public String fetchAmount;//提现金额

		/**
		 * Unlike the null that the other request checks return, success here is an empty string.
		 * The StringBuffer starts empty and the else-if chain appends at most one message, so
		 * callers test for emptiness.
		 */
		public String checkParams() {
			StringBuffer msg = new StringBuffer("");
            if(StringUtils.isBlank(userId)){
    			msg.append("用户id为空!");
            }else if(StringUtils.isBlank(userName)){
            	msg.append("用户名称为空!");          	
            }else if(amount == null || amount == 0){
            	
            	msg.append("提现金额为空或为0!");
            }else if(StringUtils.isBlank(transferMark)){
            	msg.append("人员资质为空!");
            }else if(assetsCode_one_money == null){
            	msg.append("自有资金为空!");
            }else if(StringUtils.isBlank(cardId)){
            	msg.append("提现银行卡ID为空!");
            }
			return msg.toString();
		}
		
		public String getFetchAmount() {
			return fetchAmount;
		}

		public void setFetchAmount(String fetchAmount) {
			this.fetchAmount = fetchAmount;
		}

		public String getOperatorId() {
			return operatorId;
		}

		public void setOperatorId(String operatorId) {
			this.operatorId = operatorId;
		}

		public String getOperatorName() {
			return operatorName;
		}

		public void setOperatorName(String operatorName) {
			this.operatorName = operatorName;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getTransferMark() {
			return transferMark;
		}

		public void setTransferMark(String transferMark) {
			this.transferMark = transferMark;
		}

		
		public Double getAmount() {
			return amount;
		}

		public void setAmount(Double amount) {
			this.amount = amount;
		}

		public Double getAssetsCode_one_money() {
			return assetsCode_one_money;
		}

		public void setAssetsCode_one_money(Double assetsCode_one_money) {
			this.assetsCode_one_money = assetsCode_one_money;
		}

		public Double getAssetsCode_two_money() {
			return assetsCode_two_money;
		}

		public void setAssetsCode_two_money(Double assetsCode_two_money) {
			this.assetsCode_two_money = assetsCode_two_money;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getCardId() {
			return cardId;
		}

		public void setCardId(String cardId) {
			this.cardId = cardId;
		}

		public String getBankCardNo() {
			return bankCardNo;
		}

		public void setBankCardNo(String bankCardNo) {
			this.bankCardNo = bankCardNo;
		}

		
	}
	public static class Response {
		public String message;
		public String transNo;//交易流水号
		
		public String getTransNo() {
			return transNo;
		}

		public void setTransNo(String transNo) {
			this.transNo = transNo;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}

}
