package com.talnenix.kxtxmember.ui.pay.vo;

import java.io.Serializable;

/**
 * 卡信息vo
 * 
 *
 */
public class BankCard  implements Serializable{
	/**
	 * isAuth is a String, not a boolean, and its values are not defined here. cardType, isquick
	 * and ownBank are also string codes.
	 */
	public String isAuth;
	/** 账户类型：1：存管户、0：在线支付账户 */
	public String accountType;
	/** true:默认 false：非默认*/
	public boolean defaultFetch;
	/** 卡背景 */
	public String imgCss;
	/** 卡id */
	public String cardId;
	/** 卡名字 */
	public String cardName;
	/** 卡包id */
	public String id;
	/** 缩略卡名 */
	public String cardNum;
	/** 0：储蓄卡；1：信用卡 */
	public String cardType;
	/** 银行名字 */
	public String bankName;
	/** 银行局名 */
	public String cardNo;
	/**快捷支付 1：快捷支付　２：非快捷支付  */
	public String isquick;
	/** 1：富友银行　２：外卡 */
	public String ownBank;

	/** 银行预留手机号 */
	public String phone;
}
