/*
 * Serializable holder pairing a bank code and name with a second bank code.
 */
package com.talnenix.kxtxmember.ui.pay.vo;

import java.io.Serializable;

/**
 * 银行vo
 * 
 *
 */
public class BankVo implements Serializable{
	
	public String bankCode;
	public String bankName;
	public String iCpcnPayBankCode;
	
}
