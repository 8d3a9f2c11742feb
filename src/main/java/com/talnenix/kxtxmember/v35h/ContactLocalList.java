/*
 * Lists the device's contacts. onCreate takes the name-to-contact map from the MContacts singleton
 * and copies each entry's name and mobile into a new ContactItem marked not recently invited. It
 * then shows them through ContactLocalListAdapter with the title bar hidden. Back clicks close the
 * screen.
 */
package com.talnenix.kxtxmember.v35h;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.ui.ContactItem;
import com.talnenix.kxtxmember.util.easy.MContacts;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@ContentView(R.layout.activity_contact_locallist_v35)
public class ContactLocalList extends BaseActivity {

	public String TAG = "ContactLocalListActivity";

	// {{ 图层
	@ViewInject(R.id.country_lvcountry)
	private ListView listView;

	@ViewInject(R.id.title)
	private TextView title;
	// 图层 }}

    private ArrayList<ContactItem> allList = new ArrayList<ContactItem>();
	private ContactLocalListAdapter allAdapter = null;
	private HashMap<String, ContactItem> contactMap = null;
	private MContacts contacts = MContacts.getInstance();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("通讯录");
        long t1 = System.currentTimeMillis();
		// Read synchronously in onCreate. A HashMap gives no fixed entry order, so the list keeps
		// whatever order iteration yields.
		contactMap = contacts.getAllContacts();
        Iterator iter = contactMap.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry<String, ContactItem> entry = (Map.Entry) iter.next();
            // Fresh items are built, so the isRecentInvited flag set here does not change the
            // map's own entries.
            ContactItem item = new ContactItem();
            item.name = entry.getValue().name;
            item.mobile = entry.getValue().mobile;
            item.isRecentInvited = false;
            allList.add(item);
        }
		allAdapter = new ContactLocalListAdapter(this, allList);
		listView.setAdapter(allAdapter);
        // The title text set above stays hidden while its bar is gone.
        findViewById(R.id.title_layout).setVisibility(View.GONE);

	}


    @Override
    public void onClickListener(View view) {
        switch (view.getId()){
            // Back closes the screen; other ids go to the base class click handler.
            case R.id.back:onBackPressed();break;
            default:super.onClick(view);break;
        }
    }

    @Override
    public void initPages() {

	}
}
