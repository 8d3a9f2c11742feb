/*
 * Add-friend search screen whose result list is backed by queryList through a
 * ContactLocalListAdapter. onCreate builds the adapter, hides the clear button and query panel,
 * then focuses the input and shows the keyboard. initPages wires up the clear, contacts and back
 * buttons and a text watcher. The watcher shows the clear button only while the input has text.
 * Clearing empties both the input and queryList, so the adapter and the list must share that same
 * list object.
 */
package com.talnenix.kxtxmember.v35h;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.ui.ContactItem;
import com.talnenix.kxtxmember.ui.ContactLocalListAdapter;
import com.talnenix.kxtxmember.util.easy.MInputMethod;
import com.talnenix.kxtxmember.util.easy.MString;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.activity_contactaddfriend)
public class ContactAddFriend extends BaseActivity {

    // {{ 图层
    @ViewInject(R.id.queryET)
    private EditText queryET;

    @ViewInject(R.id.queryView)
    private LinearLayout queryView;

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.btnSaoYiSao)
    private RelativeLayout btnSaoYiSao;

    @ViewInject(R.id.btnContacts)
    private RelativeLayout btnContacts;

    @ViewInject(R.id.btnQuery)
    private Button btnQuery;

    @ViewInject(R.id.btnBack)
    private ImageView btnBack;

    @ViewInject(R.id.btnClear)
    private ImageView btnClear;
    // 图层 }}

    public String TAG = "ContactAddFriendActivity";

    // {{全局变量
    private String qrCode = null;
    // 数据源
    private ArrayList<ContactItem> queryList = new ArrayList<ContactItem>();
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Created in onCreate around queryList itself, so changes to queryList appear after
     * notifyDataSetChanged.
     */
    private ContactLocalListAdapter adapter = null;
    // 全局变量 }}

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // INVISIBLE keeps the button's space in the layout, so the input does not shift when it
        // appears.
        btnClear.setVisibility(View.INVISIBLE);
        queryView.setVisibility(View.GONE);
        adapter = new ContactLocalListAdapter(this, queryList);
        listView.setAdapter(adapter);
        // Focusable in touch mode is needed for requestFocus to work on a touch device before the
        // keyboard is shown for this field.
        queryET.setFocusable(true);
        queryET.setFocusableInTouchMode(true);
        queryET.requestFocus();
        MInputMethod.show(queryET);
    }

    /******************** 事件响应 ********************/

    @Override
    public void onClickListener(View view) {

    }

    /******************** 初始化 ********************/

    @Override
    public void initPages() {

        // These listeners exist only once initPages has run; until then these buttons and the text
        // watcher do nothing.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to null fires afterTextChanged, which hides this button again.
                queryET.setText(null);
                queryList.clear();
                adapter.notifyDataSetChanged();
                queryET.requestFocus();
            }
        });

        btnContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContactAddFriend.this, ContactLocalList.class));
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        queryET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button stays visible while MString.isEmpty reports the text as non-empty.
                if (!MString.isEmpty(s.toString())) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
