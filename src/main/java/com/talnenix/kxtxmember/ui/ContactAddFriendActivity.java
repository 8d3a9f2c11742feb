/*
 * Looks up a member by phone number, typed in or read from a scanned code, and shows the matching
 * contacts in a list. queryContact posts an encrypted JSON query to the app server, decrypts the
 * reply and refills queryList. queryList is the same list the adapter displays, so every change to
 * it is followed by notifyDataSetChanged. A progress dialog is shown once the post is sent, and
 * each exit path of the reply handler dismisses it. Another button opens the local contacts
 * screen.
 */
package com.talnenix.kxtxmember.ui;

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
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.scan.CallBack;
import com.talnenix.kxtxmember.scan.ScanUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.easy.MInputMethod;
import com.talnenix.kxtxmember.util.easy.MNetworkDetection;
import com.talnenix.kxtxmember.util.easy.MPhoneNumber;
import com.talnenix.kxtxmember.util.easy.MString;
import com.talnenix.kxtxmember.util.easy.MToast;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

@ContentView(R.layout.activity_contactaddfriend)
public class ContactAddFriendActivity extends BaseActivity {
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.btnBack)
    private ImageView btnBack;
    @ViewInject(R.id.btnContacts)
    private RelativeLayout btnContacts;
    @ViewInject(R.id.btnSaoYiSao)
    private RelativeLayout btnSaoYiSao;
    @ViewInject(R.id.queryET)
    private EditText queryET;
    @ViewInject(R.id.btnClear)
    private ImageView btnClear;
    @ViewInject(R.id.btnQuery)
    private Button btnQuery;
    @ViewInject(R.id.queryView)
    private LinearLayout queryView;

    public String TAG = "ContactAddFriendActivity";

    private String qrCode = null;
    /**
     * Owned jointly with adapter, which was built on this same list; it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<ContactItem> queryList = new ArrayList<ContactItem>();
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private ContactLocalListAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The clear button stays hidden until the text watcher sees input.
        btnClear.setVisibility(View.INVISIBLE);
        queryView.setVisibility(View.GONE);
        adapter = new ContactLocalListAdapter(this, queryList);
        listView.setAdapter(adapter);

        queryET.setFocusable(true);
        queryET.setFocusableInTouchMode(true);
        queryET.requestFocus();
        // The field gets focus and the soft keyboard opens so the user can type a number straight
        // away.
        MInputMethod.show(queryET);
    }

    @Override
    public void onClickListener(View v) {

    }

    @Override
    public void initPages() {
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = queryET.getText().toString();
                // A blank entry, or one that MPhoneNumber.checkPhoneNum rejects with null, is
                // refused before any request is made.
                if (MString.isEmpty(str)||MPhoneNumber.checkPhoneNum(str) == null) {
                    MToast.show("请输入正确的手机号");
                    return;
                }
                queryContact(queryET.getText().toString());
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing also empties the results and refocuses the field for a new query.
                queryET.setText(null);
                queryList.clear();
                adapter.notifyDataSetChanged();
                queryET.requestFocus();
            }

        });

        btnSaoYiSao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanUtil.startScanForResult(ContactAddFriendActivity.this,
                        new CallBack() {
                            @Override
                            public void exec(Object[] objs) {
                                // The scanned text is taken from objs[1]. Putting it in the field
                                // also fires the text watcher, which shows the clear button,
                                // before the number is validated.
                                qrCode = (String) objs[1];
                                queryET.setText(qrCode);
                                if (MString.isEmpty(qrCode)||MPhoneNumber.checkPhoneNum(qrCode) == null) {
                                    MToast.show("请输入正确的手机号");
                                    return;
                                }
                                queryContact(qrCode);
                            }
                        }, 0, "");
            }
        });

        btnContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContactAddFriendActivity.this, ContactLocalListActivity.class));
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field has text.
                if (!MString.isEmpty(s.toString())) {
                    btnClear.setVisibility(View.VISIBLE);
                }else {
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * 按手机号查询联系人
     */
    public void queryContact(String phoneNum) {
        // The query needs the stored user id; without it the user is asked to log in again and
        // nothing is sent.
        String userId = new AccountMgr(this).getVal(UniqueKey.APP_USER_ID);
        if (MString.isEmpty(userId)) {
            MToast.show("请重新登录");
            return;
        }

        // The number is checked again here because the query can start from the button or from a
        // scan.
        if (MPhoneNumber.checkPhoneNum(phoneNum) == null) {
            MToast.show("请输入正确的号码");
            return;
        }

        if (!MNetworkDetection.isNetworkAvailable(this)) {
            MToast.show("网络未连接，请检查网络");
            return;
        }

        ArrayList<String> arg = new ArrayList<String>();
        arg.add(phoneNum);

        // The request body holds the user id, the number wrapped in a one-element list under
        // contactsMobile, and type "2".
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("contactsMobile", arg);
        map.put("type", "2");

        JSONObject jsonObject = new JSONObject(map);

        RequestParams params = new RequestParams();
        // The JSON text is encrypted into the single "data" field. If encryption throws, the stack
        // trace is printed and the post still goes ahead without that field.
        try {
            params.put("data", EncryptionUtil.encrypt(jsonObject.toJSONString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        asyncHttpClient.post(new HttpConstant().getAppSvrAddr() + "/contact/showContactsInfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                try {
                    // If decryption throws, the progress dialog is dismissed and nothing is
                    // parsed.
                    response = EncryptionUtil.descrypt(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ContactAddFriendActivity.this, "解析json失败，response=" + response, Toast.LENGTH_SHORT).show();
                    dismissCustomProgress();
                    return;
                }

                // A reply that does not parse to an object, or has no true "success" flag, is
                // reported as no data.
                JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                if (jsonObject == null || !jsonObject.getBooleanValue("success")) {
                    MToast.show("查询不到数据");
                    dismissCustomProgress();
                    return;
                }

                JSONArray jsonArray = jsonObject.getJSONArray("contactsInfo");
                if (jsonArray == null) {
                    MToast.show("查询不到数据");
                    dismissCustomProgress();
                    return;
                }
                // Old results are dropped only once a contactsInfo array has arrived, so failed
                // queries leave the previous list on screen.
                queryList.clear();
                for (int index = 0; index < jsonArray.size(); index++) {
                    JSONObject obj = jsonArray.getJSONObject(index);
                    if (obj == null)
                        continue;

                    ContactItem contactItem = new ContactItem();
                    contactItem.nickName = obj.getString("nickName");
                    contactItem.name = obj.getString("name");
                    contactItem.mobile = obj.getString("mobile");
                    contactItem.userId = obj.getString("userId");
                    contactItem.imgId = obj.getString("imgId");
                    contactItem.status = obj.getString("status");
                    // The display name falls back from nickName to name to mobile. For example,
                    // with an empty nickName and name and a mobile value, the row shows the mobile
                    // value.
                    if (MString.isEmpty(contactItem.nickName)) {
                        contactItem.nickName = contactItem.name;
                    }
                    if (MString.isEmpty(contactItem.nickName)) {
                        contactItem.nickName = contactItem.mobile;
                    }
                    queryList.add(contactItem);
                }

                adapter.notifyDataSetChanged();

                dismissCustomProgress();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MToast.show("查询失败");
                dismissCustomProgress();
            }
        });

        // Runs right after the post is handed off and before any reply arrives, so the progress
        // dialog covers the whole request.
        showCustomProgress(1);
    }

}
