/*
 * Uses the same departure id and number request as the list query, but its response Repose extends
 * SubjionFreightGet and adds nothing, so a single entry's fields come from that parent.
 */
package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.SubjionFreightGet;

/**
 * 查询单条补充运费信息
 */
public class GetSubjionFreightOne {

	public static class Request {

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

	public static class Repose extends SubjionFreightGet{


	}

}
