/*
 * Holds user and bank-card details for a card request and checks them with one method,
 * parameterCheck. The fields it requires depend on quickFlag. It returns null when the request is
 * acceptable, or the first Chinese error message otherwise.
 */
package com.talnenix.wallet.appModel;

import org.apache.commons.lang.StringUtils;

public class UnbundlBankCard {
    // 输入参数
    public static class Request {

		/** 用户id **/
		private String userId;

		/** 绑卡单号 **/
		private String bindId;

		/** 银行卡号 **/
		private String cardNo;

		/** 卡id **/
		private String cardId;
		/** 卡行号 **/
		private String cardBankNo;
		/** 卡类型 **/
		private String cardType;
		/** 是否是默认卡 **/
		private boolean is_Default;
		/** 所属银行名称 **/
		private String ownBank;
		/** 电话 **/
		private String phone;
		/** 开通渠道 **/
		private String openType;
		/** 是否支持快捷，"1" 为快捷 **/
		private String quickFlag;
		/** 钱包绑卡类型 **/
		private String functionType;

		/**
		 * When quickFlag is exactly "1", userId, cardNo and bindId must be non-blank. Any other
		 * value, including null, takes the else branch, which requires cardBankNo, cardType and
		 * ownBank instead. Writing "1".equals(quickFlag) keeps a null flag from throwing. For
		 * example, quickFlag "1" with a blank bindId returns "绑卡单号不能为空". The same request with
		 * quickFlag "0" passes if the three bank fields are filled.
		 */
		public String parameterCheck() {

			if ("1".equals(quickFlag)) {
				if (StringUtils.isBlank(userId)) {
					return "用户id不能为空";
				} else if (StringUtils.isBlank(cardNo)) {
					return "银行卡号不能为空";
				} else if (StringUtils.isBlank(bindId)) {
					return "绑卡单号不能为空";
				}
			} else {
				if (StringUtils.isBlank(cardBankNo)) {
					return "联行号不能为空";
				}
				else if (StringUtils.isBlank(cardType)) {
					return "卡类型不能为空";
				} else if (StringUtils.isBlank(ownBank)) {
					return "所属银行不能为空";
				}
			}
			return null;
		}
		public String getFunctionType() {
			return functionType;
		}

		public void setFunctionType(String functionType) {
			this.functionType = functionType;
		}

		public String getCardBankNo() {
			return cardBankNo;
		}

		public void setCardBankNo(String cardBankNo) {
			this.cardBankNo = cardBankNo;
		}

		public String getCardId() {
			return cardId;
		}

		public void setCardId(String cardId) {
			this.cardId = cardId;
		}

		public String getCardType() {
			return cardType;
		}

		public void setCardType(String cardType) {
			this.cardType = cardType;
		}

		/**
		 * is_Default is a primitive boolean, so an unset value reads as false. Like cardId, phone,
		 * openType and functionType, it is never checked by parameterCheck.
		 */
		public boolean isIs_Default() {
			return is_Default;
		}

		public void setIs_Default(boolean is_Default) {
			this.is_Default = is_Default;
		}

		public String getOwnBank() {
			return ownBank;
		}

		public void setOwnBank(String ownBank) {
			this.ownBank = ownBank;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getOpenType() {
			return openType;
		}

		public void setOpenType(String openType) {
			this.openType = openType;
		}

		public String getQuickFlag() {
			return quickFlag;
		}

		public void setQuickFlag(String quickFlag) {
			this.quickFlag = quickFlag;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getBindId() {
			return bindId;
		}

		public void setBindId(String bindId) {
			this.bindId = bindId;
		}

		public String getCardNo() {
			return cardNo;
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}
	}

}
