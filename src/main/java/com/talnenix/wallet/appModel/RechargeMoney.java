/*
 * Defines the request and response shapes for a recharge call. A caller fills a Request, runs
 * checkParams or checkQuickPayParams, and treats an empty returned string as valid and any text as
 * the reason for rejection. checkParams also writes the defaults back into blank orgId and hubId,
 * so validating changes the request. The Response carries payment identifiers and per-channel
 * payment data back; which channel field gets a value follows the chosen payment method.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.utils.ParameUtils;
import com.talnenix.wallet.businessModel.AppPayResData;
import com.talnenix.wallet.businessModel.BocPayData;
import com.talnenix.wallet.businessModel.PayOrderVo;
import com.talnenix.wallet.typeEnum.ServiceTypeEnum;
import com.talnenix.wallet.typeEnum.TradeBillTypeEnum;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Recharge 充值接口 请求结构体
 */
public class RechargeMoney{

	/**
	 * Mixes public fields with accessors: alipayParam has no getter or setter and is reached only
	 * as a public field, while callbackUrl and bocPayData are private and reached only through
	 * their accessors.
	 */
	public static class Response{
		public AppPayResData appPayResData;
		/** 支付流水号 **/
		public String serialNumber;
		public String paymentOrderNo;
		//第三方支付所需的请求数据,选择哪个支付方式，则对应哪个属性赋值
		public String alipayParam;
		private String callbackUrl; //银联支付后台通知地址
		private BocPayData bocPayData; //中行网站首页支付网关请求编接口对象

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

		public AppPayResData getAppPayResData() {
			return appPayResData;
		}

		public void setAppPayResData(AppPayResData appPayResData) {
			this.appPayResData = appPayResData;
		}

		public String getPaymentOrderNo() {
			return paymentOrderNo;
		}

		public void setPaymentOrderNo(String paymentOrderNo) {
			this.paymentOrderNo = paymentOrderNo;
		}

		public String getSerialNumber() {
			return serialNumber;
		}

		public void setSerialNumber(String serialNumber) {
			this.serialNumber = serialNumber;
		}

    }

	/**
	 * Most String fields start as "" rather than null, so the blank checks treat unset and empty
	 * the same way. paymentType, amount, payOrders and the private card and payment fields start
	 * as null. serviceType starts as "1", so a request that never sets it is validated against
	 * that code.
	 */
	public static class Request {
        //orgId
        public String orgId ="zz0000";
        //码头ＩＤ
        public String hubId ="sn0000";
        //操作人姓名
        public String operName="";
        //用户账号
        public String userName = "";
        //交易账单类型
        public String tradeBillType = "";
        //订单ID
        public String orderId = "";
        //订单编号
        public String orderNo = "";
        //订单类型
        public String orderType ="";
        /**
         * Defaults to 2; neither check method reads it.
         */
        public Integer weiXinType =2;
        //微信_JSAPI_openId
        public String openId="";
        //用户id
        public String userId = "";
        //手机号码
        public String phoneNum= "";
        // 支付方式 PaymentMode
        public Integer paymentType;
        // 金额
        public Double amount;
        // 业务类型
        public String serviceType = "1";


        /** 被充值手机号 **/
    	public String otherPhone ="";
    	/** 被充值人的Id **/
    	public String otherUserId = "";
    	/**
    	 * Required and non-empty only when serviceType is the FUKUAN code; each element must then
    	 * have a fee type code, a lossesDetailId and a money-formatted amount.
    	 */
    	public List<PayOrderVo> payOrders;
    	/** 绑定卡充值    **/
        private String cardId;
        private String cardNo;
        private String payType;
        private String payCode;
        private String resercePhone;
        //来源
        private String source;
        /** 支付流水号 **/
        private String serialNumber;
        /**
         * serialNumber and paymentOrderNo are not checked by either validation method.
         */
        private String paymentOrderNo;

		/**
		 * Restores blank orgId and hubId to their defaults first, even if a later check fails. It
		 * then tests the user fields in a fixed order and stops at the first failure, so at most
		 * one of those messages is returned. The one exception is the payOrders loop, where
		 * messages from several orders can pile up. It returns "" when every check passes.
		 */
		public String checkParams() {
    		StringBuffer msg = new StringBuffer("");
			if(StringUtils.isBlank(orgId)){
				orgId = "zz0000";
			}
			if(StringUtils.isBlank(hubId)){
				hubId = "sn0000";
			}
			// Order matters. For example, with userId "u1", userName blank and an invalid
			// phoneNum, only the user name message comes back and the phone check never runs.
			if(StringUtils.isBlank(userId)){
				msg.append("用户id为空!");
			}else if(StringUtils.isBlank(userName)){
				msg.append("用户名称为空!");
			}else if(StringUtils.isBlank(phoneNum) || !ParameUtils.isPhoneNum(phoneNum)){
				msg.append("用户手机号码为空或格式不正确!");
			}else if(StringUtils.isBlank(serviceType) || !ServiceTypeEnum.isContainCode(serviceType)){
				msg.append("充值类型为空或不存在!");
			}else{
				// amount is only tested for null, so zero or negative values pass this method.
				if(amount == null){
					msg.append("充值金额为空!");
				}else{
					// DAICHONGZHI needs a valid otherPhone and an otherUserId. FUKUAN needs
					// tradeBillType, orderId, otherUserId and payOrders. Any other code that
					// ServiceTypeEnum accepts needs nothing further.
					if(ServiceTypeEnum.DAICHONGZHI.getCode().equals(serviceType)){
                        if (StringUtils.isBlank(otherPhone) || !ParameUtils.isPhoneNum(otherPhone)){
                        	msg.append("被充值人手机号为空或不存在!");
                        }else if(StringUtils.isBlank(otherUserId)){
                        	msg.append("被充值人id为空或不存在!");
                        }
                    }else if(ServiceTypeEnum.FUKUAN.getCode().equals(serviceType)){
                        if(StringUtils.isBlank(tradeBillType) || !TradeBillTypeEnum.isContainCode(tradeBillType)){
                        	msg.append("单据类型为空或不存在!");
                        }else if(StringUtils.isBlank(orderId)){
                        	msg.append("订单id为空或不存在!");
                        }else if(StringUtils.isBlank(otherUserId)){
                        	msg.append("收款人id为空或格式不正确!");
                        }else if(payOrders == null || payOrders.size() <= 0){
                        	msg.append("订单实体类为空!");
                        }else{
                            if (payOrders != null && payOrders.size() > 0){
                            	// Each order adds at most one message, but messages from different
                            	// orders are joined with no separator. For example, two orders
                            	// that both lack a fee type code produce that message twice in a
                            	// row.
                            	for (PayOrderVo payOrder:payOrders){
                            		if(StringUtils.isBlank(payOrder.getFeeTypeCode())){
                            			msg.append("费用类型为空!");
                            		}else if(StringUtils.isBlank(payOrder.getLossesDetailId())){
                            			msg.append("挂账id为空!");
                            		}else if(StringUtils.isBlank(payOrder.getAmount()) || !ParameUtils.isMoney(payOrder.getAmount())){
                            			msg.append("当前费用类型金额为空或金额格式不正确!");
                            		}
                                }
                            }
                        }
                    }
				}
			}
    		return msg.toString();
    	}
    	/**
    	 * 充值请求的参数检查，加上卡ID和银行卡号的检查
    	 */
    	public String checkQuickPayParams() {
    		// Runs checkParams first, so the orgId and hubId defaults are applied here too. The
    		// card messages are then appended whatever that result was. For example, a missing
    		// userId plus a missing cardNo returns both messages joined. The two card checks run
    		// independently of each other.
    		String error = checkParams();
	    	StringBuffer msg = new StringBuffer(error);
			if(StringUtils.isBlank(cardId)){
				msg.append("炼金炉卡ID为空");
			}
			if(StringUtils.isBlank(cardNo)){
				msg.append("银行卡号为空");
			}
			return msg.toString();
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
		public String getUserName() {
			return userName;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
		public Integer getWeiXinType() {
			return weiXinType;
		}
		public void setWeiXinType(Integer weiXinType) {
			this.weiXinType = weiXinType;
		}
		public String getOpenId() {
			return openId;
		}
		public void setOpenId(String openId) {
			this.openId = openId;
		}
		public String getPhoneNum() {
			return phoneNum;
		}
		public void setPhoneNum(String phoneNum) {
			this.phoneNum = phoneNum;
		}
		public Integer getPaymentType() {
		return paymentType;
	}
		public void setPaymentType(Integer paymentType) {
			this.paymentType = paymentType;
		}
		public Double getAmount() {
			return amount;
		}
		public void setAmount(Double amount) {
			this.amount = amount;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getServiceType() {
			return serviceType;
		}
		public void setServiceType(String serviceType) {
			this.serviceType = serviceType;
		}
		public String getOtherPhone() {
			return otherPhone;
		}
		public void setOtherPhone(String otherPhone) {
			this.otherPhone = otherPhone;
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
		public String getOtherUserId() {
			return otherUserId;
		}
		public void setOtherUserId(String otherUserId) {
			this.otherUserId = otherUserId;
		}
		public String getCardId() {
			return cardId;
		}
		public void setCardId(String cardId) {
			this.cardId = cardId;
		}
		public String getCardNo() {
			return cardNo;
		}
		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}
		public String getPayType() {
			return payType;
		}
		public void setPayType(String payType) {
			this.payType = payType;
		}

		public String getPayCode() {
			return payCode;
		}

		public void setPayCode(String payCode) {
			this.payCode = payCode;
		}

		public String getResercePhone() {
			return resercePhone;
		}

		public void setResercePhone(String resercePhone) {
			this.resercePhone = resercePhone;
		}

		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public String getSerialNumber() {
			return serialNumber;
		}

		public void setSerialNumber(String serialNumber) {
			this.serialNumber = serialNumber;
		}

		public String getPaymentOrderNo() {
			return paymentOrderNo;
		}

		public void setPaymentOrderNo(String paymentOrderNo) {
			this.paymentOrderNo = paymentOrderNo;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}
    }


}
