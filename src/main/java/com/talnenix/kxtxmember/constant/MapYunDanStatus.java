/*
 * Maps waybill status codes "1" to "10" to a label and an Android color resource id. Codes "2"
 * through "7" share one label and one color, so several codes display the same way. The name table
 * is static and the color table per instance, and only the constructor fills them.
 */
package com.talnenix.kxtxmember.constant;

import com.talnenix.kxtxmember.R;

import java.util.HashMap;

public class MapYunDanStatus {

    private static HashMap<String, String> mapName = new HashMap<String, String>();
    private HashMap<String, Integer> mapColor = new HashMap<String, Integer>();

    public MapYunDanStatus() {
        mapName.put("1", "开单");
        mapName.put("2", "承运中");
        mapName.put("3", "承运中");
        mapName.put("4", "承运中");
        mapName.put("5", "承运中");
        mapName.put("6", "承运中");
        mapName.put("7", "承运中");
        mapName.put("8", "配送中");
        mapName.put("9", "待提货");
        mapName.put("10", "已签收");

        mapColor.put("1", R.color.color0);
        mapColor.put("2", R.color.color11);
        mapColor.put("3", R.color.color11);
        mapColor.put("4", R.color.color11);
        mapColor.put("5", R.color.color11);
        mapColor.put("6", R.color.color11);
        mapColor.put("7", R.color.color11);
        mapColor.put("8", R.color.color10);
        mapColor.put("9", R.color.color6);
        mapColor.put("10", R.color.color12);

    }

    public String getName(String key) {
        return mapName.get(key);
    }

    /**
     * Returns an unboxed int, so any key outside "1" to "10", null included, throws
     * NullPointerException.
     */
    public int getColor(String key) {
        return mapColor.get(key);
    }

}
