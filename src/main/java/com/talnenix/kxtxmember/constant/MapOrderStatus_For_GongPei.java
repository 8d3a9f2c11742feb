package com.talnenix.kxtxmember.constant;

import java.util.HashMap;

/**
 * Status code of a shared-delivery (共配) order to its label and a "#rrggbb" color.
 */
public class MapOrderStatus_For_GongPei {
	private HashMap<String, String> map = new HashMap<String, String>();
	private HashMap<String, String> map_color = new HashMap<String, String>();

	public MapOrderStatus_For_GongPei() {
		put("1", "待受理", "#ff6f01");
		put("2", "已受理", "#1ed2c7");
		put("3", "已拒绝", "#fb5959");
		put("4", "已取消", "#fb5959");
		put("5", "已失效", "#fb5959");
		put("6", "待提货", "#ffae00");
		put("7", "已提货", "#1ed2c7");
		put("8", "运输中", "#1ed2c7");
		put("9", "派送中", "#2eabf1");
		put("10", "已签收", "#6dc114");
		put("11", "待支付", "#ff6f01");
		put("12", "已完成", "#6dc114");
	}

	private void put(String code, String name, String color) {
		map.put(code, name);
		map_color.put(code, color);
	}

	/** "未知" for an unknown code. */
	public String get(String code) {
		String v = map.get(code);
		return v == null ? "未知" : v;
	}

	/** "#ff6f01" for an unknown code, so Color.parseColor always succeeds. */
	public String getColor(String code) {
		String v = map_color.get(code);
		return v == null ? "#ff6f01" : v;
	}
}
