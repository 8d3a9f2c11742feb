/*
 * Shows the carrier orders that can be bound to one vehicle and lets the user tick several and
 * bind them in one request. FragWithList sends params() to api() and passes the reply to
 * parseResponse, which decrypts it and maps it to Res. Each Item carries its own checked flag,
 * which MyAdapter2 keeps in step with the row's CheckBox. The submit button gathers the checked
 * waybill numbers, and bindOrder posts them and reloads the list when the server reports success.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class FragDispatchOrder extends FragWithList<FragDispatchOrder.Res.Item> {
	/**
	 * Progress dialog for the bind request; it is created on each bindOrder call and dismissed in
	 * every callback branch.
	 */
	CustomProgressDialog longDlg;
	/**
	 * Set in onCreateView from the host activity's intent under the FragDispatchedOrder.TAG key,
	 * and sent with both the list request and the bind request.
	 */
	private String vehicleId = "";
	private Button summit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// 当前车辆的ID
		vehicleId = getActivity().getIntent().getStringExtra(FragDispatchedOrder.TAG);
		summit = (Button) v.findViewById(R.id.summit);
		summit.setText("绑定订单");
		summit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// getSelectedTask returns null rather than an empty array when nothing is ticked,
				// so the null check is what stops an empty bind.
				JSONArray tasks = ((MyAdapter2) adapter).getSelectedTask();
				if (tasks == null || TextUtils.isEmpty(tasks.toJSONString()) || tasks.isEmpty()) {
					toast("请选择需要绑定的订单");
					return;
				}
				bindOrder(tasks);
			}
		});
		return v;
	}

	private void bindOrder(JSONArray tasks) {
		// Sends userId, vehicleId and the array of waybill numbers as one JSON object, encrypted
		// into the single data form field, the same envelope that params() uses for the list.
		JSONObject jo = new JSONObject();
		jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
		jo.put("vehicleId", vehicleId);
		jo.put("waybills", tasks);
		AsyncHttpClient client = new AsyncHttpClient();
		String url = new HttpConstant().getAppSvrAddr() + "ordervehicle/insertOrderVehicle";
		RequestParams params = new RequestParams();
		try {
			// If encryption throws, the request is still posted, without a data field.
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		longDlg = CustomProgressDialog.createDialog(getActivity(), 1);
		longDlg.setMessage("正在提交");
		longDlg.show();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
				// The reply body is encrypted and is decrypted before being mapped to ResNew. ok()
				// decides between a toast with the server message plus a list reload, and a dialog
				// showing the message.
				String response = new String(bytes);
				longDlg.dismiss();
				Log.i("mytest", response);
				try {
					ResNew r = com.alibaba.fastjson.JSON.parseObject(EncryptionUtil.descrypt(response), ResNew.class);
					Log.i("mytest",EncryptionUtil.descrypt(response));
					if (r.ok()) {
						Toast.makeText(getActivity(), r.msg, Toast.LENGTH_LONG).show();
						pullToRefresh();
					} else {
						DialogUtil.inform(getActivity(), r.msg);
					}
				} catch (Exception e) {
					// Any failure to decrypt or parse leaves the outcome unknown, so the user is
					// asked to refresh and check rather than told the bind failed.
					longDlg.dismiss();
					e.printStackTrace();
					toast("提交结果未知，请刷新列表后确认");
				}
			}
			@Override
			public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
				longDlg.dismiss();
				toast("请求超时，请检查网络重试");
			}
		});
	}

	@Override
	protected MyAdapter<Res.Item> newAdapter() {
		return new MyAdapter2(this);
	}

	@Override
	protected int getLayout() {
		return R.layout.dispatched_order;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);

	}

	public void jumpToDispatchOrder() {

	}

	@Override
	protected IResponseWithList parseResponse(String json) {
		try {
			// If decryption throws, the raw string is parsed unchanged.
			json = EncryptionUtil.descrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return com.alibaba.fastjson.JSON.parseObject(json, Res.class);
	}

	@Override
	protected String api() {
		return "ordervehicle/searchCarrierOrder";
	}

	@Override
	protected RequestParams params() {
		JSONObject jo = new JSONObject();
		jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
		jo.put("vehicleId", vehicleId);
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e) {
			// An encryption failure yields null params instead of an unencrypted body.
			params = null;
		}
		return params;
	}

	@Override
	protected boolean loadByPage() {
		return false;
	}

	@Override
	protected boolean isZtcApi() {
		return false;
	}

	@Keep
	public static class Res extends ResNew implements IResponseWithList {
		public List<Item> data;

		@Override
		public int size() {
			return data.size();
		}

		@Override
		public Object data() {
			return data;
		}

		@Keep
		public static class Item  {
			public String id;
			public String waybillId;
			public String deserveNo;
			public String waybillNo;
			public String orderNo;
			public String consignerProvince;
			public String consignerCity;
			public String consignerCounty;
			public String consignerName;
			public String consignerPhone;
			public String consignerAddress;
			public String userId;
			public String consigneeProvince;
			public String consigneeCity;
			public String consigneeCounty;
			public String consigneeName;
			public String consigneePhone;
			public String consigneeAddress;
			public String cargoName;
			public String piece;
			public String volume;
			public String weight;
			public String charge;
			public String remark;
			public String xlocation;
			public String ylocation;
			public String batchId;
			public String operatorStatus;
			public String taskType;
			public String isRelease;
			public String userType;
			public String state;
			public String status;
			/**
			 * Selection state shown by the row's CheckBox; the adapter changes it only through
			 * toggle.
			 */
			public boolean checked;

			public boolean isChecked() {return checked;}
			public void toggle() {checked = !checked;}
		}
	}

	private static class MyAdapter2 extends MyAdapter<Res.Item> {

		public MyAdapter2(FragWithList<Res.Item> f) {
			super(f);
		}

		/**
		 * Collects the waybillNo of each checked item in list order, so W1 (checked), W2 and W3
		 * (checked) give [W1, W3]; an empty result is returned as null.
		 */
		public JSONArray getSelectedTask() {
			JSONArray arr = new JSONArray();
			for(Res.Item item : data) {
				if (item.isChecked()) {
					arr.add(item.waybillNo);
				}
			}
			if (arr.isEmpty()) {
				arr = null;
			}
			return arr;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dispatch_order_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Res.Item item = data.get(position);

			// Clears the recycled CheckBox's listener before setChecked; otherwise restoring this
			// row's state would fire the listener left from the previous row and toggle that row's
			// item.
			holder.check.setOnCheckedChangeListener(null);
			holder.check.setChecked(item.isChecked());
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean checked) {
					// Toggles instead of storing the checked argument, which stays correct only
					// because the CheckBox was just set from item.isChecked().
					item.toggle();
				}
			});
			holder.orderId.setText("运单号：" + item.waybillNo);
			holder.fahuoren.setText("发货人：" + item.consignerName);
			holder.from.setText("始发地：" + item.consignerCity);
			holder.to.setText("到达地：" + item.consigneeCity);
			// For example, cargoName cloth, piece 3, weight 20 and volume 1.5 display as
			// 货物描述：cloth 3件 20公斤 1.5m³.
			holder.goods.setText("货物描述：" + item.cargoName + " " + item.piece + "件 " + item.weight + "公斤 " + item.volume + "m³");
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so getView looks them up once per inflated row.
	 */
	private static class ViewHolder {
		public TextView orderId;
		public TextView threeOrderId;
		public TextView xiadanren;
		public TextView fahuoren;
		public CheckBox check;
		public TextView from;
		public TextView to;
		public TextView goods;

		ViewHolder(View view) {
			orderId = (TextView) view.findViewById(R.id.orderId);
			threeOrderId = (TextView) view.findViewById(R.id.threeOrderId);
			xiadanren = (TextView) view.findViewById(R.id.xiadanren);
			fahuoren = (TextView) view.findViewById(R.id.fahuoren);
			check = (CheckBox) view.findViewById(R.id.check);
			from = (TextView) view.findViewById(R.id.from);
			to = (TextView) view.findViewById(R.id.to);
			goods = (TextView) view.findViewById(R.id.goods);
		}
	}

}
