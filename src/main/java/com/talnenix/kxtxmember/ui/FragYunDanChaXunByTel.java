/*
 * Fragment that lists waybills tied to the signed-in user's mobile number. Its header button reads
 * the stored mobile through AccountMgr: with none it opens the login screen, otherwise it records
 * the number in myMobile and posts an encrypted request for the first page. The decrypted reply is
 * parsed into Res1 and shown through MyAdapter, which labels each row as sent or received by
 * comparing against myMobile. Tapping a row opens BillTrack with that waybill's own id and number.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class FragYunDanChaXunByTel extends Fragment {
	protected String userID;
	protected String token;

	/**
	 * Set in onSearchClick before any request, and read by getView; the first adapter is empty, so
	 * no row is drawn before it is set.
	 */
	private String myMobile;

	private AccountMgr mgr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mgr = new AccountMgr(getActivity());
	}

	private ListView mListView;
	private MyAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_yundanchaxun_by_no, container, false);
		mListView = (ListView) view.findViewById(android.R.id.list);

		LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Same list layout as the number search, but with a login-prompt header whose button
		// starts the lookup.
		View header = Inflater.inflate(R.layout.header_please_login, null, false);
		header.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSearchClick();
			}
		});
		mListView.addHeaderView(header);
		adapter = new MyAdapter(getActivity(), new ArrayList<Res1.Item>());
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object o = parent.getAdapter().getItem(position);
				if (o instanceof Res1.Item) {
					jump((Res1.Item) o);
				}
			}
		});

		return view;
	}

	protected static String No;

	private class MyAdapter extends BaseAdapter {

		Context mcontext;
		List<Res1.Item> mData;
		private LayoutInflater mInflater;

		public MyAdapter(Context context, List<Res1.Item> data) {
			mcontext = context;
			mInflater = LayoutInflater.from(context);
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.yundan_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			Res1.Item item = mData.get(position);
			// If the user is the sender, the row names the consignee, otherwise the consigner;
			// e.g. myMobile equal to consignerMobile with consignee X gives 发往:X.
			String s = myMobile.equals(item.consignerMobile) ? "发往:" + item.consignee : "来自:" + item.consigner;
			holder.tv1.setText("运单号：" + item.waybillNo + ", " + item.totalGoodsQuantity + "件, " + s);
			holder.carrier.setText(item.firstTrack);
			holder.log.setText(item.lastTrackTime + " " + item.lastTrack);
			return convertView;
		}

		class ViewHolder {
			public TextView tv1;
			public TextView carrier;
			public TextView log;

			ViewHolder(View view) {
				tv1 = (TextView) view.findViewById(R.id.textView1);
				carrier = (TextView) view.findViewById(R.id.textView2);
				log = (TextView) view.findViewById(R.id.textView3);
			}
		}
	}

	@Keep
	public static class Res1 extends Res {
		public int totalWaybillCounts;
		/**
		 * Filled by fastjson by field name; this page of waybills is handed to the adapter on
		 * success.
		 */
		public List<Item> data;

		@Keep
		public static class Item {
			public String waybillId;
			public String waybillNo;
			public String consigner;
			public String consignee;
			public String consignerMobile;
			public String consigneeMobile;
			public String totalGoodsQuantity;
			public String firstTrack;
			public String companyName;
			public String lastTrack;
			public String totalWaybillCounts;
			public String lastTrackTime;
		}
	}

	private void jump(Res1.Item item) {
		Intent i = new Intent(getActivity(), BillTrack.class);
		i.putExtra("id", item.waybillId);
		// Both extras come from the tapped item, unlike the number search, which passes the shared
		// searched number.
		i.putExtra("no", item.waybillNo);
		startActivity(i);
	}

	private void onSearchClick() {

		// With no stored mobile, the user is sent to LoginActivity2 with BACK_TO_CALLER set and no
		// search runs on this tap.
		String tel = mgr.getVal(UniqueKey.APP_MOBILE);

		if (TextUtils.isEmpty(tel)) {
			Intent i = new Intent(getActivity(), LoginActivity2.class);
			i.putExtra("BACK_TO_CALLER", true);
			startActivity(i);
		} else {
			myMobile = tel;
			search(tel);
		}

	}

	private void search(String tel) {
		if (TextUtils.isEmpty(tel)) {
			Toast.makeText(getActivity(), "无法获取当前手机号", Toast.LENGTH_SHORT).show();
		} else {
			final AsyncHttpClient client = new AsyncHttpClient();
			String url = new HttpConstant().getAppSvrAddr() + "waybill/seachWaybillByPhone";

			JSONObject jo = new JSONObject();
			jo.put("Mobile", tel);
			// Only the first page of ten results is requested; no later page is fetched in this
			// class.
			jo.put("CurrentPage", "1");
			jo.put("PageSize", "10");

			RequestParams params = new RequestParams();
			try {
				params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
			} catch (Exception e1) {
				return;
			}

			final CustomProgressDialog dlg = CustomProgressDialog.createDialog(getActivity(), 0);
			dlg.setMessage("正在加载...");
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Any dismissal cancels this client's requests for the activity, including
					// dismissals from the callbacks below, which come after the response has
					// arrived.
					client.cancelRequests(getActivity(), true);
				}
			});
			dlg.show();

			// Milliseconds: 1000 * 100 gives a 100-second timeout.
			client.setTimeout(1000 * 100);

			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String st = new String(responseBody);
					dlg.dismiss();

					try {
						st = EncryptionUtil.descrypt(st);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}

					// Reached only when decryption succeeded; a decrypt error returns after the
					// dialog has already closed.
					onLoadBack(st);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					dlg.dismiss();
				}
			});
		}
	}

	private void onLoadBack(String json) {
		try {
			Res1 r = JSON.parseObject(json, Res1.class);

			if (r.ok()) {
				mListView.setAdapter(new MyAdapter(getActivity(), r.data));
			} else {
				DialogUtil.inform(getActivity(), r.msg);
				mListView.setAdapter(new MyAdapter(getActivity(), new ArrayList<Res1.Item>()));
			}
		} catch (Exception e) {
			// A parse error only prints the trace and leaves the previous list on screen.
			e.printStackTrace();
		}
	}
}
