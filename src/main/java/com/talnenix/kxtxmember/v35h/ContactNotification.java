package com.talnenix.kxtxmember.v35h;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.ui.ContactNotificationItem;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.easy.MToast;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 好友通知: the friend invitations sent to the user (ContactUtil's /contact/sendInvite); a pending
 * one ("0") can be accepted, which makes the two friends.
 */
@ContentView(R.layout.activity_contact_notification)
public class ContactNotification extends BaseActivity {

	private static final String STATUS_PENDING = "0";
	private static final String STATUS_ACCEPTED = "1";

	@ViewInject(R.id.listview)
	private ListView listView;

	private final List<ContactNotificationItem> notices = new ArrayList<ContactNotificationItem>();
	private NoticeAdapter adapter;
	private final AsyncHttpClient client = new AsyncHttpClient();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new NoticeAdapter();
		listView.setAdapter(adapter);
		loadNotices();
	}

	@Override
	public void initPages() {
	}

	@Override
	public void onClickListener(View view) {
		if (view.getId() == R.id.back) {
			onBackPressed();
		}
	}

	private void post(String api, JSONObject body, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(body.toJSONString()));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		client.post(new HttpConstant().getAppSvrAddr() + api, params, handler);
	}

	/** Decrypted JSON answer, or null when it cannot be read. */
	private static JSONObject parse(byte[] bytes) {
		try {
			return JSONObject.parseObject(EncryptionUtil.descrypt(new String(bytes)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void loadNotices() {
		JSONObject body = new JSONObject();
		body.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
		showCustomProgress(1);
		post("/contact/getInviteList", body, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				dismissCustomProgress();
				JSONObject result = parse(bytes);
				if (result == null || !result.getBooleanValue("success")) {
					MToast.show("查询失败");
					return;
				}
				notices.clear();
				JSONArray array = result.getJSONArray("inviteList");
				if (array != null) {
					for (int i = 0; i < array.size(); i++) {
						JSONObject node = array.getJSONObject(i);
						if (node == null) {
							continue;
						}
						ContactNotificationItem item = new ContactNotificationItem();
						item.noticeId = node.getString("noticeId");
						item.userId = node.getString("userId");
						item.imgId = node.getString("imgId");
						item.nickName = node.getString("nickName");
						item.inviteMsg = node.getString("inviteMsg");
						item.status = node.getString("status");
						notices.add(item);
					}
				}
				adapter.notifyDataSetChanged();
				if (notices.isEmpty()) {
					MToast.show("暂无好友通知");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
				dismissCustomProgress();
				MToast.show("查询失败，网络发生异常");
			}
		});
	}

	private void accept(final ContactNotificationItem item) {
		JSONObject body = new JSONObject();
		body.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
		body.put("noticeId", item.noticeId);
		showCustomProgress(1);
		post("/contact/acceptInvite", body, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				dismissCustomProgress();
				JSONObject result = parse(bytes);
				if (result == null || !result.getBooleanValue("success")) {
					MToast.show("添加失败");
					return;
				}
				item.status = STATUS_ACCEPTED;
				adapter.notifyDataSetChanged();
				MToast.show("已添加为好友");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
				dismissCustomProgress();
				MToast.show("添加失败");
			}
		});
	}

	private class NoticeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return notices.size();
		}

		@Override
		public Object getItem(int position) {
			return notices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ContactNotification.this)
						.inflate(R.layout.layout_contact_notification_item, parent, false);
			}
			final ContactNotificationItem item = notices.get(position);
			((TextView) convertView.findViewById(R.id.nickName)).setText(item.nickName);
			((TextView) convertView.findViewById(R.id.inviteMsg)).setText(item.inviteMsg);
			TextView btnAccept = (TextView) convertView.findViewById(R.id.btnAccept);
			if (STATUS_PENDING.equals(item.status)) {
				btnAccept.setText("接受");
				btnAccept.setEnabled(true);
				btnAccept.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						accept(item);
					}
				});
			} else {
				btnAccept.setText("已添加");
				btnAccept.setEnabled(false);
				btnAccept.setOnClickListener(null);
			}
			return convertView;
		}
	}
}
