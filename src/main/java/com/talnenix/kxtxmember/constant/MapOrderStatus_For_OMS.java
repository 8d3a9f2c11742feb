/*
 * Maps OMS order status codes "1" to "11", plus null and the empty string, to a label, an Android
 * color resource id and a drawable id held as a decimal string. Callers construct an instance and
 * query the three tables with the same key. The label table is static and shared; the other two
 * are per instance.
 */
package com.talnenix.kxtxmember.constant;

import com.talnenix.kxtxmember.R;

import java.util.HashMap;

public class MapOrderStatus_For_OMS {

	/**
	 * Static and refilled by each constructor call, so get returns null for every key until an
	 * instance exists.
	 */
	private static HashMap<String, String> map = new HashMap<String, String>();
	private HashMap<String, Integer> map_color = new HashMap<String, Integer>();
	private HashMap<String, String> map_draw = new HashMap<String, String>();

	public MapOrderStatus_For_OMS() {
		map.put(null, "未知null");
		map.put("", "未知");

		map.put("1", "待抢单");
		map.put("2", "待下单");
		map.put("3", "待接单");

		map.put("4", "已失效");
		map.put("5", "已作废");
		map.put("6", "已拒绝");

		map.put("7", "待提货");
		map.put("8", "运输中");
		map.put("9", "待发车");
		map.put("10", "待评价");

		map.put("11", "已完成");

		map_color.put(null, R.color.color0);
		map_color.put("", R.color.color0);

		map_color.put("1", R.color.color0);
		map_color.put("2", R.color.color6);
		map_color.put("3", R.color.color0);

		map_color.put("4", R.color.color2);
		map_color.put("5", R.color.color2);
		map_color.put("6", R.color.color2);

		map_color.put("7", R.color.color9);
		map_color.put("8", R.color.color11);
		map_color.put("9", R.color.color0);
		map_color.put("10", R.color.color10);

		map_color.put("11", R.color.color12);

        // Stored as strings and converted by getResDraw, so each value must stay a valid int
        // literal.
        map_draw.put(null, "2130837821");
        map_draw.put("", "2130837821");

        map_draw.put("1", "2130837821");
        map_draw.put("2", "2130837826");
        map_draw.put("3", "2130837821");

        map_draw.put("4", "2130837825");
        map_draw.put("5", "2130837825");
        map_draw.put("6", "2130837825");

        map_draw.put("7", "2130837827");
        map_draw.put("8", "2130837823");
        map_draw.put("9", "2130837821");
        map_draw.put("10", "2130837822");

        map_draw.put("11", "2130837824");


    }

	public String get(String key) {
		return map.get(key);
	}

	/**
	 * The Integer is auto-unboxed, so a key absent from map_color throws NullPointerException
	 * instead of returning a default.
	 */
	public int getColor(String key) {
		return map_color.get(key);
	}

    /**
     * A key with no entry passes null to Integer.parseInt, which throws NumberFormatException.
     */
    public int getResDraw(String key) {
        return Integer.parseInt( map_draw.get(key) );
    }


}
