package com.talnenix.kxtxmember.bean;

/**
 * Every total, quantity and volume included, is kept as a String.
 */
public class GoodsInfoBeans {
	/**
	 * 物品列表
	 */
	public String ReceiverCompanyName;// 收货公司
	public String TotalGoodsName;// 总货物名称
	public String TotalGoodsQuantity;// 总件数
	public String TotalGoodsVolume;// 总体积
}
