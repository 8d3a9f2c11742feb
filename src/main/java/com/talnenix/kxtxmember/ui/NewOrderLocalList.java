/*
 * Lists order drafts kept on the device as a JSON array stored under LOCAL_ORDERS in account
 * preferences, newest first. onResume reads that array into localOrders and a fresh adapter.
 * Deleting a row rewrites the stored array without that draft. Submitting encrypts the draft's
 * fields, posts them to order/insertOrder, and after the server accepts them closes the screen and
 * deletes the draft. Tapping a row either slides it to show its buttons or opens the draft in
 * NewOrder; every lookup finds a draft by its timestamp, which acts as the row id.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.LocalOrder;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

@ContentView(R.layout.new_order_list)
public class NewOrderLocalList extends RootActivity {
	private OrderAdapter adapter;
	@ViewInject(R.id.local_order_list)
	private ListView local_order_list;

	/**
	 * Array as last read or rewritten; delete, submit and slide all search it by timestamp.
	 */
	private JSONArray localOrders;
	private JSONArray New_localOrders;
	/**
	 * Set by the row click listener just before slide runs; it is true only when the main area was
	 * tapped.
	 */
	private boolean show_flg;
	/**
	 * Static, so the id of the submitted draft reaches the success dialog, which deletes it.
	 */
	static String removeID;
	static float offset = 200;
	static int New_Height = 560;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after requestWindowFeature because xUtils injection sets the @ContentView layout,
		// and features must be requested before content exists.
		ViewUtils.inject(this);
		local_order_list.setDivider(null);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		float density = metric.density;
		// Slide distance and row height in pixels: density exactly 3 gets 300 and 860, every other
		// density gets 200 and 560.
		if (density == 3) {
			offset = 300f;
			New_Height = 860;
		} else {
			offset = 200f;
			New_Height = 560;
		}
	}

	/* 读数据 */
	private void read_data() {
		try {
			AccountMgr sp1 = new AccountMgr(this);
			String history_order = sp1.getVal(UniqueKey.LOCAL_ORDERS);
			localOrders = new JSONArray(history_order);
			// Each element is turned back into a string and parsed by fastjson into a LocalOrder,
			// and null results are skipped; an exception stops the loop and keeps the rows added
			// so far.
			for (int i = 0; i < localOrders.length(); i++) {
				LocalOrder r = JSON.parseObject(localOrders.getString(i),
						LocalOrder.class);
				if (r != null) {
					adapter.add(r);
				}
			}
			if (adapter.getCount() > 0) {
				LocalOrder_Comparator l = new LocalOrder_Comparator();
				adapter.sort(l);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			super.onBackPressed();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// A new adapter is built and set on each resume, so drafts saved or removed while away
		// show up.
		adapter = new OrderAdapter(this, this);
		// Rows are added to the new adapter before it is set on the list.
		read_data();
		local_order_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	/* 删除单行 */
	private void delID(String delID) {
		try {
			// Rebuilds the array, keeping every draft whose timestamp string differs from delID;
			// for example delID "1500" drops the draft stamped 1500. The adapter is refilled in
			// stored order rather than sorted order.
			New_localOrders = new JSONArray();
			adapter.clear();
			int idx = 0;
			for (int i = 0; i < localOrders.length(); i++) {
				LocalOrder r = JSON.parseObject(localOrders.getString(i),
						LocalOrder.class);
				JSONObject j = localOrders.optJSONObject(i);
				if (r != null && !delID.equals("" + r.timestamp)) {
					New_localOrders.put(idx, j);
					idx++;
					adapter.add(r);
				}
			}
			localOrders = New_localOrders;
			AccountMgr sp1 = new AccountMgr(this);
			SharedPreferences.Editor editor = sp1.getEditor();
			if (localOrders.length() > 0) {
				localOrders.toString();
			}
			// The whole array is written back in place of the stored list; an exception before
			// commit leaves storage unchanged and is ignored.
			editor.putString(UniqueKey.LOCAL_ORDERS.toString(),
					localOrders.toString());
			editor.commit();
		} catch (Exception e1) {
		}
	}

	/* 提交下单 */
	private void submitID(String ID) {
		try {
			JSONObject jo = new JSONObject();
			// Only the draft whose timestamp matches a non-empty ID fills jo; its fields plus the
			// phone number from APP_MOBILE make up the request body.
			for (int i = 0; i < localOrders.length(); i++) {
				LocalOrder r = JSON.parseObject(localOrders.getString(i),
						LocalOrder.class);
				localOrders.optJSONObject(i);
				if (r != null && ID.equals("" + r.timestamp) && !ID.equals("")) {
					AccountMgr sp1 = new AccountMgr(this);
					String p = sp1.getVal(UniqueKey.APP_MOBILE, "");
					jo.put("phoneId", p);
					jo.put("consignerName", r.consignerName);
					jo.put("consignerPhone", r.consignerPhone);
					jo.put("consignerArea", r.consignerArea);
					jo.put("consignerAddress", r.consignerAddress);
					jo.put("consigneeName", r.consigneeName);
					jo.put("consigneePhone", r.consigneePhone);
					jo.put("consigneeArea", r.consigneeArea);
					jo.put("consigneeAddress", r.consigneeAddress);
					jo.put("orderType", r.orderType);
					jo.put("weight", r.weight);
					jo.put("volume", r.volume);
					jo.put("remark", r.remark);
					jo.put("hinge", r.hinge);
				}
			}
			AsyncHttpClient client = new AsyncHttpClient();
			String API = "order/insertOrder";
			if (jo != null) {
				RequestParams params = new RequestParams();
				// The whole JSON body is encrypted into a single "data" parameter.
				params.put("data", EncryptionUtil.encrypt(jo.toString()));
				final CustomProgressDialog dlg = CustomProgressDialog
						.createDialog(this,0);
				// A non-cancelable dialog blocks the screen until a callback dismisses it.
				dlg.setCancelable(false);
				dlg.setMessage("正在提交...");
				dlg.show();
				removeID = ID;
				String url = new HttpConstant().getAppSvrAddr() + API;
				// 设置超时时间
				client.setTimeout(30000);
				client.post(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] bytes) {
						// The reply is decrypted before parsing; if decryption throws, the
						// callback returns with the dialog dismissed and no message shown.
						String response = new String(bytes);
						dlg.dismiss();
						try {
							response = EncryptionUtil.descrypt(response);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						onSubmitDone(response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] bytes, Throwable throwable) {
						// Every failure, whatever its status, shows the same network-timeout
						// message.
						dlg.dismiss();
						DialogUtil.inform(NewOrderLocalList.this, "请求超时，请检查网络重试");
					}
				});
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			DialogUtil.inform(NewOrderLocalList.this, "提交失败，请重试");
		}
	}

	private void back() {
		Intent i = new Intent();
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	/* done */
	private void onSubmitDone(String json) {
		try {
			Res r = JSON.parseObject(json, Res.class);
			// On success the dialog's button finishes the screen with RESULT_OK and then removes
			// the submitted draft from storage; otherwise the server's msg is shown.
			if (r.ok()) {
				DialogUtil.inform(this, "下单成功",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								back();
								delID(removeID);
							}
						});
			} else {
				DialogUtil.inform(this, r.msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void slide(View v) {
		try {
			// 找到被点击的List中的View
			LinearLayout layout_main_subform = (LinearLayout) v
					.findViewById(R.id.layout_main_subform);
			LinearLayout layout_sub_subform = (LinearLayout) v
					.findViewById(R.id.layout_sub_subform);
			// A translationX of 0 or more means the row is at rest; the setX calls below change
			// translationX, so after sliding left the next tap sees a negative value and slides
			// back.
			float slide_current = layout_main_subform.getTranslationX();
			boolean slide_flg = ((int) slide_current >= 0) ? true : false;
			// A tap on the main area of a resting row opens NewOrder with the stored JSON of the
			// draft whose timestamp matches the row's LocalOrder, passed as "temp_data".
			if (show_flg && slide_flg) {
				// 跳转到订单重发页面
				Intent intent = new Intent(this, NewOrder.class);
				LocalOrder order = (LocalOrder) layout_sub_subform.getTag();
				for (int i = 0; i < localOrders.length(); i++) {
					LocalOrder r = JSON.parseObject(localOrders.getString(i),
							LocalOrder.class);
					JSONObject j = localOrders.optJSONObject(i);
					if (r != null && order.timestamp == r.timestamp) {
						intent.putExtra("temp_data", j.toString());
					}
				}
				startActivity(intent);
			} else {
				// 定义变量
				float main_fromXDelta;
				float main_toXDelta;
				float sub_fromXDelta;
				float sub_toXDelta;
				if (slide_flg) {
					// setX moves the views to their end positions at once, and each animation
					// starts offset px back at the old spot and runs to zero, so the move is drawn
					// over 300 ms; with offset 200, main jumps to -200 but is drawn from 0.
					layout_main_subform.setX(-offset);
					main_fromXDelta = offset;
					main_toXDelta = 0;
					layout_sub_subform.setX(layout_sub_subform.getX() - offset);
					sub_fromXDelta = offset;
					sub_toXDelta = 0;
				} else {
					layout_main_subform.setX(0);
					main_fromXDelta = -offset;
					main_toXDelta = 0;
					layout_sub_subform.setX(layout_sub_subform.getX() + offset);
					sub_fromXDelta = -offset;
					sub_toXDelta = 0;
				}
				TranslateAnimation main_slide = new TranslateAnimation(
						main_fromXDelta, main_toXDelta, 0, 0);
				main_slide.setDuration(300);
				layout_main_subform.startAnimation(main_slide);
				TranslateAnimation sub_slide = new TranslateAnimation(
						sub_fromXDelta, sub_toXDelta, 0, 0);
				sub_slide.setDuration(300);
				layout_sub_subform.startAnimation(sub_slide);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the rows and wires their buttons back to the activity through _this.
	 */
	public class OrderAdapter extends ArrayAdapter<LocalOrder> {
		private NewOrderLocalList _this;

		public OrderAdapter(Context context, NewOrderLocalList _this_) {
			super(context, 0);
			this._this = _this_;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call instead of reusing convertView, so tags and
			// listeners are always set for this position.
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.main_local_order_list, null);
			// 页面控件声明
			Button btn_out = (Button) convertView.findViewById(R.id.btn_out);
			LinearLayout layout_main_subform = (LinearLayout) convertView
					.findViewById(R.id.layout_main_subform);
			LinearLayout layout_sub_subform = (LinearLayout) convertView
					.findViewById(R.id.layout_sub_subform);
			// 内容声明
			TextView txt_rec_time = (TextView) convertView
					.findViewById(R.id.txt_rec_time);
			TextView txt_from_address = (TextView) convertView
					.findViewById(R.id.txt_from_address);
			TextView txt_to_address = (TextView) convertView
					.findViewById(R.id.txt_to_address);
			TextView txt_cargo_name = (TextView) convertView
					.findViewById(R.id.txt_cargo_name);
			TextView txt_cargo_desc = (TextView) convertView
					.findViewById(R.id.txt_cargo_desc);
			// 事件声明
			Button btn_local_del = (Button) convertView
					.findViewById(R.id.btn_local_del);
			Button btn_submit = (Button) convertView
					.findViewById(R.id.btn_submit);
			// 事件声明
			View.OnClickListener del_event = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String delID = (String) v.getTag();
					_this.delID(delID);
				}
			};
			// 事件声明
			View.OnClickListener submit_event = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String ID = (String) v.getTag();
					_this.submitID(ID);
				}
			};
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
			Timestamp now = new Timestamp(getItem(position).timestamp);
			// 显示草稿时间
			txt_rec_time.setText(df.format(now));
			// The delete and submit buttons carry the draft's timestamp as a string, which is the
			// id delID and submitID compare against.
			btn_local_del.setTag(getItem(position).timestamp + "");
			btn_local_del.setOnClickListener(del_event);
			btn_submit.setTag(getItem(position).timestamp + "");
			btn_submit.setOnClickListener(submit_event);
			// 寄货地址
			txt_from_address.setText(getItem(position).consignerArea
					+ getItem(position).consignerAddress);
			txt_to_address.setText(getItem(position).consigneeArea
					+ getItem(position).consigneeAddress);
			// 设置下单内容
			txt_cargo_desc.setText(getItem(position).remark);
			// 显示下单内容
			String orderType = getItem(position).orderType;
			// orderType "1" gets the door-pickup label and any other value the drop-off-at-hub
			// label; weight 12 and volume 0.5 give the label plus "12公斤  0.5m³  " plus hinge.
			txt_cargo_name
					.setText((orderType.equals("1") ? "上门提货 " : "自己送到枢纽  ")
							+ getItem(position).weight + "公斤  "
							+ getItem(position).volume + "m³  "
							+ getItem(position).hinge);
			View.OnClickListener slide_event = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only taps on the main area set show_flg to true; the slide-out button only
					// toggles the slide.
					show_flg = false;
					if (v.getId() == R.id.layout_main_subform) {
						show_flg = true;
					}
					View root = (View) v.getTag();
					_this.slide(root);
				}
			};
			// Both views are tagged with the row root so slide can find its inner layouts; the sub
			// layout holds the LocalOrder that slide uses to find the draft.
			btn_out.setTag(convertView);
			btn_out.setOnClickListener(slide_event);
			layout_main_subform.setTag(convertView);
			layout_main_subform.setOnClickListener(slide_event);
			layout_sub_subform.setTag(getItem(position));
			// Every row gets the fixed height New_Height chosen in onCreate.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, New_Height);
			convertView.setLayoutParams(lp);
			return convertView;
		}
	}

	/* 排序 */
	private class LocalOrder_Comparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			// 按时间降序
			LocalOrder user1 = (LocalOrder) o1;
			LocalOrder user2 = (LocalOrder) o2;
			// Newest first: compare(100, 200) returns 1, so the draft stamped 200 sorts before the
			// one stamped 100.
			return user1.timestamp < user2.timestamp ? 1 : -1;
		}
	}
}
