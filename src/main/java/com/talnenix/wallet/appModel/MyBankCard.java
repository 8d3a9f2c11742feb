/*
 * Request takes a user id and a type preset to 1; Response returns a BankCardVo list.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.BankCardVo;

import java.util.List;

public class MyBankCard {
	
	public static class Request {
		public String userId;
		public Integer type=1;
	}
	
	public static class Response {
		  public List<BankCardVo> data;
	}

}
