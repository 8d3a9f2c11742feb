/*
 * Sender variant of the party form, which opens the sender picker and, on a blank form, prefills
 * from stored account values and the device location.
 */
package com.talnenix.kxtxmember.ui.carload.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.PickSender;

public class FillSender extends FillPeople {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTitle.setText("发货人");
	}

	@Override
	protected void pickPeople() {
		startActivityForResult(new Intent(this, PickSender.class), PICK_NAME);
	}

	@Override
	protected void autoFill() {
		super.autoFill();
		boolean empty = TextUtils.isEmpty(etName.getText().toString().trim())
				&& TextUtils.isEmpty(etMobile.getText().toString().trim())
				&& TextUtils.isEmpty(tvSsq.getText().toString().trim())
				&& TextUtils.isEmpty(etAddr.getText().toString().trim()) ? true : false;
		// This runs only when all four fields are blank after the cache is applied. Name and
		// mobile then come from stored account values, empty if absent, and a simulated tap on the
		// locate icon requests the rest.
		if (empty) {
			/* 如果真的么有东西可填充，尽量去填充 */
			AccountMgr sp = new AccountMgr(this);
			String phone = sp.getString(UniqueKey.APP_MOBILE, "");
			String name = sp.getString(UniqueKey.APP_USER_NAME, "");
			etName.setText(name);
			etMobile.setText(phone);
			auto_loc.performClick();
		}
	}
}
