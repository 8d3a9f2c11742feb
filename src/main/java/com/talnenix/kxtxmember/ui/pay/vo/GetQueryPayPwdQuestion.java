/*
 * Wraps the request, which carries only a user id, and the response, which carries a list of
 * GetPayPwdQuestionVo entries; both are read and written through plain getters and setters.
 */
package com.talnenix.kxtxmember.ui.pay.vo;

import java.io.Serializable;
import java.util.List;

public class GetQueryPayPwdQuestion implements Serializable {

	private static final long serialVersionUID = -5549406399877939642L;

	public static class Request {
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
	
	public static class Response {
		/**
		 * Stays null until setQuestion is called.
		 */
		private List<GetPayPwdQuestionVo> question;

		public List<GetPayPwdQuestionVo> getQuestion() {
			return question;
		}

		public void setQuestion(List<GetPayPwdQuestionVo> question) {
			this.question = question;
		}

		
	}

}
