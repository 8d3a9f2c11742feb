/*
 * Request carries a member id, paging values and a vehicle number, all as strings; Response
 * returns a list of FamiliarVehicleVo records.
 */
package com.talnenix.vehicle.appModel;

import com.talnenix.vehicle.businessModel.FamiliarVehicleVo;

import java.io.Serializable;
import java.util.List;

public class QueryFamiliarVehicleList implements Serializable {

	/**
	 * Same value as in QueryFamiliarVehicle; it applies to this outer class only, not to the
	 * nested Request or Response.
	 */
	private static final long serialVersionUID = 1042655524610205942L;

	public static class Request {

		private String memberID;
		/**
		 * Page and page size are kept as strings, so no numeric range is checked here and whatever
		 * text is set passes through as is.
		 */
		private String page;
		private String pagesize;
		public String vehicleNum;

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

		public String getVehicleNum() {
			return vehicleNum;
		}

		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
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
