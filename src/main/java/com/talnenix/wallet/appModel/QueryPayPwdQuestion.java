/*
 * Request and response holders for fetching a user's pay-password questions. The request's
 * checkParams returns an empty string when userId is non-blank and a single message otherwise.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.PayPwdQuestionVo;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class QueryPayPwdQuestion implements Serializable {

	private static final long serialVersionUID = -5549406399877939642L;
	
	public static class Request{
		private String userId;
		
		//会员Id/OrgId为空
		public String checkParams() {
			StringBuffer msg = new StringBuffer("");
			if (StringUtils.isBlank(userId)) {
				msg.append("会员ID/orgId为空!");
			}
			return msg.toString();
		}
		
		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

	/**
	 * Besides the question object, the response carries two string fields, hasPropert and flag,
	 * which are only stored and read here.
	 */
	public static class Response{
		private PayPwdQuestionVo question;
		private String hasPropert;
		private String flag;
		
		public PayPwdQuestionVo getQuestion() {
			return question;
		}
		public void setQuestion(PayPwdQuestionVo question) {
			this.question = question;
		}
		public String getHasPropert() {
			return hasPropert;
		}
		public void setHasPropert(String hasPropert) {
			this.hasPropert = hasPropert;
		}
		public String getFlag() {
			return flag;
		}
		public void setFlag(String flag) {
			this.flag = flag;
		}
	}
	
}
