/*
 * Serializable contact and address record; s__, _s_ and __q default to empty strings so joining
 * them never shows "null", while the other fields start null.
 */
package com.talnenix.kxtxmember.v36;

import java.io.Serializable;

public class People implements Serializable{
	
	public String name;
	public String mobile;
	public String addr;
	public String s__ = "";
	public String _s_ = "";
	public String __q = "";
	public String door;
	public String addrId;
	public String lat;//纬度
	public String lon;//经度

}
