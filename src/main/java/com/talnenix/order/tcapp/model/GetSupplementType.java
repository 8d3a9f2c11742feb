/*
 * Fetches supplement types with an empty request; the response holds a list of SupplementType
 * entries that is null until set.
 */
package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.SupplementType;

import java.util.List;

public class GetSupplementType {
	public static class Request{

	}

	public static class Response{
		private List<SupplementType> list;

		public List<SupplementType> getList() {
			return list;
		}

		public void setList(List<SupplementType> list) {
			this.list = list;
		}
	}
}
