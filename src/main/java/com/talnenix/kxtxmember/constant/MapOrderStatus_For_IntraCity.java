/*
 * Maps intra-city order status codes, given as decimal strings, to a display label and a hex color
 * string. The constructor fills both tables, including entries for null and the empty string, so
 * get and getColor return a value for those keys and for "1" to "11"; any other key yields null.
 */
package com.talnenix.kxtxmember.constant;

import java.util.HashMap;

public class MapOrderStatus_For_IntraCity {

	/**
	 * Static, so every instance shares it and each construction re-puts the same entries; get only
	 * finds labels once some instance has been built.
	 */
	private static HashMap<String, String> map = new HashMap<String, String>();
	private HashMap<String, String> map_color = new HashMap<String, String>();

	public MapOrderStatus_For_IntraCity() {
		map.put(null, "未知null");
		map.put("", "未知");

		map.put("1", "待派单");
		map.put("2", "待提货");
		map.put("3", "承运中");
		map.put("4", "待评价");
		map.put("5", "已完成");
		map.put("6", "已完成");
		map.put("7", "未知7");
		map.put("8", "未知8");
		map.put("9", "已取消");
		map.put("10", "未知10");
		map.put("11", "未知11");

        // HashMap accepts a null key, so a missing status still gets a color.
        map_color.put(null, "#ff6b00");
        map_color.put("", "#ff6b00");

        map_color.put("1", "#ff6b00");
        map_color.put("2", "#fb5959");
        map_color.put("3", "#1ed2c7");
        map_color.put("4", "#2eabf1");
        map_color.put("5", "#6dc114");
        map_color.put("6", "#6dc114");
        map_color.put("7", "#fb5959");
        map_color.put("8", "#1ed2c7");
        map_color.put("9", "#ff6f01");
        map_color.put("10", "#2eabf1");
        map_color.put("11", "#6dc114");

	}

	public String get(String key) {
		return map.get(key);
	}

    public String getColor(String key) {
        return map_color.get(key);
    }


}
