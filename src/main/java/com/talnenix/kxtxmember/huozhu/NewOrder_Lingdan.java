/*
 * Hosts the partload order form as a single untitled tab. It keeps a reference to that fragment so
 * that a note returned through a new intent, presumably from the note screen, can be written
 * straight into the fragment's fields.
 */
package com.talnenix.kxtxmember.huozhu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.talnenix.kxtxmember.ui.FragHostSwipe;

public class NewOrder_Lingdan extends FragHostSwipe {
	public static final String DEFAULT_TAB="DEFAULT_TAB";
	public static final String COPY="再次下单";
	private FragNewPartloadOrder _FragNewPartloadOrder;
	@Override
	protected String getTitleText(int index) {
		return "零担发货";
	}

	@Override
	protected String[] getTabText() {
		return new String[]{""};
	}

	@Override
	protected Fragment[] getFragments() {
		// The reference is replaced each time getFragments runs, so onNewIntent always writes to
		// the latest instance.
		_FragNewPartloadOrder=new FragNewPartloadOrder();
		return new Fragment[]{_FragNewPartloadOrder};

	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String str_note = intent.getStringExtra("Driver_Note");
		// The note is forwarded only when it is non-empty and the fragment exists. It is stored in
		// str_note and shown in et_note, and then the extra is blanked on getIntent().
		if (!TextUtils.isEmpty(str_note)) {
			if(_FragNewPartloadOrder!=null){
				_FragNewPartloadOrder.str_note=str_note;
				_FragNewPartloadOrder.et_note.setText(str_note);
				getIntent().putExtra("Driver_Note", "");
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// There is only one tab, so index 0 is the only valid choice.
		switchToTab(0);
	}
}
