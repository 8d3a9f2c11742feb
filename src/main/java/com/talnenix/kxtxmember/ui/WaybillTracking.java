/*
 * Loads and lists the tracking history of one waybill, identified by the "WayBillID" and
 * "WayBillNO" intent extras. onCreate hides the title bar, sets the layout, and links the
 * evaluation label to the Ratingbar screen. It then calls setListView, which posts the encrypted
 * id and number to the server behind a progress dialog. On success the reply is decrypted and
 * parsed into WaybillQueryResult, and its waybill rows are shown through
 * WaybillTrackingListAdapter. Failures show a toast instead.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.WaybillQueryResult;
import com.talnenix.kxtxmember.bean.WaybillsBean;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class WaybillTracking extends Activity {
	ListView waybill_tracking_list;
	AsyncHttpClient client = new AsyncHttpClient();// 请求网络
	AsyncHttpClient clientPhone = new AsyncHttpClient();
	private String extraWayBillID;
	private String extraWayBillNO;

	/**
	 * Holds the row's views after they are found once per inflated row, stored as the row view's
	 * tag.
	 */
	public class ViewHolder {
		public TextView operateTimeTime;
		public TextView operateTimeDate;
		public TextView totalGoodsQuantity;
		public TextView statusName;
		public TextView firstRemark;
		public TextView operateTime;
		public TextView operateTimeRaw;
		public TextView beginStation;
		public TextView endStation;
		public TextView remark;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.waybill_tracking);
		
		evaluation = (TextView)findViewById(R.id.evaluation);
		evaluation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WaybillTracking.this,Ratingbar.class));
			}
		});
		
		setListView();
		
		back();
	}

	private void back() {
		
		back_query_1 = (ImageView)findViewById(R.id.back_query_1);
		back_query_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	WaybillQueryResult res;
	ImageView back_query_1;
	TextView awb_text;
	TextView evaluation;
	/**
	 * 设置列表
	 */
	public void setListView() {
		// The dialog is shown before the request and cancelled when encryption fails, when
		// decryption fails, after parsing, or on network failure.
		final CustomProgressDialog dlg = CustomProgressDialog.createDialog(this,1);
		dlg.setMessage("正在加载...");
		dlg.show();

		final HttpConstant logicUrl = new HttpConstant();
		// The endpoint path is appended to the server address supplied by HttpConstant.
		String url = logicUrl.getAppSvrAddr() + "waybill/seachWaybillDetails";
		extraWayBillID = getIntent().getStringExtra("WayBillID");
		extraWayBillNO = getIntent().getStringExtra("WayBillNO");
		
		JSONObject jo = new JSONObject();
		// Both the number and the id go into one JSON object, which is encrypted as a whole and
		// sent as the single form field "data".
		jo.put("waybillNo", extraWayBillNO);
		jo.put("waybillId", extraWayBillID);

		RequestParams params = new RequestParams();
		try {
			params.put("data",EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e1) {
			// If encryption fails, the dialog is dismissed and no request is sent, with no message
			// to the user.
			dlg.cancel();
			return;
		}
		// The list is looked up before posting so that the response callback can attach the
		// adapter to it.
		waybill_tracking_list = (ListView) findViewById(R.id.waybill_tracking_list);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				// The body is decoded with the platform default charset before decryption.
				String str = new String(response);
				Log.i("WaybillTracking", "-->>" + str);
				try {
					str = EncryptionUtil.descrypt(str);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "网络请求异常", Toast.LENGTH_SHORT).show();
					dlg.cancel();
					return;
				}
				res = JSON.parseObject(str, WaybillQueryResult.class);
				// A false success flag shows the server's own message instead of filling the list.
				if (res.getSuccess()) {
					awb_text = (TextView) findViewById(R.id.awb_text);
					awb_text.setText(extraWayBillNO);
					// Each successful load creates a new adapter over the returned waybill rows.
					waybill_tracking_list.setAdapter(new WaybillTrackingListAdapter(
							WaybillTracking.this, res.getWaybills()));
				} else {
					Toast.makeText(getApplicationContext(), res.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
				dlg.cancel();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The status code and body of a failed request are ignored; the user only sees a
				// generic network error toast.
				Toast.makeText(getApplicationContext(), "网络请求异常", Toast.LENGTH_SHORT).show();
				dlg.cancel();

			}
		});
	}

	// 自定义Adapter
	class WaybillTrackingListAdapter extends BaseAdapter {
		Context context;
		List list;
		int itemPosition;

		public WaybillTrackingListAdapter(Context context, List list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Item ids are the row positions themselves.
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			itemPosition = position;
			ViewHolder holder;
			// A row layout is inflated only when no recycled view is offered; otherwise the holder
			// is taken back from the recycled view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.waybilltrack_list_item, null);
				holder = new ViewHolder();
				holder.operateTimeDate = (TextView) convertView
						.findViewById(R.id.time_of_date);
				holder.operateTimeTime = (TextView) convertView
						.findViewById(R.id.time_of_time);
				holder.remark = (TextView) convertView
						.findViewById(R.id.describe);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cast assumes every element of the list is a WaybillsBean, as returned by
			// getWaybills.
			WaybillsBean wb = (WaybillsBean) getItem(position);
			holder.operateTimeDate.setText(wb.getOperateTimeDate());
			holder.operateTimeTime.setText(wb.getOperateTimeTime());
			holder.remark.setText(wb.getRemark());
			return convertView;
		}

	}

}
