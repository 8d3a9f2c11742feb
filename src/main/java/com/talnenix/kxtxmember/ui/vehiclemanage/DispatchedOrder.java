/*
 * Host screen for already-assigned orders that holds one FragDispatchedOrder. After the base
 * setup, onCreate reveals the right title button as "添加订单". Tapping it finds the fragment by the
 * tag "tab0" and calls its jumpToDispatchOrder; when no fragment has that tag, the tap does
 * nothing.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.FragHostClick;

public class DispatchedOrder extends FragHostClick {

	@Override
	protected String getTitleText() {
		return "已分配订单";
	}

	@Override
	protected String[] getTabText() {
		return new String[] { "should not show" };
	}

	@Override
	protected Fragment[] getFragments() {
		return new Fragment[] { new FragDispatchedOrder() };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("添加订单");
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				jump();
			}
		});
	}

	private void jump() {
		FragDispatchedOrder frag = (FragDispatchedOrder) getSupportFragmentManager()
				.findFragmentByTag("tab0");
		if (frag != null) {
			frag.jumpToDispatchOrder();
		}
	}

}
