/*
 * Province lookup table held as two parallel lists matched by index.
 */
package com.talnenix.kxtxmember.bean;

import java.util.List;

public class ProvinceBean {

	public List<Integer> Pid;// 数组每个ID对应下面每个Name
	public List<String> Pname;
}
