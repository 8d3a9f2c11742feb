/*
 * Shows every phone number of one contact, received as the serialized "contactsInfo" extra, with a
 * label for each number's type. A tap sends the chosen number on: either back to the caller as a
 * result, or to a receiver form picked by the "index" extra. The adapter uses "typelist" for the
 * row count and labels, and "phonelist" at the same position for the number. The two lists must
 * therefore line up index by index, and phonelist must be at least as long as typelist.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.v35h.ContactLocalList_New;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * Description：
 * 联系人对应的所有电话号码
 */

@ContentView(R.layout.contactindex_layout)
public class contactIndex extends BaseActivity {


    /**
     * Codes compared with "typelist" entries as strings, so the list must hold "1" to "4" as text,
     * not numbers.
     */
    private static final String TYPE_HOME = "1";
    private static final String TYPE_MOBILE = "2";
    private static final String TYPE_WORK = "3";
    private static final String TYPE_FAX_WORK = "4";
    @ViewInject(R.id.tel_listView)
    private ListView tel_listView;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;


    private ContactsInfo contactsInfo;

    private BaseAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the launching intent to carry extras with "contactsInfo". tv_name and the list are
        // used right after super.onCreate, so their view injection must already be done by then.
        contactsInfo = (ContactsInfo) getIntent().getExtras().getSerializable("contactsInfo");
        tv_name.setText(contactsInfo.getContactsName());
        myAdapter = new myAdapter(this);
        tel_listView.setAdapter(myAdapter);

        tel_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read from the launching intent on every tap. The value decides whether the
                // number goes back as a result or to another screen.
                String giveClass = getIntent().getStringExtra("index");
                Class<?> goneClass = null;
                // Example: index "DeliveryFillReceiver" starts DeliveryFillReceiver with NICK_NAME
                // and MOBILE set from this row.
                if ("FillReceiver".equals(giveClass)) {
                    goneClass = FillReceiver.class;
                } else if ("DeliveryFillReceiver".equals(giveClass)) {
                    goneClass = DeliveryFillReceiver.class;
                } else if ("DeliveryChangeReceiver".equals(giveClass)) {
                    goneClass = DeliveryChangeReceiver.class;
                } else if ("new".equals(giveClass)) {
                    // In "new" mode the pick is returned to the caller. The return skips the
                    // startActivity path below.
                    Intent it = new Intent();
                    it.putExtra("name", tv_name.getText().toString().trim());
                    // The tapped position indexes "phonelist" directly, matching the row that
                    // getView drew.
                    it.putExtra("phone", contactsInfo.getMap().get("phonelist").get(position));
                    // The caller reads "name" and "phone" from the returned intent.
                    setResult(RESULT_OK, it);
                    finish();
                    return;
                }
                Intent i = new Intent(contactIndex.this, goneClass);
                i.putExtra("NICK_NAME", tv_name.getText().toString().trim());
                i.putExtra("MOBILE", contactsInfo.getMap().get("phonelist").get(position));
                // CLEAR_TOP means that if the form is already in the task, the activities above it
                // are closed and that instance gets this intent.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

    }

    private class myAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public myAdapter(Context context) {

            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // The count comes from "typelist", so every position up to this count must also exist
            // in "phonelist" for getView and the click handler.
            return contactsInfo.getMap().get("typelist").size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the type code string, not the phone number.
            return contactsInfo.getMap().get("typelist").get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are reused: a new view is inflated only when none is recycled, and its
            // TextViews are cached in the tag so later binds skip findViewById.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.contact_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_tel);
                viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_telnum);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Type codes are the strings "1" to "4"; any other value clears the label.
            if (TYPE_HOME.equals(contactsInfo.getMap().get("typelist").get(position))) {
                viewHolder.tv_type.setText("家庭");
            } else if (TYPE_MOBILE.equals(contactsInfo.getMap().get("typelist").get(position))) {
                viewHolder.tv_type.setText("手机");
            } else if (TYPE_FAX_WORK.equals(contactsInfo.getMap().get("typelist").get(position))) {
                viewHolder.tv_type.setText("传真");
            } else if (TYPE_WORK.equals(contactsInfo.getMap().get("typelist").get(position))) {
                viewHolder.tv_type.setText("工作");
            } else {
                viewHolder.tv_type.setText("");
            }
            // Example: row 1 shows the label for typelist[1], say "2" becomes 手机, next to
            // phonelist[1].
            viewHolder.tv_phone.setText(contactsInfo.getMap().get("phonelist").get(position));


            return convertView;
        }

    }

    /**
     * Holds the two TextViews of one row and is stored as that row's tag.
     */
    public final class ViewHolder {
        public TextView tv_type, tv_phone;

    }

    @Override
    public void initPages() {

    }

    @Override
    public void onClickListener(View view) {
        // Back goes through onBackPressed; every other id is handed to the base class click
        // handler.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * The right title button opens the local contact list screen.
     */
    protected void onBtnRightClick() {
        Intent i = new Intent(this, ContactLocalList_New.class);
        startActivity(i);
    }
}
