/*
 * Receiver variant of the party form: it titles the screen and opens the receiver picker, whose
 * result the base class applies.
 */
package com.talnenix.kxtxmember.ui.carload.order;

import android.content.Intent;
import android.os.Bundle;

import com.talnenix.kxtxmember.ui.PickReceiver;

public class FillReceiver extends FillPeople {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTitle.setText("收货人");
	}

	@Override
	protected void pickPeople() {
		startActivityForResult(new Intent(this, PickReceiver.class), PICK_NAME);
	}
}
