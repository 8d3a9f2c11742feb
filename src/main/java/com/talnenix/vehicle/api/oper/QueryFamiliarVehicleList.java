/*
 * Pairs a paged request, keyed by memberID with a page number and page size, with a response
 * holding a list of FamiliarVehicleVo rows. All request values are Strings, and nothing here
 * parses or checks them.
 */
package com.talnenix.vehicle.api.oper;

import com.talnenix.vehicle.vo.FamiliarVehicleVo;

import java.io.Serializable;
import java.util.List;

public class QueryFamiliarVehicleList implements Serializable {

	private static final long serialVersionUID = 1042655524610205942L;

	public static class Request {
		private String memberID;
		/**
		 * Page and size arrive as text, so code turning them into numbers has to handle null or
		 * non-numeric input itself.
		 */
		private String page;	// 页码
		private String pagesize;	//每页的数量
		
		public String getMemberID() {
			return memberID;
		}
		public void setMemberID(String memberID) {
			this.memberID = memberID;
		}
		public String getPage() {
			return page;
		}
		public void setPage(String page) {
			this.page = page;
		}
		public String getPagesize() {
			return pagesize;
		}
		public void setPagesize(String pagesize) {
			this.pagesize = pagesize;
		}
	}
	
	public static class Response {
		private List<FamiliarVehicleVo> list;

		public List<FamiliarVehicleVo> getList() {
			return list;
		}

		public void setList(List<FamiliarVehicleVo> list) {
			this.list = list;
		}
	}
}
