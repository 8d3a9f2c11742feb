package com.talnenix.kxtxmember.constant;

import com.talnenix.kxtxmember.R;

import java.util.HashMap;

/**
 * Status code of a task order to its label and a color resource id.
 */
public class MapOrderStatus {
	private HashMap<String, String> mapName = new HashMap<String, String>();
	private HashMap<String, Integer> mapColor = new HashMap<String, Integer>();

	public MapOrderStatus() {
		put("1", "待抢单", R.color.color0);
		put("2", "待下单", R.color.color6);
		put("3", "待接单", R.color.color0);
		put("4", "已失效", R.color.color2);
		put("5", "已作废", R.color.color2);
		put("6", "已拒绝", R.color.color2);
		put("7", "待提货", R.color.color9);
		put("8", "运输中", R.color.color11);
		put("9", "待发车", R.color.color0);
		put("10", "待评价", R.color.color10);
		put("11", "已完成", R.color.color12);
	}

	private void put(String code, String name, int color) {
		mapName.put(code, name);
		mapColor.put(code, color);
	}

	/** "未知" for an unknown code. */
	public String getName(String code) {
		String v = mapName.get(code);
		return v == null ? "未知" : v;
	}

	/** Color resource id; color0 for an unknown code. */
	public int getColor(String code) {
		Integer v = mapColor.get(code);
		return v == null ? R.color.color0 : v;
	}
}
