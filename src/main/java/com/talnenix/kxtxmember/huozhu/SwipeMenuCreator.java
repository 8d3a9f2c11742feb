/*
 * Callback that fills a given SwipeMenu with its menu items.
 */
package com.talnenix.kxtxmember.huozhu;

public interface SwipeMenuCreator {

	public void create(SwipeMenu menu);
}
