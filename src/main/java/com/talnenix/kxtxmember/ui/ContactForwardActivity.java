/*
 * Shows which phone contacts the server knows about for an order, and lets the user search them.
 * onCreate reads the phone's address book and builds an encrypted request with getContactParams.
 * It posts that request to showContactsInfo, and the response handler fills allList in status
 * order, naming each entry from the local address book where it can. allList is shared with
 * allAdapter, while search mode binds a new adapter over queryList, which the text watcher refills
 * through fuzzyQuery. showQuery switches between the two views, and both back paths leave search
 * mode before the screen closes.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

/**
 * 联系人转发
 */
@ContentView(R.layout.activity_contact_forward)
public class ContactForwardActivity extends BaseActivity {

	/**
	 * Intent extra key whose string value becomes orderId; every adapter built here receives it so
	 * forward actions know their order.
	 */
	public static final String ORDER_ID = "ORDER_ID";

	public static final String BATCH_NO = "BATCH_NO";

	public static final String SENT_TO_MOBILE = "SENT_TO_MOBILE";
	
	public String TAG = ContactForwardActivity.class.getSimpleName();

	@ViewInject(R.id.btnBack)
	private ImageView btnBack;
	
	@ViewInject(R.id.btnClear)
	private ImageView btnClear;

	@ViewInject(R.id.btnAdd)
	private ImageView btnAdd;

	@ViewInject(R.id.btnNotification)
	private RelativeLayout btnNotification;

	@ViewInject(R.id.listView)
	private ListView listView;

	@ViewInject(R.id.layout_normal)
	private RelativeLayout layout_normal;
	
	@ViewInject(R.id.layout_query)
	private LinearLayout layout_query;
	
	@ViewInject(R.id.queryET)
	private EditText queryET;
	
	@ViewInject(R.id.btnQuery)
	private Button btnQuery;

	private String orderId;

	/**
	 * Full server-annotated list; allAdapter holds this same reference, so it is cleared and
	 * refilled in place, never replaced, and then notifyDataSetChanged is called.
	 */
	private ArrayList<ContactItem> allList = new ArrayList<ContactItem>();
	
	/**
	 * Current search result; the text watcher may replace this reference with the list fuzzyQuery
	 * returns, which is why showQuery(true) builds a fresh adapter each time instead of reusing
	 * one.
	 */
	private ArrayList<ContactItem> queryList = new ArrayList<ContactItem>();

	private ContactForwardAdapter allAdapter = null;

	// 获取到的通讯录
	private HashMap<String, ContactItem> contactMap = null;
	
	/**
	 * Phone numbers taken from contactMap; getContactParams reads this field, so it must be filled
	 * before that call.
	 */
	private ArrayList<String> requestPhones = null;

	private MContacts contacts = MContacts.getInstance();

	/**
	 * Search mode hides the normal header, shows the search bar, binds a new adapter over the
	 * current queryList and opens the keyboard; normal mode rebinds allAdapter and hides the
	 * keyboard.
	 */
	public void showQuery(boolean isQuery) {
		if (isQuery) {
			queryET.requestFocus();
			layout_normal.setVisibility(View.INVISIBLE);
			layout_query.setVisibility(View.VISIBLE);
			listView.setAdapter(new ContactForwardAdapter(ContactForwardActivity.this, queryList, orderId));

			MInputMethod.show(queryET);
		}
		else {
			layout_normal.setVisibility(View.VISIBLE);
			layout_query.setVisibility(View.INVISIBLE);
			listView.setAdapter(allAdapter);
			allAdapter.notifyDataSetChanged();
			
			MInputMethod.hide(queryET);
		}
	}
	
	/**
	 * Filter mode depends only on the search bar's own visibility flag, not on whether any text
	 * has been typed.
	 */
	private boolean isInFilterMode() {
		return layout_query.getVisibility()==View.VISIBLE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		orderId = intent.getStringExtra(ORDER_ID);
		
		allAdapter = new ContactForwardAdapter(this, allList, orderId);
		listView.setAdapter(allAdapter);
		
		// The address book is read synchronously before the request is built; the elapsed
		// milliseconds are only logged.
		long t = System.currentTimeMillis();
		// 1、获取手机通讯录联系人数据
		contactMap = contacts.getAllContacts();
		t = System.currentTimeMillis() - t;
		Log.d(TAG, "获取联系人数据，耗时：" + t);

		// 2、组装请求数据
		t = System.currentTimeMillis();
		requestPhones = contacts.getPhoneNumbers(contactMap);

		// With no network the method returns before the request, the focus setup and
		// showQuery(false), so no progress dialog is shown.
		if (!MNetworkDetection.isNetworkAvailable(this)) {
			Log.e(TAG, "网络未连接，请检查网络!");
			MToast.show("网络未连接，请检查网络!");
			return;
		} 
		
		RequestParams params = getContactParams();
		// Null means getContactParams refused to build the request (no user id, no phone numbers,
		// or encryption failed), so nothing is sent.
		if (params == null) {
			return;
		}
		
		t = System.currentTimeMillis() - t;
		Log.d(TAG, "获取请求的数据，耗时：" + t);

		// 3、发起请求获取数据
		String API = "/contact/showContactsInfo";
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(new HttpConstant().getAppSvrAddr() + API, params,
                new AsyncHttpResponseHandler() {
                    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                        String response = new String(binaryData);
                        // 对结果进行解析
                    	long t = System.currentTimeMillis();
                        JSONObject result = null;
                        try {
                            // The body arrives as an encrypted string; if decryption throws,
                            // allList keeps its old contents and the progress dialog is closed
                            // before returning.
                            response = EncryptionUtil.descrypt(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MToast.show("解密失败");
                            dismissCustomProgress();
                            return;
                        }
                        result = JSONObject.parseObject(response);

                        // A missing result or success=false leaves allList untouched, and only the
                        // progress dialog is closed below.
                        if (result != null && result.getBooleanValue("success")) {
                            JSONArray jsonArray = result.getJSONArray("contactsInfo");
                            if (jsonArray != null) {
                            	allList.clear();
                            	
                            	ArrayList<ContactItem> tmpList_note1 = new ArrayList<ContactItem>();
                            	ArrayList<ContactItem> tmpList_note2 = new ArrayList<ContactItem>();
                            	ArrayList<ContactItem> tmpList_note3 = new ArrayList<ContactItem>();
                            	
                                int size = jsonArray.size();
                                for (int i = 0; i < size; i++) {
                                    JSONObject node = jsonArray.getJSONObject(i);
                                    if (node == null) {
                                    	continue;
                                    }
                                    
                                     ContactItem item = new ContactItem();
                                    
                                    item.nickName = node.getString("nickName");
                                    item.mobile = node.getString("mobile");
                                    item.userId = node.getString("userId");
                                    item.imgId = node.getString("imgId");
                                    item.status = node.getString("status");
                                    
                                    // The name prefers the address-book name stored for the same
                                    // number, then the server nickname, then the number. nickName
                                    // is then overwritten with that name. For example, a number
                                    // absent from contactMap with an empty nickname ends with name
                                    // and nickName both equal to the mobile.
                                    if (contactMap.containsKey(item.mobile)) {
                                    	item.name = contactMap.get(item.mobile).name;
                                    }
                                    else {
                                    	item.name = !TextUtils.isEmpty(item.nickName) ? item.nickName : item.mobile;
                                    }
                                    	
                                    
                                    item.nickName = !TextUtils.isEmpty(item.name) ? item.name : item.mobile;
                                     
                                    // 加入分组
                                    if ("0".equals(item.status)) {
                                    	tmpList_note1.add(item);
                                    }
                                    else if ("1".equals(item.status)) {
                                    	tmpList_note2.add(item);
                                    }
                                    else if ("2".equals(item.status)) {
                                    	tmpList_note3.add(item);
                                    }
                                }
                                
                                // 按组循序添加
                                allList.addAll(tmpList_note3);
                                allList.addAll(tmpList_note2);
                                allList.addAll(tmpList_note1);
                                
                                t = System.currentTimeMillis() - t;
                            	Log.d(TAG, "解析返回数据，耗时：" + t);
                                
                                allAdapter.notifyDataSetChanged();
                            }
                        } 
                        
                        dismissCustomProgress();
                    }

                    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                        dismissCustomProgress();
                    }
                });
		
		// The progress dialog is shown after the request is started; the response handler closes
		// it on success, on decryption failure and on HTTP failure.
		queryET.setFocusable(true);
		queryET.setFocusableInTouchMode(true);
		queryET.requestFocus();
		showQuery(false);
		showCustomProgress(1);
	}

	@Override
	public void onClickListener(View v) {

	}

	/**
	 * 获取请求参数
	 */
	public RequestParams getContactParams() {
		// The result holds one parameter, data: the encrypted JSON {userId, contactsMobile, type
		// "1"}. A missing user id or empty phone list returns null with a toast.
		AccountMgr mgr = new AccountMgr(this);
		String userId = mgr.getVal(UniqueKey.APP_USER_ID);
		if (MString.isEmpty(userId)) {
			MToast.show("用户名丢失，请注销后重新登录");
			return null;
		}

		// An empty address book yields no phone numbers, so the request is stopped here.
		if (requestPhones == null || requestPhones.size() == 0) {
			MToast.show("联系人为空，请尝试重新进入页面");
			return null;
		}

		RequestParams params = new RequestParams();
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("userId", userId);
		map.put("contactsMobile", requestPhones);
		map.put("type", "1");
		
		JSONObject json = new JSONObject(map);

		String data = json.toJSONString();
		try {
			params.put("data", EncryptionUtil.encrypt(data));
		} catch (Exception e) {
			// Encryption failure returns null with no toast, so onCreate simply skips the request.
			e.printStackTrace();
			return null;
		}

		return params;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focus is requested on every resume so the search field regains input focus when the
		// screen comes back.
		queryET.requestFocus();
	}

	@Override
	public void initPages() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In filter mode the back icon only leaves the search view; the typed text stays
				// in queryET.
				if (isInFilterMode()) {
					showQuery(false);
				} 
				else {
					finish();
				}
			}
		});
		
		btnQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showQuery(true); 
			}
		});
		
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting null text fires the watcher below with an empty string, which clears
				// queryList but still calls showQuery(true), so the screen stays in search mode
				// with an empty list.
				queryET.setText(null);
			}
		});

		// 输入框监听
		queryET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 按条件，模糊查询
				if (!MString.isEmpty(s.toString())) {
					btnClear.setVisibility(View.VISIBLE);
					MContacts contacts = MContacts.getInstance();
					queryList = contacts.fuzzyQuery(s.toString(), allList);
				}
				else {
					queryList.clear();
					btnClear.setVisibility(View.INVISIBLE);
				}
				
				// 设置适配器
				showQuery(true);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// isShown also needs visible ancestors. The order matters: clearing the text makes the
		// watcher call showQuery(true), so showQuery(false) has to run afterwards to actually
		// leave search mode.
		if (layout_query.isShown()) {
			queryET.setText(null);
			showQuery(false);
		} else {
			super.onBackPressed();
		}
	}
}
