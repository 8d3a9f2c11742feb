/*
 * Picture entry whose fields default to empty strings and zeros, so unset values read as empty
 * rather than null.
 */
package com.talnenix.kxtxmember.bean;

public class BasePictureBean{
	public String product = "";
	public String version = "";
	public String catgray = "";
	public String url = "";
	public int sort = 0;
	public int state = 0;
	public long update_time = 0;
	public long show_time = 0; // 可以展示的时间
	public long end_time = 0;
	public String pic_path = "";
	public int type = 0;
	
}
