package com.talnenix.kxtxmember.swkdriver;

import java.io.Serializable;

/**
 * One step of a task: its type code, state ("1" done), the number of photos taken and its id.
 */
public class OrderTaskStateVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String type;
	public String state;
	public String picCounts;
}
