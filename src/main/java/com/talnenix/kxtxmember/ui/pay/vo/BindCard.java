package com.talnenix.kxtxmember.ui.pay.vo;

/**
 * 绑定银行卡业务操作
 * 
 *
 */
public class BindCard {
	
	/**
	 * 请求参数
	 */
	public static class Request {
		/** 卡号  */
		public String cardNo;
		/** 开户行  */
		public String cardBankNo;
		/** 用户id */
		public String userId;
		/** 创建者 */
		public String createUserName;
		/** 创建者id */
		public String createUserVipId;
		/** 手机号 */
		public String phoneNumber;
		/**
		 * ownBank, isQuick and cardType are strings here, so isQuick is sent as text while
		 * AddCard.Request uses a boolean.
		 */
		public String ownBank;
		/** true:易极付卡    false：富友支付卡 */
		public String isQuick;
		/** 银行卡类型  0：储蓄卡；1：信用卡 */
		public String cardType;
	}
	
	/**
	 * 返回参数
	 */
	public static class Response {
		/**
		 * txSN and status are plain strings with no values defined here.
		 */
		public String txSN;
		public String status;
	}
	
}
