/*
 * Request holds an org id and a phone number with no validation, and Response returns a list of
 * OtherUserVo. Both classes expose public fields alongside their getters and setters.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.OtherUserVo;

import java.util.List;

public class GetUserList {

	public static class Request {
		public String orgId;//机构ID
		public String otherPhone;//电话号码
		public String getOrgId() {
			return orgId;
		}
		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}
		public String getOtherPhone() {
			return otherPhone;
		}
		public void setOtherPhone(String otherPhone) {
			this.otherPhone = otherPhone;
		}
		
		
	}
	
	public static class Response {
		public List<OtherUserVo> otherUsers;
		
		public List<OtherUserVo> getOtherUsers() {
			return otherUsers;
		}
		public void setOtherUsers(List<OtherUserVo> otherUsers) {
			this.otherUsers = otherUsers;
		}
	}
	
}
