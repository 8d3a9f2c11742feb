/*
 * City lookup table held as two parallel lists matched by index.
 */
package com.talnenix.kxtxmember.bean;

import java.util.List;

public class CityBean {

	public List<Integer> Cid;//数组每个Cid对应下面每个Cname
	public List<String> Cname;
}
