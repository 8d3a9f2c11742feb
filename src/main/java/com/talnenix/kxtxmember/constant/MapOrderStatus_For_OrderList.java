/*
 * Maps order-list status codes to a label, a hex color string and a drawable id held as a decimal
 * string. The constructor first adds the known codes "1" to "5" and "10". It then fills null, the
 * empty string and "6" to "9" with placeholder labels, one shared color and one shared drawable,
 * so all three tables answer for the same set of keys. Unlike its siblings, every table here is
 * per instance.
 */
package com.talnenix.kxtxmember.constant;

import java.util.HashMap;

public class MapOrderStatus_For_OrderList {

	private HashMap<String, String> map = new HashMap<String, String>();
	private HashMap<String, String> map_color = new HashMap<String, String>();
    private HashMap<String, String> map_draw = new HashMap<String, String>();

	public MapOrderStatus_For_OrderList() {
		map.put("1", "待受理");
		map.put("2", "已受理");
		map.put("3", "已拒绝");
		map.put("4", "转运单");
		map.put("5", "提货");
		map.put("10", "已签收");

        map_color.put("1", "#ff6f01");
        map_color.put("2", "#1ed2c7");
        map_color.put("3", "#fb5959");
        map_color.put("4", "#ff6f01");
        map_color.put("5", "#2eabf1");
        map_color.put("10", "#6dc114");

        map_draw.put("1", "2130837828");
        map_draw.put("2", "2130837829");
        map_draw.put("3", "2130837830");
        map_draw.put("4", "2130837828");
        map_draw.put("5", "2130837832");
        map_draw.put("10", "2130837828");


        // These fallback entries keep getResDraw from receiving null for these keys; any key
        // outside the set, such as "11", still does.
        map.put(null, "未知null");
        map.put("", "未知");
        map.put("6", "未知6");
        map.put("7", "未知7");
        map.put("8", "未知8");
        map.put("9", "未知9");


        map_color.put(null, "#1ed2c7");
        map_color.put("", "#1ed2c7");
        map_color.put("6", "#1ed2c7");
        map_color.put("7", "#1ed2c7");
        map_color.put("8", "#1ed2c7");
        map_color.put("9", "#1ed2c7");

        map_draw.put(null, "2130837829");
        map_draw.put("", "2130837829");
        map_draw.put("6", "2130837829");
        map_draw.put("7", "2130837829");
        map_draw.put("8", "2130837829");
        map_draw.put("9", "2130837829");
    }

	public String get(String key) {
		return map.get(key);
	}

    public String getColor(String key) {
		return map_color.get(key);
	}

    /**
     * Integer.parseInt throws NumberFormatException when map_draw has no entry for the key.
     */
    public int getResDraw(String key) {
        return Integer.parseInt( map_draw.get(key) );
    }

}
