/*
 * Looks up a float for six fixed int keys (5, 10, 20, 30, 40 and 50), filled once in a static
 * initializer.
 */
package com.talnenix.kxtxmember.constant;

import java.util.HashMap;

public class MapScale {

	private static HashMap<Integer, Float> map = new HashMap<Integer, Float>();

	static {
		map.put(5, 14f);
		map.put(10, 13f);
		map.put(20, 12.5f);
		map.put(30, 12f);
		map.put(40, 11.5f);
		map.put(50, 11f);
	}

	/**
	 * The result is unboxed, so any other key, such as 15, throws NullPointerException.
	 */
	public static float get(int key) {
		return map.get(key);
	}

}
