package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so adding a field changes the computed one.
 */
public class BillGoodsInfoBean implements Serializable{
	public String goodsCount;// 总件数
	public String goodsName;// 货品名称
	public String goodsPackage;// 包装
	public String goodsPrice;// 保价金额
	public String goodsType;// 货品类型
	public String goodsVolume;// 货品体积
	public String goodsWeight;// 货品重量
}
