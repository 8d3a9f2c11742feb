package com.talnenix.kxtxmember.constant;

import java.util.HashMap;

/**
 * Translates an order's state (the codes of MapOrderStatus_For_OMS) into the waybill status the
 * payment screens expect (the codes of MapYunDanStatus): "10" signed, "6" in transit, "4" open.
 */
public class MapCode4Pay {
	private HashMap<String, String> map = new HashMap<String, String>();

	public MapCode4Pay() {
		for (String k : new String[]{"1", "2", "3", "4", "5", "6", "7", "9"}) {
			map.put(k, "4");
		}
		map.put("8", "6");
		map.put("10", "10");
		map.put("11", "10");
	}

	/** "" for an unknown state. */
	public String get(String state) {
		String v = map.get(state);
		return v == null ? "" : v;
	}
}
