/*
 * Host screen for assigning orders, showing one FragDispatchOrder under a single tab labelled
 * "should not show".
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostClick;

public class DispatchOrder extends FragHostClick {

	@Override
	protected String getTitleText() {
		return "分配订单";
	}

	@Override
	protected String[] getTabText() {
		return new String[] { "should not show" };
	}

	@Override
	protected Fragment[] getFragments() {
		return new Fragment[] { new FragDispatchOrder() };
	}

}
