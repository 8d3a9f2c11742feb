/*
 * Wraps one list of PositionPO, which stays null until setList is called.
 */
package com.talnenix.pojo.track;

import java.util.List;

public class HistoryPostionVO {

	List<PositionPO> list;

	public List<PositionPO> getList() {
		return list;
	}

	public void setList(List<PositionPO> list) {
		this.list = list;
	}
	
}
