/*
 * Fetches charge types with an empty request; the response Reponse holds a package-private list,
 * so classes in this package can also read the field directly.
 */
package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.SubjionFreightType;

import java.util.List;

public class GetSubjionFreightType {
	
	public static class Request{
		
	}

	public static class Reponse{
		List<SubjionFreightType> data;
		public List<SubjionFreightType> getData() {
			return data;
		}

		public void setData(List<SubjionFreightType> data) {
			this.data = data;
		}
	}
}
