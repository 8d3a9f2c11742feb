/*
 * Fragment that looks up a waybill by the number typed into the list header. It posts an encrypted
 * request, decrypts the reply and shows the matching waybills in the list. Tapping a row opens
 * BillTrack. Each search is first saved to a short "@"-joined history in default preferences,
 * which feeds the field's autocomplete dropdown. The static No set by search() is read later by
 * the row adapter and by jump(), so rows and tracking always use the most recent number searched.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FragYunDanChaXunByNo extends Fragment {

	protected SharedPreferences sp;
	protected String userID;
	protected String token;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sp = getActivity().getSharedPreferences("loginData", Context.MODE_PRIVATE);

	}

	private ListView mListView;
	private MyAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frag_yundanchaxun_by_no, container, false);
		// The ListView must carry the platform id android.R.id.list in the layout, or this lookup
		// returns null.
		mListView = (ListView) view.findViewById(android.R.id.list);

		LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because addHeaderView attaches it as the first list row; the
		// button in it starts search().
		View header = Inflater.inflate(R.layout.header_yundanchaxun_by_no, null, false);
		header.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				search();
			}
		});
		mListView.addHeaderView(header);
		adapter = new MyAdapter(getActivity(), new ArrayList<Res1.Item>());
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// After addHeaderView, parent.getAdapter() is the header-wrapping adapter, so
				// positions count the header; the header row yields no Res1.Item and the
				// instanceof check skips it.
				Object o = parent.getAdapter().getItem(position);
				if (o instanceof Res1.Item) {
					jump((Res1.Item) o);
				}
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start so history saved by earlier searches reaches the dropdown; it calls
		// getView(), so it depends on onCreateView having run first.
		setAutoCompletion();
	}

	/**
	 * Static, so it is shared by every instance of this fragment; it holds the last number
	 * searched and labels every row and the "no" extra passed in jump.
	 */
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

			// Every row shows the static No rather than a number from the item, e.g. No "123",
			// quantity "2", stations A and B give 运单号：123，2件，A->B.
			holder.tv1.setText("运单号：" + No + "，" + item.totalGoodsQuantity + "件，" + item.beginStation + "->" + item.endStation);
			holder.carrier.setText(item.firstRemark);
			holder.log.setText(item.operateTime + " " + item.remark);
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
	public static class Res1 extends Res{
		public int Result;
		public List<Item> Waybills;

		@Keep
		public static class Item {
			public String wayBillID;
			public String beginStation;
			public String endStation;
			public String totalGoodsQuantity;
			public String firstRemark;
			public String operateTime;
			public String remark;
		}
	}

	private void jump(Res1.Item item) {
		Intent i = new Intent(getActivity(), BillTrack.class);
		// BillTrack gets the row's own wayBillID but the shared searched number, not a per-item
		// number.
		i.putExtra("id", item.wayBillID);
		i.putExtra("no", No);
		startActivity(i);
	}

	private void putWord(String word) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String old = pref.getString(String.valueOf(R.id.no), "");

		String _old[] = TextUtils.split(old, "@");
		if(_old.length>4) {
			String _4[] = new String[4];
			for(int i=0;i<4; i++) {
				_4[3-i] = _old[_old.length-1-i];
			}
			old = TextUtils.join("@",_4);
		}

		String _new = "";
		if(TextUtils.isEmpty(old)) {
			_new = word;
		}else {
			_new = (_new + word) + "@" + old;
		}

		pref.edit().putString(String.valueOf(R.id.no), _new).commit();
	}


	/**
	 * History is one "@"-joined string in default preferences under the text of R.id.no, newest
	 * first. A word already present leaves the string untouched, so it is not moved to the front.
	 * With five or more entries the part after the last "@" is cut before prepending, e.g.
	 * "a@b@c@d@e" plus "f" becomes "f@a@b@c@d". An empty string splits to no entries and the word
	 * is stored alone.
	 */
	private void putWordInSet(String word) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String old = pref.getString(String.valueOf(R.id.no), "");

		String _old[] = TextUtils.split(old, "@");

		Set<String> set = new HashSet<>();
		for(String it : _old) {
			set.add(it);
		}
		boolean exists = set.contains(word);

		if(!exists) {
			String _new = "";

			if(_old.length>4) {
				int index = old.lastIndexOf('@');
				String dd = old.substring(0,index);
				_new = word+"@"+ dd;
			} else if(_old.length>0) {
				_new = word+"@" + old;
			}else {
				_new = word;
			}

			pref.edit().putString(String.valueOf(R.id.no), _new).commit();
		}
	}

	private void setAutoCompletion() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String str = pref.getString(String.valueOf(R.id.no), "");
		String _al[] = TextUtils.split(str,"@");

		AutoCompleteTextView ac = (AutoCompleteTextView) getView().findViewById(R.id.no);
		ac.setThreshold(0);
		// A fresh adapter is built from the stored string on each call, so calling this again
		// after putWordInSet refreshes the suggestions.
		ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, _al);
		ac.setAdapter(adapter);

		// Opens the whole history on a tap, without waiting for any typed characters.
		ac.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((AutoCompleteTextView)view).showDropDown();
			}
		});
	}

	private void search() {
		// The field is found under mListView, which reaches it through the header view; trimming
		// makes input of spaces alone count as empty.
		EditText etNo = (EditText) mListView.findViewById(R.id.no);
		final String no = etNo.getText().toString().trim();

		if (TextUtils.isEmpty(no)) {
			Toast.makeText(getActivity(), "请输入运单号", Toast.LENGTH_SHORT).show();

		} else {
			// Assigned after the empty check, so a blank search keeps the shared number.
			No = no;
			// History is saved and the dropdown refreshed before the request, so a number is
			// remembered even when the request fails.
			putWordInSet(no);
			setAutoCompletion();

			final AsyncHttpClient client = new AsyncHttpClient();
			String url = new HttpConstant().getAppSvrAddr() + "waybill/seachWaybill";

			JSONObject jo = new JSONObject();
			jo.put("waybillNo", no);

			RequestParams params = new RequestParams();
			try {
				// The JSON {"waybillNo": no} is encrypted and sent as the single form field
				// "data"; if encryption throws, the method returns before any dialog appears, with
				// no message.
				params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
			} catch (Exception e1) {
				return;
			}

			final CustomProgressDialog dlg = CustomProgressDialog.createDialog(getActivity(), 0);
			dlg.setMessage("正在加载...");
			// Not cancelable, so the user waits until the success or failure callback dismisses
			// it.
			dlg.setCancelable(false);
			dlg.show();

			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					String st = new String(responseBody);
					// Dismissed before decrypting, so a decrypt error, which returns early, still
					// closes the dialog and leaves the list as it was.
					dlg.dismiss();

					try {
						st = EncryptionUtil.descrypt(st);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					onLoadBack(st);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					dlg.dismiss();
				}
			});
		}
	}

	/**
	 * Each result installs a new adapter, and the `adapter` field keeps the first one. A parse
	 * error clears the list. A non-ok reply shows its message and clears the
	 * list.
	 */
	private void onLoadBack(String json) {
		try {
			Res1 r = JSON.parseObject(json, Res1.class);

			if (r.ok()) {
				mListView.setAdapter(new MyAdapter(getActivity(), r.Waybills));
			} else {
				DialogUtil.inform(getActivity(), r.msg);
				mListView.setAdapter(new MyAdapter(getActivity(), new ArrayList<Res1.Item>()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			mListView.setAdapter(new MyAdapter(getActivity(), new ArrayList<Res1.Item>()));
		}
	}
}
