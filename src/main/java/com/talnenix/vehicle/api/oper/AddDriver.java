/*
 * Request holds seven public string fields, two of them image URLs, with no accessors; Response is
 * empty.
 */
package com.talnenix.vehicle.api.oper;

public class AddDriver {
	public static class Request{
		public String driverName,phoneNum,proCityArea,addr,driverNo;
		public  String imgUrl,imgUrl1;
	}
	public static class Response{
		
	}
}
