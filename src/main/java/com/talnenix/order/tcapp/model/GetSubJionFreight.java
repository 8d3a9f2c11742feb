/*
 * Queries supplementary freight by departure: the request takes a departure task id and number,
 * and the response returns a list of SubjionFreightGet entries.
 */
package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.SubjionFreightGet;

import java.util.List;

public class GetSubJionFreight {

	public static class Request{

		/**
		 * Neither identifier is checked, so either or both may be null.
		 */
		private String departureId;// 发车任务id
		private String departureNo;// 任务发车编号

		public String getDepartureId() {
			return departureId;
		}

		public void setDepartureId(String departureId) {
			this.departureId = departureId;
		}

		public String getDepartureNo() {
			return departureNo;
		}

		public void setDepartureNo(String departureNo) {
			this.departureNo = departureNo;
		}

	}

	public static class Response{

		/**
		 * data is held by reference and stays null if never set.
		 */
		private List<SubjionFreightGet> data;// 补充运费信息


		public List<SubjionFreightGet> getData() {
			return data;
		}

		public void setData(List<SubjionFreightGet> data) {
			this.data = data;
		}


	}
}
