/*
 * Response types expose their page of rows through getList for FragWithList.
 */
package com.talnenix.kxtxmember.v35;

import java.util.List;

/**
 * 将返回对象自身具有list的情况抽象出来
 *
 */
public interface IObjWithList<T> {
	List<T> getList();
}
