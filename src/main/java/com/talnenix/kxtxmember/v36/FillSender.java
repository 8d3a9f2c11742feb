/*
 * Sender form on FillPeople: it sets the title, fills an empty mobile with the stored APP_MOBILE
 * value, and makes the contact icon open PickSender under CONTACT.
 */
package com.talnenix.kxtxmember.v36;

import android.content.Intent;
import android.view.View;

import com.talnenix.kxtxmember.constant.UniqueKey;

public class FillSender extends FillPeople {
	
	@Override
	protected String getTitleText() {
		return "发货人";
	}
	
	@Override
	protected void setup() {
		super.setup();
		// Runs after super.setup, so a mobile loaded from the passed People is kept.
		if (et_mobile.getText().toString().isEmpty()) {
			et_mobile.setText(mgr.getVal(UniqueKey.APP_MOBILE));
		}
		iv_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 选择联系人
				Intent i = new Intent(FillSender.this, PickSender.class);
				startActivityForResult(i, CONTACT);
			}
		});
		
	}

}
