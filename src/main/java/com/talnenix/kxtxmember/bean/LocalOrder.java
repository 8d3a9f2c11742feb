package com.talnenix.kxtxmember.bean;

/**
 * 创建 草稿  为提交的订单  对象
 *
 */
public class LocalOrder {
	
	/**
	 * 寄件人
	 */
	public String consignerName="";
	/**
	 * 寄件人联系电话
	 */
	public String consignerPhone="";
	/**
	 * 寄件人所在省市
	 */
	public String consignerArea="";
	/**
	 * 寄件人详细地址
	 */
	public String consignerAddress="";
	/**
	 * 收件人
	 */
	public String  consigneeName="";
	/**
	 * 收件人联系电话
	 */
	public String consigneePhone="";
	/**
	 * 收件人所在省市
	 */
	public String consigneeArea="";
	/**
	 * 收件人详细地址
	 */
	public String consigneeAddress="";
	/**
	 * 备注
	 */
	public String remark="";
	
	/**
	 * 记录创建和保存到草稿的时间
	 */
	public long timestamp = 0;
	/**
	 * 运单类型
	 */
	public String orderType = "";
	
	/**
	 * 重量
	 */
	public String weight = "";
	/**
	 * 体积
	 */
	public String volume = "";
	/**
	 * 铰链
	 */
	public String hinge = "";
}
