package com.talnenix.kxtxmember.ui.pay.vo;

/**
 * 新增银行卡业务对象
 * 
 *
 */
public class AddCard {

	/** 请求参数 */
	public static class Request {
		/** 用户id */
		public String userId;
		/** 会员id */
		public String vipId;
		/** 银行卡卡号  */
		public String bankCardNo;
		/** 银行开户行名称  */
		public String bankCode;
		/** true:易极付卡    false：富友支付卡 */
		public boolean isQuickPay;
		/** 快捷支付银行预留手机号 */
		public String phone;
		/** 银行卡类型  0：储蓄卡；1：信用卡 */
		public String cardType;
	}
	/** 返回参数 */
	public static class Response {
		/**
		 * Both are plain strings; this class defines no success value for code.
		 */
		public String code;
		public String msg;
	}

}
