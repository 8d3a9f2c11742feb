/*
 * A read-only form of FragUpdateOrder: it reuses the loading and painting, then locks every input
 * and hides the submit button once the parent has built and wired the views.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragViewOrder extends FragUpdateOrder {

	public FragViewOrder(){

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Must follow super, because setOnClickListener makes a view clickable again and
		// findViews() assigns the fields there.
		disableHideViews();
		return v;
	}

	private void disableHideViews() {
		from_name.setFocusable(false);
		from_tel.setFocusable(false);
		from_ssq.setFocusable(false); from_ssq.setClickable(false);
		from_addr.setFocusable(false);

		to_name.setFocusable(false);
		to_tel.setFocusable(false);
		to_ssq.setFocusable(false); to_ssq.setClickable(false);
		to_addr.setFocusable(false);

		pick_from_name.setClickable(false);
		pick_to_name.setClickable(false);

		auto_loc_from.setClickable(false);
		auto_loc_to.setClickable(false);

		remark.setFocusable(false);

		btn_submit.setVisibility(View.GONE);
	}

}
