/*
 * Request holds only a user id and Response only public String fields, with no checks or accessors
 * in either class.
 */
package com.talnenix.wallet.appModel;

public class GetConfig {

	public static class Request {
		public String userId;
	}

	public static class Response {
		public String maxCanDraw;
		public String zyMoney;
		public String singleLimit;
		public String withdrawRetention;
		public String minFee;
		public String maxFee;
		public String transferRate;
	}

}
