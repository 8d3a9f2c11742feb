/*
 * Request carries a mobile number. Response carries six boolean flags, one per wallet feature
 * named in its field comments: recharge, proxy recharge, transfer, withdrawal, balance and bill.
 * Only the outer class declares Serializable and a serialVersionUID; the nested Request and
 * Response do not.
 */
package com.talnenix.kxtxmember.ui.pay.vo;

import java.io.Serializable;

/**
 * 权限查询
 * 
 *
 */
public class QueryPermission implements Serializable {

	private static final long serialVersionUID = -5174694155693186034L;

	public static class Request  {
		private String mobile;

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
	}

	/**
	 * Each flag is a primitive boolean, so any flag never set reads as false rather than null.
	 */
	public static class Response {
		
		//充值
		private boolean chongZhi;
		//代充值
		private boolean daiChongzhi;
		//转账
		private boolean zhuanZhang;
		//提现
		private boolean tiXian;
		//余额
		private boolean yuE;
		//账单
		private boolean zhangDan;
		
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
		
	}

}
