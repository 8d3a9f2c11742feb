/*
 * Supplies a tab host with the title 自主交易 and three tabs; tab text and fragment are paired by
 * array index, with AutoTrade first.
 */
package com.talnenix.kxtxmember.v2;

import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostClick;

public class FragAutoTrade extends FragHostClick {

	@Override
	protected String getTitleText() {
		return "自主交易";
	}

	@Override
	protected String[] getTabText() {
		return new String[] { "待确认列表", "待回单签收", "历史记录" };
	}

	@Override
	protected Fragment[] getFragments() {
		return new Fragment[] { new AutoTrade(),new FragRecycleWayll(),new FragRecycledWayll() };
	}

}
