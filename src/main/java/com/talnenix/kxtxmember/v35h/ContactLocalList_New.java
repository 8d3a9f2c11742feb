package com.talnenix.kxtxmember.v35h;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.v35.ContactsInfo;
import com.talnenix.kxtxmember.v35.contactIndex;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The phone's contacts by name; a pick opens contactIndex with that contact's numbers. The
 * "index" extra names the form that the number goes to; with "isNew" the pick comes back as
 * this screen's result ("name", "phone").
 */
@ContentView(R.layout.activity_contact_locallist_new)
public class ContactLocalList_New extends BaseActivity {

	private static final int REQUEST_NUMBER = 1;

	@ViewInject(R.id.country_lvcountry)
	private ListView listView;

	@ViewInject(R.id.title)
	private TextView title;

	private final List<ContactsInfo> contacts = new ArrayList<ContactsInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("通讯录");
		loadContacts();
		List<String> names = new ArrayList<String>();
		for (ContactsInfo info : contacts) {
			names.add(info.getContactsName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(ContactLocalList_New.this, contactIndex.class);
				i.putExtra("contactsInfo", contacts.get(position));
				if (getIntent().getBooleanExtra("isNew", false)) {
					i.putExtra("index", "new");
					startActivityForResult(i, REQUEST_NUMBER);
				} else {
					i.putExtra("index", getIntent().getStringExtra("index"));
					startActivity(i);
				}
			}
		});
	}

	/** One entry per contact, in name order, with its numbers and their types ("phonelist", "typelist"). */
	private void loadContacts() {
		String[] projection = new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE};
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(Phone.CONTENT_URI, projection, null, null, Phone.DISPLAY_NAME);
		} catch (SecurityException e) {
			showNormalToast("暂无读取通讯录权限");
		}
		if (cursor == null) {
			return;
		}
		LinkedHashMap<String, ContactsInfo> byId = new LinkedHashMap<String, ContactsInfo>();
		try {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				String name = cursor.getString(1);
				String number = cursor.getString(2);
				if (number == null) {
					continue;
				}
				ContactsInfo info = byId.get(id);
				if (info == null) {
					info = new ContactsInfo();
					info.setContactsName(name == null ? number : name);
					HashMap<String, List<String>> map = new HashMap<String, List<String>>();
					map.put("phonelist", new ArrayList<String>());
					map.put("typelist", new ArrayList<String>());
					info.setMap(map);
					byId.put(id, info);
				}
				info.getMap().get("phonelist").add(number.replace(" ", "").replace("-", ""));
				info.getMap().get("typelist").add(String.valueOf(cursor.getInt(3)));
			}
		} finally {
			cursor.close();
		}
		contacts.addAll(byId.values());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_NUMBER && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void initPages() {
	}

	@Override
	public void onClickListener(View view) {
		switch (view.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			default:
				break;
		}
	}
}
