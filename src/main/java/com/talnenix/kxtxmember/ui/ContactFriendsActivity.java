/*
 * Shows the signed-in user's friend list in an expandable list and refreshes it from the server on
 * every resume. onCreate binds ContactFriendsAdapter to the list field once. onResume encrypts the
 * user id, posts it to getFriendList, decrypts the reply and hands a rebuilt list to the adapter.
 * The isFirst flag limits the network toast, progress dialog and failure message to the first
 * resume cycle. Header buttons open the notification and add-friend screens.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.easy.MNetworkDetection;
import com.talnenix.kxtxmember.util.easy.MString;
import com.talnenix.kxtxmember.util.easy.MToast;
import com.talnenix.kxtxmember.v35h.ContactNotification;
import com.talnenix.kxtxmember.view.contactlistview.AssortView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

@ContentView(R.layout.activity_contactfriends)
public class ContactFriendsActivity extends BaseActivity {

    public static final String FORWARD_TASK = "FORWARD_TASK";

    public static final String ORDER_ID = "ORDER_ID";

    public static final String BATCH_NO = "BATCH_NO";

    public String TAG = "ContactListActivity";

    @ViewInject(R.id.btnBack)
    private ImageView btnBack;

    @ViewInject(R.id.btnAdd)
    private ImageView btnAdd;

    @ViewInject(R.id.btnNotification)
    private RelativeLayout btnNotification;

    @ViewInject(R.id.listview)
    private ExpandableListView listView;

    @ViewInject(R.id.assort)
    private AssortView assortView;


    /**
     * Shared with the adapter through its constructor; rebuilt in place and passed back through
     * mNotifyDataSetChanged.
     */
    private ArrayList<ContactItem> list = new ArrayList<ContactItem>();

    private ContactFriendsAdapter adapter = null;

    /**
     * Cleared once the first cycle has an outcome: missing network, a reply, or a failure. After
     * that, resumes refresh quietly without toasts or the progress dialog.
     */
    private boolean isFirst = true;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ContactFriendsAdapter(ContactFriendsActivity.this, listView, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClickListener(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a network no request is made, and the toast appears only on the first attempt.
        if (!MNetworkDetection.isNetworkAvailable(ContactFriendsActivity.this)) {
            Log.e(TAG, "网络未连接，请检查网络!");
            if (isFirst) {
                MToast.show("网络未连接");
                isFirst = false;
            }
        }
        else {

            HashMap<String, Object> map = new HashMap<String, Object>();
            // The request body is only the user id as JSON, encrypted into the data parameter; if
            // encryption throws, the exception is only printed.
            String userId = new AccountMgr(this).getVal(UniqueKey.APP_USER_ID);
            map.put("userId", userId);
            JSONObject json = new JSONObject(map);

            String data = json.toJSONString();

            RequestParams params = new RequestParams();
            try {
                params.put("data", EncryptionUtil.encrypt(data));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Log.d(TAG, "request:" + params.toString());
            String API = "contact/getFriendList";
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(new HttpConstant().getAppNewSvrAddr() + API, params,
                    new AsyncHttpResponseHandler() {
                        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                            String response = new String(binaryData);
                            // 对结果进行解析
                            JSONObject result = null;
                            try {
                                // On decryption failure a toast shows the raw reply and response
                                // becomes null, so no usable result is parsed and the list stays
                                // as it was.
                                response = EncryptionUtil.descrypt(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ContactFriendsActivity.this, "解析json失败，response=" + response, Toast.LENGTH_SHORT).show();
                                response = null;
                            }
                            result = JSONObject.parseObject(response);
                            if (result != null && result.getBooleanValue("success")) {
                                Log.d(TAG, "result:" + result.toJSONString());
                                JSONArray jsonArray = result.getJSONArray("friendList");
                                // A missing or empty friendList leaves the previous list
                                // unchanged; only a non-empty array clears and rebuilds it.
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    list.clear();

                                    int size = jsonArray.size();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject node = jsonArray.getJSONObject(i);
                                        ContactItem item = new ContactItem();
                                        item.mobile = node.getString("mobile");
                                        item.userId = node.getString("userId");
                                        item.imgId = node.getString("imgId");
                                        item.nickName = node.getString("nickName");
                                        // Friends without a nickname are labelled by their mobile,
                                        // and name copies the nickname so both fields hold the
                                        // same label.
                                        if (MString.isEmpty(item.nickName)) {
                                            item.nickName = item.mobile;
                                        }
                                        item.name = item.nickName;
                                        list.add(item);
                                    }
                                    // 修改listView
                                    adapter.mNotifyDataSetChanged(list);
                                }
                            }
                            // isFirst is cleared whether or not the reply was usable, so only the
                            // first cycle closes the progress dialog shown below.
                            if (isFirst) {
                                dismissCustomProgress();
                                isFirst = false;
                            }
                        }

                        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                            if (isFirst) {
                                MToast.show("查询失败，网络发生异常");
                                dismissCustomProgress();
                                isFirst = false;
                            }
                        }
                    });

            // The dialog is shown after post returns, and on the first cycle the handler's
            // callbacks close it.
            if (isFirst) {
                showCustomProgress(1);
            }
        }
    }


    @Override
    public void initPages() {
        // The notification and add buttons start their screens without extras, and back simply
        // finishes.
        btnNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactFriendsActivity.this, ContactNotification.class);
                startActivity(intent);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactFriendsActivity.this,
                        ContactAddFriendActivity.class);
                startActivity(intent);
            }
        });

    }

}
