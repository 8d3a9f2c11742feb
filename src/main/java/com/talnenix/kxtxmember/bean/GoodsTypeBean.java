/*
 * Goods type entry: an ID string and a display name.
 */
package com.talnenix.kxtxmember.bean;

public class GoodsTypeBean {

	public String ID;
	public String Name;

}
