/*
 * One permission entry; its three names default to empty strings, not null.
 */
package com.talnenix.kxtxmember.bean;

/**
 * 登陆后，对应货主的功能权限，用于显示相应的界面功能
 */
public class Func_Buttons {
	public String func_name = "";
	public String group_name = "";
	public String sub_group_name = "";
	public int id;
}
