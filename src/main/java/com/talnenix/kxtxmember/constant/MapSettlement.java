/*
 * Maps settlement method codes "1" to "4" to their names, held in a static table that each
 * constructor call refills; other codes give null.
 */
package com.talnenix.kxtxmember.constant;

import java.util.HashMap;

public class MapSettlement {

    private static HashMap<String, String> map = new HashMap<String, String>();

    public MapSettlement() {
        map.put("1", "现付");
        map.put("2", "月结");
        map.put("3", "提付");
        map.put("4", "回付");

    }

    public String get(String key) {
        return map.get(key);
    }


}
