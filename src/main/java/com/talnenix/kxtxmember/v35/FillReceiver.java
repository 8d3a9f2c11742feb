/*
 * Receiver variant of the FillPeople form with its own layout, plus a row that opens the device
 * contact list and a right button that picks from PickReceiver. A name and mobile chosen in the
 * contact list come back through onNewIntent and overwrite those two fields.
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

public class FillReceiver extends FillPeople {

    public static final int RIGHT = 0xCB;//203

    @Override
    protected String getTitleText() {
        return "收货人信息";
    }

    private LinearLayout linear_contactor;

    //当从ContactLocalList_New返回此页时，此方法被触发
    @Override
    protected void onNewIntent(Intent intent) {
        // Only a non-empty NICK_NAME triggers the fill, and the mobile is copied as it arrives,
        // even if empty. Afterwards both extras are blanked on getIntent().
        super.onNewIntent(intent);

        //获取联系人姓名和手机号
        String name = intent.getStringExtra("NICK_NAME");
        String mobile = intent.getStringExtra("MOBILE");

        if(!TextUtils.isEmpty(name)){
            et_name.setText(name);
            et_mobile.setText(mobile);
            getIntent().putExtra("NICK_NAME", "");
            getIntent().putExtra("MOBILE", "");
        }
    }

    @Override
    protected void setup() {
        super.setup();

        ViewUtils.inject(this);
        linear_contactor = (LinearLayout) findViewById(R.id.linear_contactor);

        //通讯录
        ContentResolver cr = getContentResolver();
        // Queried once during setup. A null cursor is treated as no permission, and only the count
        // is kept before the cursor is closed, so the click handler sees the contacts as they were
        // when the form opened.
        final Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        final int contactCount = cur == null ? 0 : cur.getCount();
        if (cur != null) {
            cur.close();
        }

        linear_contactor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cur == null) {
                    Toast.makeText(FillReceiver.this, "暂无读取通讯录权限", Toast.LENGTH_SHORT).show();
                } else if (cur != null && contactCount == 0) {
                    Toast.makeText(FillReceiver.this, "通讯录没有联系人", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(FillReceiver.this, ContactLocalList_New.class);
                    i.putExtra("index", "FillReceiver");
                    startActivity(i);
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fill_people_v35_2;
    }

    /**
     * 联系人按钮事件,选择最近收发地址
     */
    @Override
    protected void onBtnRightClick(View view) {
        // BTN_RIGHT sends the result to FillPeople's onActivityResult, which fills the whole form
        // from the returned UsedAddress JSON.
        Intent i = new Intent(this, PickReceiver.class);
        startActivityForResult(i, BTN_RIGHT);
    }
}
