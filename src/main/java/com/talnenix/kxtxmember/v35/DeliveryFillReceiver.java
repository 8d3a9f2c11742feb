/*
 * The receiver version of the contact form: it supplies its own title and layout. Its right button
 * opens DeliveryPickReceiver under BTN_RIGHT, so the picked address is applied by the base
 * onActivityResult. A contacts row opens the local contact list, and the chosen contact comes back
 * through onNewIntent as NICK_NAME and MOBILE extras.
 */
package com.talnenix.kxtxmember.v35;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.v35h.ContactLocalList_New;
import com.lidroid.xutils.ViewUtils;

/**
 * 收货人信息填写
 */

public class DeliveryFillReceiver extends DeliveryFillPeople {
	public static final int RIGHT = 203;

	private LinearLayout linear_contactor;
	
	@Override
	protected String getTitleText() {
		return "收货人信息";
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Both fields are replaced only when a name arrives; the mobile is copied even if it is
		// empty.
		String name = intent.getStringExtra("NICK_NAME");
		String mobile = intent.getStringExtra("MOBILE");
		if (!TextUtils.isEmpty(name)) {
			et_name.setText(name);
			et_mobile.setText(mobile);
			// 清空已处理的联系人信息
			getIntent().putExtra("NICK_NAME", "");
			getIntent().putExtra("MOBILE","");
		}
	}

	@Override
	protected void setup() {
		super.setup();
		ViewUtils.inject(this);
		linear_contactor = (LinearLayout) findViewById(R.id.linear_contactor);
		ContentResolver cr = getContentResolver();
		// The contacts table is queried once, only to count the contacts, and the cursor is closed
		// at once. Afterwards the click handler uses only whether the cursor was null (read as no
		// permission) and the count.
		final Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null,
				null, null);
		final int count = cur == null ? 0 : cur.getCount();
		if (cur != null) {
			cur.close();
		}
		linear_contactor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cur == null) {
					Toast.makeText(DeliveryFillReceiver.this, "暂无读取通讯录权限", Toast.LENGTH_SHORT).show();
					return;
				}
				if (count == 0) {
					Toast.makeText(DeliveryFillReceiver.this, "通讯录没有联系人", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i = new Intent(DeliveryFillReceiver.this, ContactLocalList_New.class);
				// Tells the contact list which screen opened it.
				i.putExtra("index", "DeliveryFillReceiver");
				startActivity(i);
			}
		});
	}

	@Override
	protected int getLayout() {
		return R.layout.fill_people_v35_2;
	}
	
	@Override
	protected void onBtnRightClick(View view) {
		Intent i = new Intent(this, DeliveryPickReceiver.class);
		startActivityForResult(i, BTN_RIGHT);
	}
}
