package com.talnenix.kxtxmember.chezhu;

import java.io.Serializable;
import java.util.List;

/**
 * 微信扫码收款: the body that the QR collection page receives, encrypted, in its data parameter.
 */
public class WeiXinRecharge {

	public static class Request implements Serializable {
		private static final long serialVersionUID = 1L;

		private double amount; // 支付金额
		private String optOrgOrVipId; // 交易发起方(会员或机构)ID
		private String optOrgOrVipName; // 交易发起方(会员或机构)名称
		private String orgId; // 我方点部id
		private String remark; // 备注
		private String hubId; // 上级机构id
		private String userId; // 付款人(会员)ID
		private String userName; // 付款人(会员)名称
		private String tradeBillType; // 交易单据类型
		private String dataSource; // 数据来源
		private List<PayOrderVo> payOrders; // 费用列表
		private String paySource; // 支付来源
		private String orderId; // 运单ID
		private String orderNo; // 运单编号
		private String otherUserId; // 对方会员ID
		private String otherName; // 对方名称
		private String otherPhone; // 操作人手机号
		private String serviceType; // 业务类型
		private String tradeType; // 交易类型
		private String transactionBillType; // 账单类型
		/** Pay way that the QR page shows, as the caller's payType. */
		public int qrType;

		public double getAmount() {
			return amount;
		}

		public void setAmount(double amount) {
			this.amount = amount;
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

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getHubId() {
			return hubId;
		}

		public void setHubId(String hubId) {
			this.hubId = hubId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getTradeBillType() {
			return tradeBillType;
		}

		public void setTradeBillType(String tradeBillType) {
			this.tradeBillType = tradeBillType;
		}

		public String getDataSource() {
			return dataSource;
		}

		public void setDataSource(String dataSource) {
			this.dataSource = dataSource;
		}

		public List<PayOrderVo> getPayOrders() {
			return payOrders;
		}

		public void setPayOrders(List<PayOrderVo> payOrders) {
			this.payOrders = payOrders;
		}

		public String getPaySource() {
			return paySource;
		}

		public void setPaySource(String paySource) {
			this.paySource = paySource;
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

		public String getOtherPhone() {
			return otherPhone;
		}

		public void setOtherPhone(String otherPhone) {
			this.otherPhone = otherPhone;
		}

		public String getServiceType() {
			return serviceType;
		}

		public void setServiceType(String serviceType) {
			this.serviceType = serviceType;
		}

		public String getTradeType() {
			return tradeType;
		}

		public void setTradeType(String tradeType) {
			this.tradeType = tradeType;
		}

		public String getTransactionBillType() {
			return transactionBillType;
		}

		public void setTransactionBillType(String transactionBillType) {
			this.transactionBillType = transactionBillType;
		}
	}
}
