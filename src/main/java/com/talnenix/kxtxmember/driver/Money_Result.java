/*
 * Shows the result of a collected payment and sends the user on to another screen. onCreate
 * inflates the layout, binds the views, fills the two text fields from optional intent extras, and
 * only then wires the two buttons, so the view fields are set before initData and initListener use
 * them. Both buttons read the last stored role from AccountMgr to choose the next screen.
 */
package com.talnenix.kxtxmember.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.v3.Main_V3_CarOwner;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v35.TiPeiDan;

public class Money_Result extends RootActivity implements View.OnClickListener{

	/**
	 * Intent extra key for the order number, shown as "单号：" followed by the value as given.
	 */
	public static final String ORDER_NO = "ORDER_NO";
	/**
	 * Intent extra key for the amount; it is read as a string and only prefixed with "收款成功￥", so
	 * no number formatting happens here.
	 */
	public static final String MONEY_COUNT = "MONEY_COUNT";

	private Button btn_back;
	private TextView tv_status;
	private TextView tv_order;
	private Button btn_home;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_result);
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		btn_back.setOnClickListener(this);
		btn_home.setOnClickListener(this);
	}

	private void initData() {
		setTitle("收款结果");
		// The title bar's back arrow is hidden, so the buttons below are the only way to leave
		// this screen.
		findViewById(R.id.back_iv).setVisibility(View.GONE);

		final String string;
		// When an extra is absent, its text view keeps whatever the layout gave it.
		if (getIntent().hasExtra(MONEY_COUNT)) {
			string = "收款成功￥"+getIntent().getStringExtra(MONEY_COUNT);
			tv_status.setText(string);

		}

		if (getIntent().hasExtra(ORDER_NO)) {
			final String str = "单号："+ getIntent().getStringExtra(ORDER_NO);
			tv_order.setText(str);

		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_home = (Button) findViewById(R.id.btn_home);
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_status = (TextView) findViewById(R.id.tv_status);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				AccountMgr mgr = new AccountMgr(this);
				final String lastRole = mgr.getVal(UniqueKey.LAST_ROLE);
				// Any role other than MEMBER, including a missing value, first brings TiPeiDan
				// forward; CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and
				// drops the activities above it. This screen finishes in every case.
				if (!ROLE.MEMBER.name().equals(lastRole)) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(this, TiPeiDan.class);
					startActivity(intent);
				}
				finish();
				break;
			case R.id.btn_home:
				final AccountMgr accountMgr = new AccountMgr(this);
				final String string = accountMgr.getVal(UniqueKey.LAST_ROLE);
				// The stored string is matched against role names; an unknown or missing role
				// starts nothing, and this branch never calls finish, so the screen stays open.
				if (ROLE.HUO_ZHU.name().equals(string)) {
					startActivity(new Intent(this, Main_V3_Fahuo.class));
				} else if (ROLE.MEMBER.name().equals(string)) {
					startActivity(new Intent(this, Main_V3_KxtxMember.class));
				} else if (ROLE.DRIVER.name().equals(string)) {
					startActivity(new Intent(this, MainDriverActivity.class));
				} else if (ROLE.CAR_OWNER.name().equals(string)) {
					startActivity(new Intent(this, Main_V3_CarOwner.class));
				}
				break;
			default:
				break;
		}
	}

}
