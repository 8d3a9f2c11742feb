/*
 * Packaging entry: an ID string and a display name.
 */
package com.talnenix.kxtxmember.bean;

public class PackTypeBean {
	public String ID;// 包装ID
	public String Name;// 包装名称

}
