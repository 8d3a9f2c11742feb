/*
 * Hosts two swipeable tabs, "我的熟车" and "我的好友", for choosing who to forward a waybill to. Both tabs
 * receive the waybill id and address from this screen's intent.
 */
package com.talnenix.kxtxmember.v35;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostSwipe;

/*
选择转发人的入口，包含两个fragment
 */
public class ChooseSender extends FragHostSwipe{
	@Override
	protected String getTitleText(int position) {
		return "选择转发人";
	}

	@Override
	protected String[] getTabText() {
		return new String[]{"我的熟车","我的好友"};
	}

	@Override
	protected Fragment[] getFragments() {
		FragChooseFramiliarVehicle frag = new FragChooseFramiliarVehicle();
		Bundle b = new Bundle();
		b.putString("waybillid", getIntent().getStringExtra("waybillid"));
		b.putString("address", getIntent().getStringExtra("address"));
		frag.setArguments(b);

		FragChooseFramiliar frag2 = new FragChooseFramiliar();
		// Both fragments share the same Bundle instance.
		frag2.setArguments(b);

		Fragment[] fragments = {frag,frag2};
		return fragments;
	}
}
