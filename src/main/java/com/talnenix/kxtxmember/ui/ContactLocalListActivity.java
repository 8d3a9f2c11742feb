/*
 * Loads the device's contacts through MContacts, posts their phone numbers with the user id as
 * encrypted JSON to a contact-info endpoint, and fills a list with the returned entries grouped by
 * status. onCreate must read contacts into contactMap and requestPhones before calling
 * getContactParams, because the request is built from them. The response callback rebuilds allList
 * in place, and the shared allAdapter displays it. A search bar swaps the ListView to a filtered
 * queryList produced by fuzzyQuery on each text change, and back handling leaves search mode
 * before closing the screen.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.easy.MContacts;
import com.talnenix.kxtxmember.util.easy.MInputMethod;
import com.talnenix.kxtxmember.util.easy.MNetworkDetection;
import com.talnenix.kxtxmember.util.easy.MString;
import com.talnenix.kxtxmember.util.easy.MToast;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

@ContentView(R.layout.activity_contact_locallist)
public class ContactLocalListActivity extends BaseActivity {
	public String TAG = ContactLocalListActivity.class.getSimpleName();

	@ViewInject(R.id.btnNotification)
	private RelativeLayout btnNotification;

	@ViewInject(R.id.btnBack)
	private ImageView btnBack;
	@ViewInject(R.id.btnAdd)
	private ImageView btnAdd;
	@ViewInject(R.id.layout_normal)
	private RelativeLayout layout_normal;
	@ViewInject(R.id.layout_query)
	private LinearLayout layout_query;

	@ViewInject(R.id.btnQuery)
	private Button btnQuery;
	@ViewInject(R.id.queryET)
	private EditText queryET;
	@ViewInject(R.id.btnClear)
	private ImageView btnClear;

	@ViewInject(R.id.listView)
	private ListView listView;

	/**
	 * allAdapter holds this list by reference, so it is cleared and refilled rather than replaced;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private ArrayList<ContactItem> allList = new ArrayList<ContactItem>();
	/**
	 * Replaced by fuzzyQuery's result on each non-empty edit and cleared when the text becomes
	 * empty.
	 */
	private ArrayList<ContactItem> queryList = new ArrayList<ContactItem>();

	private ContactLocalListAdapter allAdapter = null;

	/**
	 * Keyed by mobile number; onSuccess looks up each returned mobile here to prefer the name
	 * stored on the device over the server nickname.
	 */
	private HashMap<String, ContactItem> contactMap = null;
	private ArrayList<String> requestPhones = null;
	private MContacts contacts = MContacts.getInstance();

	/**
	 * Switches between normal and search modes by toggling the two header layouts and the ListView
	 * adapter; isInFilterMode reads the query layout's visibility, so that visibility is the mode
	 * flag. In search mode a new adapter is bound to the current queryList, so the rows are
	 * whatever fuzzyQuery last returned.
	 */
	public void showQuery(boolean isShow) {
		if (isShow) {
			queryET.requestFocus();

			layout_normal.setVisibility(View.INVISIBLE);
			layout_query.setVisibility(View.VISIBLE);

			listView.setAdapter(new ContactLocalListAdapter(this, queryList));

			MInputMethod.show(queryET);
		} else {
			layout_normal.setVisibility(View.VISIBLE);
			layout_query.setVisibility(View.INVISIBLE);

			listView.setAdapter(allAdapter);
			allAdapter.notifyDataSetChanged();

			MInputMethod.hide(queryET);
		}
	}

	private boolean isInFilterMode() {
		return layout_query.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bound before any data arrives, so the list is empty until the response fills allList.
		allAdapter = new ContactLocalListAdapter(this, allList);
		listView.setAdapter(allAdapter);

		long startTime = System.currentTimeMillis();
		contactMap = contacts.getAllContacts();
		long time_contactMap = System.currentTimeMillis() - startTime;

		startTime = System.currentTimeMillis();
		// Must run before getContactParams, which returns null when this list is null or empty.
		requestPhones = contacts.getPhoneNumbers(contactMap);

		if (!MNetworkDetection.isNetworkAvailable(this)) {
			MToast.show("网络未连接，请检查网络!");
		} else {
			RequestParams params = getContactParams();
			// A null result means getContactParams has already shown a toast; no request is sent
			// and no progress dialog is opened.
			if (params != null) {
				long time_requestPhones = System.currentTimeMillis() - startTime;

				AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
				asyncHttpClient.post(new HttpConstant().getAppNewSvrAddr() + "/contact/showContactsInfo", params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
						String json = new String(bytes);
						long time_request = System.currentTimeMillis();

						try {
							// The body is decrypted before parsing; if decryption throws, the raw
							// response is shown in a toast, the progress is dismissed and the list
							// is left as it was.
							json = EncryptionUtil.descrypt(json);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(ContactLocalListActivity.this, "解析json失败，response=" + json, Toast.LENGTH_SHORT).show();
							dismissCustomProgress();
							return;
						}

						JSONObject jobj = JSONObject.parseObject(json);
						// The list only changes when the body has success true and a contactsInfo
						// array; otherwise the callback just dismisses the progress.
						if (jobj != null && jobj.getBooleanValue("success")) {
							JSONArray jarr = jobj.getJSONArray("contactsInfo");
							if (jarr != null) {
								allList.clear();

								ArrayList<ContactItem> tmpList0 = new ArrayList<ContactItem>();
								ArrayList<ContactItem> tmpList1 = new ArrayList<ContactItem>();
								ArrayList<ContactItem> tmpList2 = new ArrayList<ContactItem>();

								for (int i = 0; i < jarr.size(); i++) {
									JSONObject eachjson = jarr.getJSONObject(i);
									if (eachjson != null) {
										ContactItem item = new ContactItem();
										item.nickName = eachjson.getString("nickName");
										item.mobile = eachjson.getString("mobile");
										item.userId = eachjson.getString("userId");
										item.imgId = eachjson.getString("imgId");
										item.status = eachjson.getString("status");

										// Name choice: a mobile found in contactMap takes the
										// device name; otherwise the nickname, or the mobile if
										// that is empty. The nickname is then overwritten with
										// that name, so the adapter displays the device name when
										// one exists.
										if (contactMap.containsKey(item.mobile)) {
											item.name = contactMap.get(item.mobile).name;
										} else {
											item.name = !TextUtils.isEmpty(item.nickName) ? item.nickName : item.mobile;
										}

										item.nickName = !TextUtils.isEmpty(item.name) ? item.name : item.mobile;

										// Entries with a status other than "0", "1" or "2" go into
										// no bucket and are dropped.
										if ("0".equals(item.status)) {
											tmpList0.add(item);
										} else if ("1".equals(item.status)) {
											tmpList1.add(item);
										} else if ("2".equals(item.status)) {
											tmpList2.add(item);
										}
									}
								}

								// Groups are appended as status 2, then 1, then 0, keeping server
								// order inside each group; for example statuses [0, 2, 1, 2]
								// become [2, 2, 1, 0].
								allList.addAll(tmpList2);
								allList.addAll(tmpList1);
								allList.addAll(tmpList0);

								allAdapter.notifyDataSetChanged();
							}
						}

						dismissCustomProgress();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
						dismissCustomProgress();
					}
				});

				queryET.setFocusable(true);
				queryET.setFocusableInTouchMode(true);
				queryET.requestFocus();
				showQuery(false);

				// The response callbacks dismiss this progress dialog, on success and on failure
				// alike.
				showCustomProgress(1);
			}
		}
	}

	@Override
	public void onClickListener(View v) {
	}

	/**
	 * Returns null after a toast when the stored user id is empty or there are no phone numbers;
	 * otherwise returns params whose "data" holds the encrypted JSON of userId, contactsMobile and
	 * type "1".
	 */
	public RequestParams getContactParams() {
		RequestParams params = null;

		AccountMgr accountMgr = new AccountMgr(this);
		String userId = accountMgr.getVal(UniqueKey.APP_USER_ID);

		if (MString.isEmpty(userId)) {
			MToast.show("用户名丢失，请注销后重新登录");
		} else if (requestPhones == null || requestPhones.size() == 0) {
			MToast.show("联系人为空，请尝试重新进入页面");
		} else {
			params = new RequestParams();

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("userId", userId);
			map.put("contactsMobile", requestPhones);
			map.put("type", "1");

			JSONObject jobj = new JSONObject(map);
			String json = jobj.toJSONString();

			try {
				json = EncryptionUtil.encrypt(json);
			} catch (Exception e) {
				e.printStackTrace();
			}

			params.put("data", json);
		}

		return params;
	}

	@Override
	public void onResume() {
		super.onResume();
		queryET.requestFocus();
	}

	@Override
	public void initPages() {

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back in the header leaves search mode first and only finishes the activity from
				// normal mode.
				if (isInFilterMode()) {
					showQuery(false);
				} else {
					finish();
				}
			}
		});

		// show query button
		btnQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showQuery(true);
			}
		});

		// clear query content button
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryET.setText(null);
			}
		});

		// monitor if query editText changed
		queryET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text shows the clear button and filters allList; empty text clears the
				// results. Both paths call showQuery(true), so clearing the text via btnClear
				// keeps the screen in search mode with an empty list.
				if (!MString.isEmpty(s.toString())) {
					btnClear.setVisibility(View.VISIBLE);
					queryList = MContacts.getInstance().fuzzyQuery(s.toString(), allList);
				} else {
					queryList.clear();
					btnClear.setVisibility(View.INVISIBLE);
				}

				showQuery(true);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// setText(null) fires afterTextChanged, which calls showQuery(true); showQuery(false) must
		// come after it, or the screen would end up back in search mode.
		if (layout_query.isShown()) {
			queryET.setText(null);
			showQuery(false);
		} else {
			super.onBackPressed();
		}
	}
}
