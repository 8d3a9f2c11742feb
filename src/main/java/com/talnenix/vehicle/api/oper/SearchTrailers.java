/*
 * Pairs a request naming an owner by memberID with a response listing the Trailer objects returned
 * for that owner; both nested classes are plain holders.
 */
package com.talnenix.vehicle.api.oper;

import com.talnenix.vehicle.businessModel.Trailer;

import java.io.Serializable;
import java.util.List;

/**
 * 根据查询车头下绑定的车尾
 */
public class SearchTrailers implements Serializable{
    private static final long serialVersionUID = 1L;

    public static class Request {
      //车主ID
    	public String memberID;

		public String getMemberID() {
			return memberID;
		}

		public void setMemberID(String memberID) {
			this.memberID = memberID;
		}
    }

    public static class Response {

    	/**
    	 * Null until it is set.
    	 */
    	public List<Trailer> data;

		public List<Trailer> getData() {
			return data;
		}

		public void setData(List<Trailer> data) {
			this.data = data;
		}
    }
}
