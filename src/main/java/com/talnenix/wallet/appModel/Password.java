/*
 * Holds the fields of a pay-password request and checks them for each operation: setting a new
 * password, setting only the security questions, changing, validating and resetting. Each check
 * method builds its reply in a StringBuffer through an else-if chain, so it stops at the first
 * failing rule and returns that one message, or an empty string when every rule passes. Callers
 * therefore test the result for emptiness rather than for null. The question object is optional
 * when a password is set but required when only the questions are set.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.PayPasswordVo;
import com.talnenix.wallet.businessModel.PayPwdQuestionVo;

import org.apache.commons.lang.StringUtils;

public class Password {
	
	/**
	 * One instance serves every check method, and which fields must be filled depends on the check
	 * the caller runs; for example, oldPassword matters only to the update and validate checks.
	 */
	public static class Request {
		private String oldPassword;
		private String mobile;
		private String sms;
		
		//新密码对象
		private PayPasswordVo payPasswordVo;
		//密码问题对象
		private PayPwdQuestionVo payPwdQuestionVo;
	
		//设置支付密码：用户Id/支付密码不能为空
		public String checkParamsForInsert() {
			StringBuffer msg = new StringBuffer("");
			if (payPasswordVo == null || StringUtils.isBlank(payPasswordVo.getUserId())) {
				msg.append("用户ID为空!");
			} else if (StringUtils.isBlank(payPasswordVo.getPayPassword())) {
				msg.append("支付密码为空!");
			} else if (payPwdQuestionVo != null) {
				if (StringUtils.isBlank(payPwdQuestionVo.getUserId())) {
					msg.append("密码问题中用户ID为空!");
				} else if (StringUtils.isBlank(payPwdQuestionVo.getCardNo())) {
					// Without a card number all three question and answer pairs are required, so
					// one blank among the six fields, say answer2, gives the three-questions
					// message.
					if(StringUtils.isBlank(payPwdQuestionVo.getQuestion1()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer1())
							|| StringUtils.isBlank(payPwdQuestionVo.getQuestion2()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer2())
							|| StringUtils.isBlank(payPwdQuestionVo.getQuestion3()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer3()))
						msg.append("必须设置三个问题!");
				} else if (StringUtils.isNotBlank(payPwdQuestionVo.getCardNo())) {
					// With a card number its length must be 15 or 18, so a 16-character value
					// fails here. After that the questions may be left wholly blank, but a partial
					// set, such as only question1 filled, is rejected because it is neither all
					// filled nor all blank.
					if (payPwdQuestionVo.getCardNo().length() != 15 && payPwdQuestionVo.getCardNo().length() != 18) { msg.append("身份证位数不正确!");}
					else if((StringUtils.isBlank(payPwdQuestionVo.getQuestion1()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer1())
							|| StringUtils.isBlank(payPwdQuestionVo.getQuestion2()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer2())
							|| StringUtils.isBlank(payPwdQuestionVo.getQuestion3()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer3()))
							&& (StringUtils.isNotBlank(payPwdQuestionVo.getQuestion1()) || StringUtils.isNotBlank(payPwdQuestionVo.getAnswer1())
									|| StringUtils.isNotBlank(payPwdQuestionVo.getQuestion2()) || StringUtils.isNotBlank(payPwdQuestionVo.getAnswer2())
									|| StringUtils.isNotBlank(payPwdQuestionVo.getQuestion3()) || StringUtils.isNotBlank(payPwdQuestionVo.getAnswer3())))
						msg.append("三个问题必须全设置!");
				}
			}
			return msg.toString();
		}
		
		//设置支付密码：用户Id/密码问题不能为空
		public String checkParamsForInsertPWD() {
			StringBuffer msg = new StringBuffer("");
			// Unlike checkParamsForInsert, a missing question object is an error here and the
			// password object is never looked at; the question rules that follow match the ones
			// there.
			if (payPwdQuestionVo == null) {
				msg.append("密码问题实体为空!");
			} else if (payPwdQuestionVo != null) {
				if (StringUtils.isBlank(payPwdQuestionVo.getUserId())) {
					msg.append("密码问题中用户ID为空!");
				} else if (StringUtils.isBlank(payPwdQuestionVo.getCardNo())) {
					if(StringUtils.isBlank(payPwdQuestionVo.getQuestion1()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer1())
							|| StringUtils.isBlank(payPwdQuestionVo.getQuestion2()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer2())
							|| StringUtils.isBlank(payPwdQuestionVo.getQuestion3()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer3()))
						msg.append("必须设置三个问题!");
				} else if (StringUtils.isNotBlank(payPwdQuestionVo.getCardNo())) {
					if (payPwdQuestionVo.getCardNo().length() != 15 && payPwdQuestionVo.getCardNo().length() != 18) { msg.append("身份证位数不正确!");}
					else if((StringUtils.isBlank(payPwdQuestionVo.getQuestion1()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer1())
							|| StringUtils.isBlank(payPwdQuestionVo.getQuestion2()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer2())
							|| StringUtils.isBlank(payPwdQuestionVo.getQuestion3()) || StringUtils.isBlank(payPwdQuestionVo.getAnswer3()))
							&& (StringUtils.isNotBlank(payPwdQuestionVo.getQuestion1()) || StringUtils.isNotBlank(payPwdQuestionVo.getAnswer1())
									|| StringUtils.isNotBlank(payPwdQuestionVo.getQuestion2()) || StringUtils.isNotBlank(payPwdQuestionVo.getAnswer2())
									|| StringUtils.isNotBlank(payPwdQuestionVo.getQuestion3()) || StringUtils.isNotBlank(payPwdQuestionVo.getAnswer3())))
						msg.append("三个问题必须全设置!");
				}
			}
			return msg.toString();
		}
		
		/**
		 * The update and validate checks test the same fields in the same order, old password
		 * first, and differ only in their message text; neither looks at the question object.
		 */
		public String checkParamsForUpdate() {
			StringBuffer msg = new StringBuffer("");
			if (StringUtils.isBlank(oldPassword)) {
				msg.append("原密码为空");
			} else if (payPasswordVo == null || StringUtils.isBlank(payPasswordVo.getUserId())) {
				msg.append("用户ID为空!");
			} else if (StringUtils.isBlank(payPasswordVo.getPayPassword())) {
				msg.append("支付密码为空!");
			}
			return msg.toString();
		}
		
		public String checkParamsForValidate() {
			StringBuffer msg = new StringBuffer("");
			if (StringUtils.isBlank(oldPassword)) {
				msg.append("原密码为空!");
			} else if (payPasswordVo == null || StringUtils.isBlank(payPasswordVo.getUserId())) {
				msg.append("用户ID为空!");
			} else if (StringUtils.isBlank(payPasswordVo.getPayPassword())) {
				msg.append("新支付密码为空!");
			}
			return msg.toString();
		}
		
		/**
		 * Reset needs no old password, only the user id and the new password inside payPasswordVo.
		 */
		public String checkParamsForReset() {
			StringBuffer msg = new StringBuffer("");
			if (payPasswordVo == null || StringUtils.isBlank(payPasswordVo.getUserId())) {
				msg.append("用户ID为空!");
			} else if (StringUtils.isBlank(payPasswordVo.getPayPassword())) {
				msg.append("支付密码为空!");
			}
			return msg.toString();
		}
		
		public String getSms() {
			return sms;
		}
		public void setSms(String sms) {
			this.sms = sms;
		}
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		
		public String getOldPassword() {
			return oldPassword;
		}
		public void setOldPassword(String oldPassword) {
			this.oldPassword = oldPassword;
		}

		public PayPasswordVo getPayPasswordVo() {
			return payPasswordVo;
		}

		public void setPayPasswordVo(PayPasswordVo payPasswordVo) {
			this.payPasswordVo = payPasswordVo;
		}

		public PayPwdQuestionVo getPayPwdQuestionVo() {
			return payPwdQuestionVo;
		}

		public void setPayPwdQuestionVo(PayPwdQuestionVo payPwdQuestionVo) {
			this.payPwdQuestionVo = payPwdQuestionVo;
		}
		
	}
}
