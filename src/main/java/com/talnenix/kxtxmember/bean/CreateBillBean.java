package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

/**
 * All values are Strings, fees and quantities included. serialVersionUID is fixed at 1, so field
 * changes must stay compatible with stored copies.
 */
public class CreateBillBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String BeginStation;//始发站Id
	public String BeginStationName;//始发站名称
	public String ConsignCompany;//发货人公司名称
	public String Consigner;//发货人
	public String ConsignerAddress;//发货人地址
	public String ConsignerMobile;//发货人手机
	public String ConsignerPhone;//发货人电话
	public String EndStation;//目的站Id
	public String EndStationName;//目的站名称
	public String OrderId;
	public String OrderNo;
	public String PickupFee;//提货费
	public String TotalGoodsName;//物品名称
	public String TotalGoodsQuantity;//物品数量
	public String TotalGoodsType;//物品种类
	public String TotalGoodsVolume;//物品体积
	public String TotalGoodsWeight;//物品重量
	public String TotalPackingType;//物品包装
}
