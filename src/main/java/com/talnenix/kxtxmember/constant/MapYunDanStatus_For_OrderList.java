/*
 * Maps waybill status codes used in the order list to a label and a hex color string. Codes "4",
 * "6", "8", "9" and "10" get real labels and distinct colors. Null, the empty string and the
 * remaining codes from "1" to "7" get placeholder labels and one fallback color. Keys above "10"
 * return null from both getters.
 */
package com.talnenix.kxtxmember.constant;

import java.util.HashMap;

public class MapYunDanStatus_For_OrderList {

	private static HashMap<String, String> map = new HashMap<String, String>();
	private HashMap<String, String> map_color = new HashMap<String, String>();

	public MapYunDanStatus_For_OrderList() {
		map.put("4", "开单");
		map.put("6", "承运中");
		map.put("8", "配送中");
		map.put("9", "待提货");
		map.put("10", "已签收");

        map_color.put("4", "#ff6f01");
        map_color.put("6", "#1ed2c7");
        map_color.put("8", "#2eabf1");
        map_color.put("9", "#ffae00");
        map_color.put("10", "#6dc114");



        // Fallbacks are added after the known codes, but no key is put twice, so the order of the
        // puts does not matter.
        map.put(null, "未知null");
        map.put("", "未知");
        map.put("1", "未知1");
        map.put("2", "未知1");
        map.put("3", "未知3");
        map.put("5", "未知5");
        map.put("7", "未知7");

        map_color.put(null, "#ff6f01");
        map_color.put("", "#ff6f01");
        map_color.put("1", "#ff6f01");
        map_color.put("2", "#ff6f01");
        map_color.put("3", "#ff6f01");
        map_color.put("5", "#ff6f01");
        map_color.put("7", "#ff6f01");

    }

	public String get(String key) {
		return map.get(key);
	}

    public String getColor(String key) {
        return map_color.get(key);
    }

}
