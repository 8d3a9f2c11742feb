package com.talnenix.kxtxmember.bean;

/**
 * All eight fields are Strings, count and volume included, and they start null.
 */
public class MessageBean {

	public String imgType;// 类型
	public String address;// 目的行
	public String waybillID;// 运单号
	public String company;// 公司
	public String tiem;// 时间
	public String goodsName;// 货物名字
	public String goodsCount;// 货物数量
	public String goodsVolume;// 货物体积
}
