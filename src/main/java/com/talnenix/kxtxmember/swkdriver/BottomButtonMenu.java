package com.talnenix.kxtxmember.swkdriver;

import android.view.View;

/**
 * One button of the bottom popup menu: its type (1 confirm, 2 delete), title and click listener.
 */
public class BottomButtonMenu {
	private int menuType;
	private String menuTitle;
	private View.OnClickListener onClickListener;

	public BottomButtonMenu(int menuType, String menuTitle, View.OnClickListener onClickListener) {
		this.menuType = menuType;
		this.menuTitle = menuTitle;
		this.onClickListener = onClickListener;
	}

	public int getMenuType() {
		return menuType;
	}

	public String getMenuTitle() {
		return menuTitle;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}
}
