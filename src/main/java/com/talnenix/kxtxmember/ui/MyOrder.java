/*
 * Order list screen built on FragHostSwipe, with three tabs for new, in-transit and signed orders,
 * each backed by its own fragment in the same order as the tab labels. A right header button
 * labeled as the drafts box opens NewOrderLocalList. The publish button opens the task-publishing
 * screen only when the account has right F2007, and opens the account-binding screen otherwise.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.logic.AccountMgr;

/**
 * 我的订单
 * 
 */
public class MyOrder extends FragHostSwipe {

	@Override
	protected int getLayout() {
		return R.layout.my_order;
	}

	@Override
	protected String getTitleText(int i) {
		return "我的订单";
	}

	@Override
	protected String[] getTabText() {
		String[] str = { "新订单", "承运中", "已签收" };
		return str;
	}

	@Override
	protected Fragment[] getFragments() {
		return new Fragment[] { new FragOrderNew(), new FragOrderTaken(),
				new FragOrderFinished() };
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; this override adds only the publish button.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_publish:
			boolean hasRight = new AccountMgr(this).hasRight("F2007");
			if (hasRight) {

				startActivity(new Intent(this, PublishTask.class));
			} else {
				startActivity(new Intent(this, BandKxAccount.class));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("草稿箱");
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyOrder.this,
						NewOrderLocalList.class);
				startActivity(intent);
			}
		});
	}
}
