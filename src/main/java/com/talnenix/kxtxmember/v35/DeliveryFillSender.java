/*
 * The sender version of the contact form: its right button opens DeliveryPickSender under
 * BTN_RIGHT, so the picked address is applied by the base onActivityResult.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnenix.kxtxmember.constant.UniqueKey;

/**
 * 发货人信息填写
 */

public class DeliveryFillSender extends DeliveryFillPeople {
	@Override
	protected String getTitleText() {
		return "发货人信息";
	}

	@Override
	protected void setup() {
		super.setup();
	}

	@Override
	protected void onBtnRightClick(View view) {
		Intent i = new Intent(this, DeliveryPickSender.class);
		startActivityForResult(i, BTN_RIGHT);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Fills the stored app mobile on each resume, but only while the field is empty, so a
        // typed or picked number is kept.
        if (TextUtils.isEmpty(et_mobile.getText().toString())) {
            et_mobile.setText(mgr.getVal(UniqueKey.APP_MOBILE));
            et_mobile.setFocusable(true);
        }
    }
}
