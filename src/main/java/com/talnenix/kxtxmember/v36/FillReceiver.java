/*
 * Receiver form on FillPeople: it sets the title and makes the contact icon open PickReceiver,
 * whose People result FillPeople handles under CONTACT.
 */
package com.talnenix.kxtxmember.v36;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.ViewUtils;

public class FillReceiver extends FillPeople {

	@Override
	protected String getTitleText() {
		return "收货人";
	}

	@Override
	protected void setup() {
		super.setup();
		ViewUtils.inject(this);

		iv_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 选择联系人
				Intent i = new Intent(FillReceiver.this, PickReceiver.class);
				startActivityForResult(i, CONTACT);
			}
		});

	}

}
