/*
 * Hosts the "我要发货" screen as swipeable tabs. The partload tab is always present, and the carload
 * tab is left out when HttpConstant.MODE is "UAT". onCreate opens the tab given by the DEFAULT_TAB
 * extra, or tab 0 if there is none.
 */
package com.talnenix.kxtxmember.huozhu;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.ui.FragHostSwipe;

public class NewOrder2 extends FragHostSwipe {
	public static final String DEFAULT_TAB="DEFAULT_TAB";
	@Override
	protected String getTitleText(int index) {
		return "我要发货";
	}

	@Override
	protected String[] getTabText() {
		if("UAT".equals(HttpConstant.MODE)){
			return new String[]{"零担发货"};
		}else{
			return new String[]{"零担发货","整车发货"};
		}
	}

	@Override
	protected Fragment[] getFragments() {
		// Uses the same MODE test as getTabText, so the titles and fragments keep the same count
		// and order.
		if("UAT".equals(HttpConstant.MODE)){
			return new Fragment[]{ new FragNewPartloadOrder() };
		}else{
			return new Fragment[]{ new FragNewPartloadOrder(), new FragNewCarloadOrder() };
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For example, DEFAULT_TAB=1 opens the carload tab; in UAT mode only index 0 exists.
		int tab = getIntent().getIntExtra(DEFAULT_TAB, 0);
		switchToTab(tab);
	}
}
