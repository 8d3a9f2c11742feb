/*
 * Shows a task order read-only. It requests the same order-detail endpoint as FragUpdateOrder but
 * with type "2", decrypts the reply and paints taskOrder into the layout. Widgets are looked up on
 * each paint instead of kept in fields, and each editable field is made non-focusable after it is
 * filled. The first load shows the spinner by hand; a swipe reloads, and either response clears
 * the spinner.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class FragViewTaskOrder extends Fragment implements
	SwipeRefreshLayout.OnRefreshListener {

	private SwipeRefreshLayout mSwipeLayout;

    AccountMgr mgr;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mgr = new AccountMgr(getActivity());

	}

	public FragViewTaskOrder() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_view_yundan, container, false);
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		refresh();
		return view;
	}

	/**
	 * Starts the request, then shows the spinner. onRefresh() skips setRefreshing because a swipe
	 * already shows it.
	 */
	public void refresh(){
		loadFromNet();
		mSwipeLayout.setRefreshing(true);
	}

	@Override
	public void onRefresh() {
		loadFromNet();
	}

	private void loadFromNet() {
		final String API = "order/seachOrderDetails";
		AsyncHttpClient client = new AsyncHttpClient();
		final String url = new HttpConstant().getAppSvrAddr()+API;
		// The order id is the ExtraKeys.ID extra of the host activity's intent.
		final String id = getActivity().getIntent().getStringExtra(ExtraKeys.ID.toString());
		JSONObject jo = new JSONObject();
		jo.put("id", id);
		// With type "2" the reply read here carries the order under taskOrder, which Res1 maps.
		jo.put("type", "2");
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e1) {
			// If encryption fails, nothing is sent and no message is shown.
			return;
		}
		client.post(url,params,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						// Decryption, parse and paint errors are only logged. There is no null
						// check, so a reply lacking taskOrder throws inside paint() before any
						// text is set, and the form stays as it was.
						String response = new String(bytes);
						mSwipeLayout.setRefreshing(false);
						try {
							response = EncryptionUtil.descrypt(response);
							Res1 r = JSON.parseObject(response, Res1.class);
							paint(r);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes,
							Throwable throwable) {
						mSwipeLayout.setRefreshing(false);
					}
				});
	}

	/**
	 * getView() is called for every lookup, so this works only while the fragment still has its
	 * view. A reply that arrives after the view is gone throws, and the caller logs it.
	 */
	private void paint(Res1 r) {
		final TextView dingdanNo = (TextView) getView().findViewById(R.id.textView4);
		final TextView yundanNo = (TextView) getView().findViewById(R.id.textView5);
		final TextView cost = (TextView) getView().findViewById(R.id.textView6);

		final EditText from_name = (EditText) getView().findViewById(R.id.from_name);
		final EditText from_tel = (EditText) getView().findViewById(R.id.from_tel);
		final TextView from_ssq = (TextView) getView().findViewById(R.id.from_ssq);
		final EditText from_addr = (EditText) getView().findViewById(R.id.from_addr);

		final TextView goodsName = (TextView) getView().findViewById(R.id.goods_name);
		final TextView number = (TextView) getView().findViewById(R.id.number);
		final TextView volume = (TextView) getView().findViewById(R.id.volume);
		final TextView weight = (TextView) getView().findViewById(R.id.weight);

		final EditText to_name = (EditText) getView().findViewById(R.id.to_name);
		final EditText to_tel = (EditText) getView().findViewById(R.id.to_tel);
		final TextView to_ssq = (TextView) getView().findViewById(R.id.to_ssq);
		final EditText to_addr = (EditText) getView().findViewById(R.id.to_addr);

		EditText remark = (EditText) getView().findViewById(R.id.remark);

		dingdanNo.setText(r.taskOrder.orderNo);
		yundanNo.setText(r.taskOrder.waybillNo);
		// Values get unit suffixes by plain concatenation, e.g. charge "120" shows "120元" and a
		// null charge shows "null元".
		cost.setText(r.taskOrder.charge+"元");

		from_name.setText(r.taskOrder.consignerName); from_name.setFocusable(false);
		from_tel.setText(r.taskOrder.consignerPhone); from_tel.setFocusable(false);
		// Unlike FragUpdateOrder, the area parts are joined with no separator, e.g. "A", "B", "C"
		// shows "ABC". setFocusable(false) on each field keeps the form read-only.
		from_ssq.setText(r.taskOrder.consignerProvince+r.taskOrder.consignerCity+r.taskOrder.consignerCounty); from_ssq.setFocusable(false);
		from_addr.setText(r.taskOrder.consignerAddress); from_addr.setFocusable(false);

		to_name.setText(r.taskOrder.consigneeName); to_name.setFocusable(false);
		to_tel.setText(r.taskOrder.consigneePhone); to_tel.setFocusable(false);
		to_ssq.setText(r.taskOrder.consigneeProvince +r.taskOrder.consigneeCity+r.taskOrder.consigneeCounty); to_ssq.setFocusable(false);
		to_addr.setText(r.taskOrder.consigneeAddress); to_addr.setFocusable(false);

		remark.setText(r.taskOrder.remark); remark.setFocusable(false);

		goodsName.setText(r.taskOrder.cargoName);
		// The same suffix rule applies, e.g. piece "3" shows "3件".
		number.setText(r.taskOrder.piece+"件");
		volume.setText(r.taskOrder.volume+"m³");
		weight.setText(r.taskOrder.weight+"公斤");
	}


	@Keep
	private static class Res1 extends Res {
		public Order taskOrder;

		@Keep
		public static class Order {
			public String weight;
			public String volume;
			public String waybillNo;
			public String cargoName;
			public String id;
			public String waybillId;
			public String remark;
			public String consignerPhone;
			public String consignerCounty;
			public String consignerProvince;
			public String consignerAddress;
			public String orderNo;
			public String charge;
			public String consignerName;
			public String consigneePhone;
			public String consigneeProvince;
			public String consigneeCounty;
			public String consigneeName;
			public String consigneeAddress;
			public String consigneeCity;
			public String createTime;
			public String consignerCity;
			public String piece;
			public String idePhone;
			public String updateTime;
			public String kilometre;
			public String state;
		}
	}
}
