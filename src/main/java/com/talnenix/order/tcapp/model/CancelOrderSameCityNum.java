/*
 * Pairs a request with a role type and user organisation id with a response holding a cancel
 * count; the count is a string, so callers parse it themselves.
 */
package com.talnenix.order.tcapp.model;

public class CancelOrderSameCityNum {

	public static class Request {
		private String roleType;// 角色类型
		private String userOrgId;

		public String getRoleType() {
			return roleType;
		}

		public void setRoleType(String roleType) {
			this.roleType = roleType;
		}

		public String getUserOrgId() {
			return userOrgId;
		}

		public void setUserOrgId(String userOrgId) {
			this.userOrgId = userOrgId;
		}
	}

	public static class Response {
		private String cancelNum;

		public String getCancelNum() {
			return cancelNum;
		}

		public void setCancelNum(String cancelNum) {
			this.cancelNum = cancelNum;
		}
	}
}
