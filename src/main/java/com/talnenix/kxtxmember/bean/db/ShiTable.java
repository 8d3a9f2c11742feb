/*
 * Maps rows of the SHI_TAB table via xUtils annotations; each row points to one ShengTable parent,
 * and QuTable rows point here.
 */
package com.talnenix.kxtxmember.bean.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 数据库的SHI表
 *
 */
@Table(name = "SHI_TAB")
public class ShiTable {
	/**
	 * Primary key is supplied by the caller, not generated by the database.
	 */
	@NoAutoIncrement
	public String id;
	@Column(column = "name")
	public String name;
	@Foreign(column = "parentId", foreign = "id")
	public ShengTable parent;

	public ShiTable() {
	}

	public ShiTable(String id, String name, ShengTable parent) {
		this.id = id;
		this.name = name;
		this.parent = parent;
	}

	@Override
	public String toString() {
		return "name=" + name + "parent=" + parent.name + "\n";
	}
}
