/*
 * Carries a payment request for a set of orders and validates it before use. checkParams first
 * fills a blank orgId or hubId with its default. It then checks the payer, payment mode, phone,
 * bill type, order id, each order line and finally the total, returning the first failure's
 * message or an empty string. Phone, money and code format tests are delegated to ParameUtils and
 * the two enums.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.utils.ParameUtils;
import com.talnenix.wallet.businessModel.PayOrderVo;
import com.talnenix.wallet.typeEnum.PaymentModeEnum;
import com.talnenix.wallet.typeEnum.TradeBillTypeEnum;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PayAccounts {

	public static class Response {}
	
	public static class Request {
		
		
		/**
		 * These are public fields with starting values. The org and hub ids fall back to these
		 * values and are put back by checkParams if a caller blanks them. paymentMode, orderType
		 * and transType also start set, so an untouched paymentMode passes only if PaymentModeEnum
		 * contains its default code.
		 */
		public String orgId="zz0000";
		
		public String hubId="sn0000";
		
		public String operName="";
		
		public String paymentMode="3";//支付类型
		
		public String otherUserId="";
		
		public String otherPhone="";
		
		public String tradeBillType="";//单据类型
		
		public String phoneNum="";//用户手机号
		
		public String orderNo="";//来源订单号
		
		public String orderId="";//来源订单id
		
		public String orderType="1";//来源订单类型
		
		public String transType="2";
		
		public String userId="";//发起支付会员id
		
		public String amountMoney="";//订单总金额
		
		public String paymentOrderNo = "";	//支付单号
		
		/**
		 * Unlike the string fields, this list has no starting value and begins as null, which
		 * checkParams reports as an empty order list.
		 */
		public List<PayOrderVo> payOrders;//订单详情
		
		public String checkParams() {
			StringBuffer msg = new StringBuffer("");
			// Defaults are restored before validation and whatever its outcome, so calling
			// checkParams changes orgId and hubId even when it returns an error.
			if(StringUtils.isBlank(orgId)){
				orgId="zz0000";
			}
			if(StringUtils.isBlank(hubId)){
				hubId="sn0000";
			}
			// Order of checks: user id, payment mode, phone, bill type, order id, then the order
			// lines, then the total amount.
			if(StringUtils.isBlank(userId)){
				msg.append("用户id为空!");
			}else if(StringUtils.isBlank(paymentMode) || !PaymentModeEnum.isContainCode(paymentMode)){
				msg.append("支付类型为空或不存在!");
			}else if(StringUtils.isBlank(phoneNum) || !ParameUtils.isPhoneNum(phoneNum))
			{ msg.append("用户手机号码为空或格式不正确!");}
			else if(StringUtils.isBlank(tradeBillType) || !TradeBillTypeEnum.isContainCode(tradeBillType))
			{ msg.append("单据类型为空或不存在!");}
			else if(StringUtils.isBlank(orderId))
			{ msg.append("订单id为空或不存在!");}
			else if(payOrders == null || payOrders.size() <= 0)
			{ msg.append("订单实体类为空!");}
			else if(payOrders != null && payOrders.size() > 0)
			{
				// Each line needs a fee type code, a losses-detail id and a positive money amount;
				// the loop breaks at the first bad line, so only one line's problem is reported.
				for(PayOrderVo v : payOrders)
				{
					if(StringUtils.isBlank(v.getFeeTypeCode()))
					{
						msg.append("费用类型为空!");
						break;
					}
					if(StringUtils.isBlank(v.getLossesDetailId()))
					{
						msg.append("挂账id为空!");
						break;
					}
					// Short-circuiting keeps Double.valueOf from ever seeing text that
					// ParameUtils.isMoney rejects. A value such as 0.00 that passes the format
					// test but parses to zero still fails the last comparison.
					if(StringUtils.isBlank(v.getAmount()) || !ParameUtils.isMoney(v.getAmount()) || Double.valueOf(v.getAmount()) <= 0)
					{
						msg.append("当前费用类型金额为空或金额格式不正确!");
						break;
					}
				}
			}
			// The empty-message guard means the total is checked only when every earlier rule
			// passed, which keeps the reply to a single message.
			if(msg.length() == 0 && (StringUtils.isBlank(amountMoney) || !ParameUtils.isMoney(amountMoney) || Double.valueOf(amountMoney) <= 0))
			{ msg.append("支付总金额为空或格式不正确!");}
			return msg.toString();
		}

		public String getOtherUserId() {
			return otherUserId;
		}

		public void setOtherUserId(String otherUserId) {
			this.otherUserId = otherUserId;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getAmountMoney() {
			return amountMoney;
		}

		public void setAmountMoney(String amountMoney) {
			this.amountMoney = amountMoney;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getOrderType() {
			return orderType;
		}

		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}

		public String getTransType() {
			return transType;
		}

		public void setTransType(String transType) {
			this.transType = transType;
		}

		public String getPhoneNum() {
			return phoneNum;
		}

		public void setPhoneNum(String phoneNum) {
			this.phoneNum = phoneNum;
		}

		public String getTradeBillType() {
			return tradeBillType;
		}

		public void setTradeBillType(String tradeBillType) {
			this.tradeBillType = tradeBillType;
		}

		public List<PayOrderVo> getPayOrders() {
			return payOrders;
		}

		public void setPayOrders(List<PayOrderVo> payOrders) {
			this.payOrders = payOrders;
		}

		public String getOtherPhone() {
			return otherPhone;
		}

		public void setOtherPhone(String otherPhone) {
			this.otherPhone = otherPhone;
		}

		public String getPaymentMode() {
			return paymentMode;
		}

		public void setPaymentMode(String paymentMode) {
			this.paymentMode = paymentMode;
		}

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

		public String getHubId() {
			return hubId;
		}

		public void setHubId(String hubId) {
			this.hubId = hubId;
		}

		public String getOperName() {
			return operName;
		}

		public void setOperName(String operName) {
			this.operName = operName;
		}

		public String getPaymentOrderNo() {
			return paymentOrderNo;
		}

		public void setPaymentOrderNo(String paymentOrderNo) {
			this.paymentOrderNo = paymentOrderNo;
		}
		
	}
}
