/*
 * Request and response holders for a permission query keyed by mobile number. The response carries
 * one boolean per wallet feature: recharge, recharge on another's behalf, transfer, withdrawal,
 * balance, bill and bank card.
 */
package com.talnenix.wallet.appModel;

import java.io.Serializable;

public class QueryPermission implements Serializable {

	private static final long serialVersionUID = -5174694155693186034L;
	
	public static class Request{
		
		/**
		 * The mobile number is the request's only field, and there is no check method for it.
		 */
		private String mobile;

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		
	}

	public static class Response{
		
		/**
		 * Primitive booleans default to false, so any feature whose setter is never called reads
		 * as false.
		 */
		private boolean chongZhi;//充值
		
		private boolean daiChongzhi;//代充值
		
		private boolean zhuanZhang;//转账
		
		private boolean tiXian;//提现
		
		private boolean yuE;//余额
		
		private boolean zhangDan;//账单
		
		private boolean bankCard;//银行卡

		public boolean isChongZhi() {
			return chongZhi;
		}

		public void setChongZhi(boolean chongZhi) {
			this.chongZhi = chongZhi;
		}

		public boolean isDaiChongzhi() {
			return daiChongzhi;
		}

		public void setDaiChongzhi(boolean daiChongzhi) {
			this.daiChongzhi = daiChongzhi;
		}

		public boolean isZhuanZhang() {
			return zhuanZhang;
		}

		public void setZhuanZhang(boolean zhuanZhang) {
			this.zhuanZhang = zhuanZhang;
		}

		public boolean isTiXian() {
			return tiXian;
		}

		public void setTiXian(boolean tiXian) {
			this.tiXian = tiXian;
		}

		public boolean isYuE() {
			return yuE;
		}

		public void setYuE(boolean yuE) {
			this.yuE = yuE;
		}

		public boolean isZhangDan() {
			return zhangDan;
		}

		public void setZhangDan(boolean zhangDan) {
			this.zhangDan = zhangDan;
		}

		public boolean isBankCard() {
			return bankCard;
		}

		public void setBankCard(boolean bankCard) {
			this.bankCard = bankCard;
		}
		
	}
}
