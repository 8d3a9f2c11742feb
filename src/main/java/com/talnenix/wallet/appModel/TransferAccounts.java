/*
 * Defines the request and response of a wallet transfer between two users. Request.parameterCheck
 * returns null when the transfer data is acceptable, or the first Chinese error message it finds.
 * Response only carries a list of string maps.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.utils.ParameUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TransferAccounts {
	/**
	 * String fields start as empty strings rather than null, so an unset field fails the blank
	 * checks in parameterCheck. otherName is never checked.
	 */
	public static class Request {
		/**
		 * 付款者姓名
		 */
		public String payerName = "";
		/**
		 * 付款者号码
		 */
		public String phoneNum = "";
		/**
		 * 用户id
		 */
		public String userId = "";
		/**
		 * 对方号码
		 */
		public String otherPhone = "";

		/**
		 * 对方用户id
		 */
		public String otherUserId = "";

		/**
		 * 转账金额
		 */
		public Double amountMoney;

		/**
		 * 对方姓名
		 */
		public String otherName = "";

		/**
		 * Rules are applied in order and the first failure is returned. The amount must be
		 * non-null and above zero: 0.0 returns "转账金额格式不正确:0.0", and null returns the same text
		 * ending in "null". By the time userId and otherUserId are compared, both have passed the
		 * blank checks. So the final equals call cannot meet a null, and a transfer to one's own
		 * id is refused.
		 */
		public String parameterCheck() {
			if (null == amountMoney || amountMoney <= 0) {
				return "转账金额格式不正确:" + amountMoney;
			} else if (StringUtils.isBlank(payerName)) {
				return "用户名不能为空";
			} else if (StringUtils.isBlank(userId)) {
				return "用户id不能为空";
			} else if (StringUtils.isBlank(otherUserId)) {
				return "对方id不能为空";
			} else if (StringUtils.isBlank(otherPhone)) {
				return "对方电话不能为空";
			}
			// 对方电话
			else if (!ParameUtils.isPhoneNum(otherPhone)) {
				return "对方电话格式不正确";
			} else if (StringUtils.isBlank(phoneNum)) {
				return "电话号码不能为空";
			}
			// 电话号码
			else if (!ParameUtils.isPhoneNum(phoneNum)) {
				return "电话格式不正确";
			}
			// 判断是否给自己转账
			else if (userId.equals(otherUserId)) {
				return "不能给自己转账";
			} else {
				return null;
			}
		}

		public String getPayerName() {
			return payerName;
		}

		public void setPayerName(String payerName) {
			this.payerName = payerName;
		}

		public String getPhoneNum() {
			return phoneNum;
		}

		public void setPhoneNum(String phoneNum) {
			this.phoneNum = phoneNum;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getOtherPhone() {
			return otherPhone;
		}

		public void setOtherPhone(String otherPhone) {
			this.otherPhone = otherPhone;
		}

		public Double getAmountMoney() {
			return amountMoney;
		}

		public void setAmountMoney(Double amountMoney) {
			this.amountMoney = amountMoney;
		}

		public String getOtherUserId() {
			return otherUserId;
		}

		public void setOtherUserId(String otherUserId) {
			this.otherUserId = otherUserId;
		}

		public String getOtherName() {
			return otherName;
		}

		public void setOtherName(String otherName) {
			this.otherName = otherName;
		}

	}

	public static class Response {
		/**
		 * 结果列表
		 */
		public List<HashMap<String, String>> list;

		public List<HashMap<String, String>> getList() {
			return list;
		}

		public void setList(List<HashMap<String, String>> list) {
			this.list = list;
		}

	}
}
