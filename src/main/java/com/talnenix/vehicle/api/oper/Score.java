/*
 * Pairs a request holding one ratedId with a response carrying three summary values. Each value is
 * held as a String, so any number formatting is fixed before the setters are called.
 */
package com.talnenix.vehicle.api.oper;

import java.io.Serializable;

public class Score implements Serializable {
	
	private static final long serialVersionUID = -856612684639999739L;

	public static class Request {
		private String ratedId;
		
		public String getRatedId() {
			return ratedId;
		}
		public void setRatedId(String ratedId) {
			this.ratedId = ratedId;
		}
	}
	
	public static class Response {
		private String score;		// 综合得分
		private String gradeCount;	// 评论总数
		/**
		 * Stored as text in whatever form the producer writes, with no range or unit enforced
		 * here.
		 */
		private String highPraise;	// 好评率

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getGradeCount() {
			return gradeCount;
		}

		public void setGradeCount(String gradeCount) {
			this.gradeCount = gradeCount;
		}

		public String getHighPraise() {
			return highPraise;
		}

		public void setHighPraise(String highPraise) {
			this.highPraise = highPraise;
		}
		
	}
}
