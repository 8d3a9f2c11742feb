/*
 * Carries the data for a third-party payment call. Request holds the order, payer, payee, operator
 * and fee lines sent in. Response holds what comes back, such as payment parameters, a callback
 * address and a payment order number. The only logic is Request.checkParams, which should run
 * before the request is used; it returns an empty string when every rule passes and the Chinese
 * error text otherwise. Response is a plain holder with no checks.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.utils.ParameUtils;
import com.talnenix.wallet.businessModel.AppPayResData;
import com.talnenix.wallet.businessModel.BocPayData;
import com.talnenix.wallet.businessModel.PayOrderVo;
import com.talnenix.wallet.typeEnum.PaymentTypeNewEnum;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 第三方支付请求与响应对象
 */
public class ThirdPay {
	/**
	 * Serializable request body. orderType, remark, relatedId, relatedName and tradeBillCreateTime
	 * are carried along but never examined by checkParams, so they may be null or blank.
	 */
	public static class Request implements Serializable {
		private String orderId; // 订单id
		private String orderNo; // 订单号
		private Integer orderType; // 订单类型
		private String totalMoney; // 支付总金额

		private String payerOrgOrVipId; // 付款人所属组织OR会员id
		private String payerOrgOrVipName; // 付款人所属组织OR会员名称

		private String payeeOrgOrVipId; // 收款人所属组织OR会员id
		private String payeeOrgOrVipName; // 收款人所属组织OR会员名称

		private Integer tradeType; // 交易类型

		private Integer transactionBillType; // 交易单类型

		/**
		 * Fee lines of the order. checkParams requires at least one, and each must have a fee type
		 * code, a supplement-bill flag and an amount that ParameUtils.isMoney accepts.
		 */
		private List<PayOrderVo> payOrders;

		private String remark; // 订单备注

		private String optOrgOrVipId; // 操作者会员或者组织id
		private String optOrgOrVipName; // 操作者会员或者组织名称

		private String optPhoneNum; // 操作者手机号
		
		private Integer paymentType;//支付类型
		
		private String relatedId;//关联id
		
		private String relatedName;//关联名称
		
		// 交易凭证创建日期
		private String tradeBillCreateTime;
		
		
		/**
		 * Validates the request and returns its error text, or an empty string when it is valid,
		 * so callers test for emptiness rather than null. The top-level fields are checked in a
		 * fixed else-if order, and only the first failure is reported. The fee lines are examined
		 * only after all of those pass.
		 */
		public String checkParams() {
			StringBuffer msg = new StringBuffer("");
			if (StringUtils.isBlank(orderId)) {
				msg.append("订单id为空!");
			} else if (StringUtils.isBlank(orderNo)) {
				msg.append("订单号为空!");
			} else if (StringUtils.isBlank(totalMoney) || !ParameUtils.isMoney(totalMoney)) {
				msg.append("支付总金额为空或金额格式不正确！");
			} else if (StringUtils.isBlank(payerOrgOrVipId)) {
				msg.append("付款人id为空!");
			} else if (StringUtils.isBlank(payerOrgOrVipName)) {
				msg.append("付款人姓名为空!");
			} else if (StringUtils.isBlank(payeeOrgOrVipId)) {
				msg.append("收款人Id为空!");
			} else if (StringUtils.isBlank(payeeOrgOrVipName)) {
				msg.append("付款人姓名为空!");
			} else if (tradeType == null) {
				msg.append("交易类型为空!");
			} else if (transactionBillType == null) {
				msg.append("交易单类型为空!");
			} else if (StringUtils.isBlank(optOrgOrVipId)) {
				msg.append("操作者Id为空!");
			} else if (StringUtils.isBlank(optOrgOrVipName)) {
				msg.append("操作者为姓名空!");
			} else if (StringUtils.isBlank(optPhoneNum) || !ParameUtils.isPhoneNum(optPhoneNum)) {
				msg.append("操作者手机号为空!");
			}
			else if(!(PaymentTypeNewEnum.isContainCode(paymentType))){
				msg.append("支付类型空或不存在!");
			}
			else if (payOrders == null || payOrders.size()<=0) {
				msg.append("费用类型集合为空!");
			} else {
				if (payOrders != null && payOrders.size() > 0) {
					// Unlike the top-level checks, this loop does not stop at a bad line. Each
					// failing fee line adds one message, for the first rule it breaks, and the
					// messages are concatenated. For example, two lines where the first has a
					// blank fee type code and the second a blank amount produce "费用类型为空!" followed
					// by "当前费用类型金额为空或金额格式不正确!" in one string.
					for (PayOrderVo v : payOrders) {
						if (StringUtils.isBlank(v.getFeeTypeCode())) {
							msg.append("费用类型为空!");
						} else if (StringUtils.isBlank(v.getIsSupplementBill())) {
							msg.append("是否增补单为空!");
						} else if (StringUtils.isBlank(v.getAmount()) || !ParameUtils.isMoney(v.getAmount())) {
							msg.append("当前费用类型金额为空或金额格式不正确!");
						}
					}
				}
			}
			// An empty result means no rule was broken; a non-empty one may hold several fee-line
			// messages joined without separators.
			return msg.toString();
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public Integer getOrderType() {
			return orderType;
		}

		public void setOrderType(Integer orderType) {
			this.orderType = orderType;
		}

		public String getTotalMoney() {
			return totalMoney;
		}

		public void setTotalMoney(String totalMoney) {
			this.totalMoney = totalMoney;
		}

		public String getPayerOrgOrVipId() {
			return payerOrgOrVipId;
		}

		public void setPayerOrgOrVipId(String payerOrgOrVipId) {
			this.payerOrgOrVipId = payerOrgOrVipId;
		}

		public String getPayerOrgOrVipName() {
			return payerOrgOrVipName;
		}

		public void setPayerOrgOrVipName(String payerOrgOrVipName) {
			this.payerOrgOrVipName = payerOrgOrVipName;
		}

		public String getPayeeOrgOrVipId() {
			return payeeOrgOrVipId;
		}

		public void setPayeeOrgOrVipId(String payeeOrgOrVipId) {
			this.payeeOrgOrVipId = payeeOrgOrVipId;
		}

		public String getPayeeOrgOrVipName() {
			return payeeOrgOrVipName;
		}

		public void setPayeeOrgOrVipName(String payeeOrgOrVipName) {
			this.payeeOrgOrVipName = payeeOrgOrVipName;
		}

		public List<PayOrderVo> getPayOrders() {
			return payOrders;
		}

		public void setPayOrders(List<PayOrderVo> payOrders) {
			this.payOrders = payOrders;
		}

		public Integer getTradeType() {
			return tradeType;
		}

		public void setTradeType(Integer tradeType) {
			this.tradeType = tradeType;
		}

		public Integer getTransactionBillType() {
			return transactionBillType;
		}

		public void setTransactionBillType(Integer transactionBillType) {
			this.transactionBillType = transactionBillType;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getOptOrgOrVipId() {
			return optOrgOrVipId;
		}

		public void setOptOrgOrVipId(String optOrgOrVipId) {
			this.optOrgOrVipId = optOrgOrVipId;
		}

		public String getOptOrgOrVipName() {
			return optOrgOrVipName;
		}

		public void setOptOrgOrVipName(String optOrgOrVipName) {
			this.optOrgOrVipName = optOrgOrVipName;
		}

		public String getOptPhoneNum() {
			return optPhoneNum;
		}

		public void setOptPhoneNum(String optPhoneNum) {
			this.optPhoneNum = optPhoneNum;
		}

		public Integer getPaymentType() {
			return paymentType;
		}

		public void setPaymentType(Integer paymentType) {
			this.paymentType = paymentType;
		}

		public String getRelatedId() {
			return relatedId;
		}

		public void setRelatedId(String relatedId) {
			this.relatedId = relatedId;
		}

		public String getRelatedName() {
			return relatedName;
		}

		public void setRelatedName(String relatedName) {
			this.relatedName = relatedName;
		}

		public String getTradeBillCreateTime() {
			return tradeBillCreateTime;
		}

		public void setTradeBillCreateTime(String tradeBillCreateTime) {
			this.tradeBillCreateTime = tradeBillCreateTime;
		}

	
	}

	/**
	 * Response holder with no validation. Which of its payment-data fields are filled is decided
	 * by the code that builds it.
	 */
	public static class Response {
		public String alipayParam;//支付宝支付参数
		private String callbackUrl; // 回调参数
		private BocPayData bocPayData;

		/**
		 * Kept as a string, like updateTime; no format is imposed on either here.
		 */
		private String paymentOrderNo;
		
		private String updateTime;
		private AppPayResData appPayResData;
		
		
		
		public String getCallbackUrl() {
			return callbackUrl;
		}

		public void setCallbackUrl(String callbackUrl) {
			this.callbackUrl = callbackUrl;
		}

		public BocPayData getBocPayData() {
			return bocPayData;
		}

		public void setBocPayData(BocPayData bocPayData) {
			this.bocPayData = bocPayData;
		}

		public String getPaymentOrderNo() {
			return paymentOrderNo;
		}

		public void setPaymentOrderNo(String paymentOrderNo) {
			this.paymentOrderNo = paymentOrderNo;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public AppPayResData getAppPayResData() {
			return appPayResData;
		}

		public void setAppPayResData(AppPayResData appPayResData) {
			this.appPayResData = appPayResData;
		}
		
		

	}
}
