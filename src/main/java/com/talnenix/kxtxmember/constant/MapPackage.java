/*
 * Maps package type codes "1" to "13" to their display names; unknown codes give null.
 */
package com.talnenix.kxtxmember.constant;

import java.util.HashMap;

public class MapPackage {

	/**
	 * Static and refilled by each constructor, so lookups need at least one instance to have been
	 * created first.
	 */
	private static HashMap<String, String> mapPackage = new HashMap<String, String>();

	public MapPackage() {
		mapPackage.put("1", "纸箱");
		mapPackage.put("2", "木箱");
		mapPackage.put("3", "桶");
		mapPackage.put("4", "湿包");
		mapPackage.put("5", "裸装");
		mapPackage.put("6", "编袋");
		mapPackage.put("7", "托盘");
		mapPackage.put("8", "木框架");
		mapPackage.put("9", "泡沫箱");
		mapPackage.put("10", "缠绕膜");
		mapPackage.put("11", "盘");
		mapPackage.put("12", "铁框");
		mapPackage.put("13", "布袋");
	}

	public String get(String key) {
		return mapPackage.get(key);
	}

}
