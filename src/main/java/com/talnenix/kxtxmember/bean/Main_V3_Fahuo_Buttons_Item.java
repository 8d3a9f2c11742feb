/*
 * Button entry: enabled by default, with no click listener until one is assigned.
 */
package com.talnenix.kxtxmember.bean;

import android.graphics.Bitmap;
import android.view.View;

public class Main_V3_Fahuo_Buttons_Item {
	public String group_name;
	public String sub_group_name = "";
	public String name;
	public Bitmap img;
	public boolean enabled = true;
	public View.OnClickListener event = null;
}
