/*
 * Shows one order fetched from the server, lets the user edit its sender, receiver and remark, and
 * posts the edited order back. Creating the view finds the widgets, wires the clicks and starts an
 * encrypted detail request; paint() copies the decrypted reply into the fields. Sender and
 * receiver can be filled from a contact picker, a city picker or a location fix, and the location
 * path shares fromOrTo and the progress dialog dlg between requestLoc() and onLocationGet().
 * update() validates and encrypts the form, and an accepted reply finishes the host activity with
 * RESULT_OK.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.Status;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class FragUpdateOrder extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener,
		OnLocationGetListener, View.OnClickListener {

	/**
	 * Request codes for startActivityForResult. onActivityResult uses them to tell which picker
	 * answered and which side of the form to fill.
	 */
	private static final int PICK_FROM_NAME = 0;
	private static final int PICK_TO_NAME = 1;
	private static final int PICK_FROM_SSQ = 2;
	private static final int PICK_TO_SSQ = 3;
	/**
	 * One helper per fragment. requestLoc() starts it and onDestroy() stops it.
	 */
	private LocationHelper locationHelper = new LocationHelper();
	/**
	 * Set by onClick just before requestLoc(). onLocationGet() fills the sender fields only for
	 * FROM, and the receiver fields for every other value, including the initial -1.
	 */
	private int fromOrTo = -1;
	private static final int FROM = 0;
	private static final int TO = 1;

	/**
	 * Progress dialog for the location request only. requestLoc() creates it and onLocationGet()
	 * dismisses it, so that callback expects requestLoc() to have run first; update() uses its own
	 * local dialog.
	 */
	private CustomProgressDialog dlg;

	public FragUpdateOrder() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		locationHelper.stop();
		super.onDestroy();
	}

	@Override
	public void onLocationGet(int ecode, AMapLocation location) {
		dlg.dismiss();
		// An ecode other than 0 leaves the form unchanged, but the dialog is dismissed either way.
		// On success the area reads province, city and district joined by single spaces, e.g. "P C
		// D", the same shape paint() builds.
		if (ecode == 0) {
			String ssq = location.getProvince() + " " + location.getCity()
					+ " " + location.getDistrict();
			String addr = location.getStreet();
			if (fromOrTo == FROM) {
				from_ssq.setText(ssq);
				from_addr.setText(addr);
			} else {
				to_ssq.setText(ssq);
				to_addr.setText(addr);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_dingdan, container, false);
		mSwipeLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		findViews(view);
		setListener();
		// findViews() and setListener() must run before this, because the reply's paint() and the
		// click handlers use the widget fields.
		refresh();
		return view;
	}

	private void setListener() {
		pick_from_name.setOnClickListener(this);
		pick_to_name.setOnClickListener(this);
		from_ssq.setOnClickListener(this);
		to_ssq.setOnClickListener(this);
		auto_loc_from.setOnClickListener(this);
		auto_loc_to.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	/**
	 * Used for the first load, so it starts the request and shows the spinner by hand. onRefresh()
	 * only loads, because a swipe already shows the spinner; both response callbacks turn it off.
	 */
	public void refresh() {
		loadFromNet();
		mSwipeLayout.setRefreshing(true);
	}

	@Override
	public void onRefresh() {
		loadFromNet();
	}

	private void loadFromNet() {
		final AsyncHttpClient client = new AsyncHttpClient();
		final String API = "order/seachOrderDetails";
		final String url = new HttpConstant().getAppSvrAddr() + API;
		// The order id is the ExtraKeys.ID extra of the host activity's intent; update() reads the
		// same extra.
		final String id = getActivity().getIntent().getStringExtra(ExtraKeys.ID.toString());
		JSONObject jo = new JSONObject();
		jo.put("id", id);
		// FragViewTaskOrder calls the same endpoint with type "2", and its reply carries the order
		// under taskOrder instead of order.
		jo.put("type", "1");
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e1) {
			// If encryption throws, nothing is sent and no message is shown.
			return;
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// The reply is encrypted text. A reply without the order is reported; decryption,
				// parse or paint errors are only logged, and painting stops at the failing field.
				String response = new String(bytes);
				mSwipeLayout.setRefreshing(false);
				try {
					response = EncryptionUtil.descrypt(response);
					Res1 r = JSON.parseObject(response, Res1.class);
					if (r == null || r.order == null) {
						Toast.makeText(getActivity(), "获取订单详情失败", Toast.LENGTH_SHORT).show();
						return;
					}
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
	 * The widget fields are package-private so that FragViewOrder, a subclass in the same package,
	 * can lock them after findViews() assigns them.
	 */
	private SwipeRefreshLayout mSwipeLayout;
	TextView dingdanNo;
	TextView date;
	TextView status;

	EditText from_name;
	EditText from_tel;
	TextView from_ssq;
	EditText from_addr;

	EditText to_name;
	EditText to_tel;
	TextView to_ssq;
	EditText to_addr;

	EditText remark;

	ImageView pick_from_name;
	ImageView pick_to_name;
	ImageView auto_loc_from;
	ImageView auto_loc_to;

	Button btn_submit;

	private void findViews(View root) {
		dingdanNo = (TextView) root.findViewById(R.id.textView4);
		date = (TextView) root.findViewById(R.id.textView5);
		status = (TextView) root.findViewById(R.id.textView6);

		from_name = (EditText) root.findViewById(R.id.from_name);
		from_tel = (EditText) root.findViewById(R.id.from_tel);
		from_ssq = (TextView) root.findViewById(R.id.from_ssq);
		from_addr = (EditText) root.findViewById(R.id.from_addr);

		to_name = (EditText) root.findViewById(R.id.to_name);
		to_tel = (EditText) root.findViewById(R.id.to_tel);
		to_ssq = (TextView) root.findViewById(R.id.to_ssq);
		to_addr = (EditText) root.findViewById(R.id.to_addr);

		remark = (EditText) root.findViewById(R.id.remark);

		pick_from_name = (ImageView) root.findViewById(R.id.pick_from_name);
		pick_to_name = (ImageView) root.findViewById(R.id.pick_to_name);

		auto_loc_from = (ImageView) root.findViewById(R.id.auto_loc_from);
		auto_loc_to = (ImageView) root.findViewById(R.id.auto_loc_to);

		btn_submit = (Button) root.findViewById(R.id.btn_submit);

	}

	private void paint(Res1 r) {
		dingdanNo.setText(r.order.orderNo);
		// Keeps createTime up to its last '.', e.g. "12:30:45.0" becomes "12:30:45". A time
		// without '.' makes lastIndexOf return -1, substring throws, and the fields after it stay
		// unpainted.
		String cookedTime = r.order.createTime.substring(0, r.order.createTime.lastIndexOf('.'));
		date.setText(cookedTime);
		// Status maps the state code to the text that is shown.
		status.setText(new Status().get(r.order.state));

		from_name.setText(r.order.consignerName);
		from_tel.setText(r.order.consignerPhone);
		// Area parts are joined with single spaces. A null part shows as the text "null", because
		// Java string concatenation turns null into "null".
		from_ssq.setText(r.order.consignerProvince + " "
				+ r.order.consignerCity + " " + r.order.consignerCounty);
		from_addr.setText(r.order.consignerAddress);

		to_name.setText(r.order.consigneeName);
		to_tel.setText(r.order.consigneePhone);
		to_ssq.setText(r.order.consigneeProvince + " "
				+ r.order.consigneeCity + " " + r.order.consigneeCounty);
		to_addr.setText(r.order.consigneeAddress);

		remark.setText(r.order.remark);
	}

	@Override
	public void onClick(View view) {
		// Each picker starts with its own request code so onActivityResult can route the answer.
		// The two location buttons set fromOrTo first.
		switch (view.getId()) {
		case R.id.btn_submit:
			update();
			break;
		case R.id.pick_from_name:
			startActivityForResult(new Intent(getActivity(),PickSender.class), PICK_FROM_NAME);
			break;
		case R.id.from_ssq:
			startActivityForResult( new Intent(getActivity(),ChooseCity.class) , PICK_FROM_SSQ);
			break;
		case R.id.auto_loc_from:
			fromOrTo = FROM;
			requestLoc();
			break;
		case R.id.pick_to_name:
			startActivityForResult(new Intent(getActivity(),PickReceiver.class), PICK_TO_NAME);
			break;
		case R.id.to_ssq:
			startActivityForResult( new Intent(getActivity(),ChooseCity.class) , PICK_TO_SSQ);
			break;
		case R.id.auto_loc_to:
			fromOrTo = TO;
			requestLoc();
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void requestLoc() {
		// Kept in the field so that onLocationGet(), which the helper calls later, can dismiss it.
		dlg = CustomProgressDialog.createDialog(getActivity(), 1);
		dlg.setMessage("正在努力获取位置...");
		dlg.show();
		locationHelper.request(getActivity(),this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers are ignored. Name pickers return an address-book item as JSON in the
		// "arg" extra, and city pickers return display text in "CITY_NAME", which replaces the
		// area field as it is.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case PICK_FROM_NAME:
				String json = data.getStringExtra("arg");
				AddrBookFrag.Res1.Item item = JSON.parseObject(json , AddrBookFrag.Res1.Item.class);
				fillSender(item);
				break;
			case PICK_TO_NAME:
				json = data.getStringExtra("arg");
				item = JSON.parseObject(json , AddrBookFrag.Res1.Item.class);
				fillReceiver(item);
				break;
			case PICK_FROM_SSQ:
				String ssq = data.getStringExtra ("CITY_NAME");
				from_ssq.setText(ssq);
				break;
			case PICK_TO_SSQ:
				ssq = data.getStringExtra ("CITY_NAME");
				to_ssq.setText(ssq);
				break;
			}
		}
	}

    /**
     * Copies an address-book item into the sender fields; its area goes into from_ssq unchanged.
     */
    private void fillSender(AddrBookFrag.Res1.Item item) {
        from_name.setText(item.name);
        from_tel.setText(item.phone);
        from_ssq.setText(item.area);
        from_addr.setText(item.detailAddress);
	}

	/**
	 * Same as fillSender, for the receiver fields.
	 */
	private void fillReceiver(AddrBookFrag.Res1.Item item) {
        to_name.setText(item.name);
        to_tel.setText(item.phone);
        to_ssq.setText(item.area);
        to_addr.setText(item.detailAddress);
	}

	/*
	 * 字段	描述	类型
	 * orderNo	订单编号	String
	 * id	订单ID	String
	 * phoneId	登录用户手机号	String
	 * consignerName	发货人姓名	String
	 * consignerPhone	发货人手机号	String
	 * consignerArea	发货人区域（以空格区分：省 市 区）	String
	 * consignerAddress	发货人详细地址	String
	 * consigneeName	收货人姓名	String
	 * consigneePhone	收货人手机号	String
	 * consigneeArea	收货人区域	String
	 * consigneeAddress	收货人详细地址	String
	 * remark	备注	String
	 */
	private void update() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = new HttpConstant().getAppSvrAddr() + "/order/updateOrder";
		JSONObject jo = new JSONObject();
		String orderid = getActivity().getIntent().getStringExtra(ExtraKeys.ID.toString());
		// The order number comes from the "orderno" intent extra, and phoneId comes from the
		// stored account mobile value.
		String orderno = getActivity().getIntent().getStringExtra("orderno");
		jo.put("id", orderid);
		jo.put("orderNo", orderno);
		jo.put("phoneId", new AccountMgr(getActivity()).getVal(UniqueKey.APP_MOBILE));

		// \W removes every character outside ASCII letters, digits and underscore, e.g. "138 0000
		// 0000" becomes "13800000000". The area fields are only trimmed, so the spaces between
		// their parts survive.
		String fromName = from_name.getText().toString().replaceAll("\\W", "");
		String fromTel = from_tel.getText().toString().replaceAll("\\W", "");
		String fromSSQ = from_ssq.getText().toString().trim();
		String fromAddr = from_addr.getText().toString().replaceAll("\\W", "");

		String toName = to_name.getText().toString().replaceAll("\\W", "");
		String toTel = to_tel.getText().toString().replaceAll("\\W", "");
		String toSSQ = to_ssq.getText().toString().trim();
		String toAddr = to_addr.getText().toString().replaceAll("\\W", "");

		String rmk = remark.getText().toString().replaceAll("\\W", "");

		// Remark may be empty; every other field must be non-empty after cleaning. The checks run
		// in this order: completeness, sender phone, receiver phone. Only the first failure is
		// reported.
		if ( TextUtils.isEmpty(fromName) ||
	             TextUtils.isEmpty(fromTel)  ||
	             TextUtils.isEmpty(fromSSQ)  ||
	             TextUtils.isEmpty(fromAddr) ||
				 TextUtils.isEmpty(toName)   ||
				 TextUtils.isEmpty(toTel)    ||
				 TextUtils.isEmpty(toSSQ)    ||
				 TextUtils.isEmpty(toAddr)
				) {
			Toast.makeText(getActivity(), "请填写完整", Toast.LENGTH_SHORT).show();
		} else {
			if( !ClassPathResource.isMobileNO( fromTel ) ){
				Toast.makeText(getActivity(),"请填写正确的发货人手机号",Toast.LENGTH_LONG).show();
			}else if( !ClassPathResource.isMobileNO( toTel ) ){
				Toast.makeText(getActivity(),"请填写正确的收货人手机号",Toast.LENGTH_LONG).show();
			}else{
				jo.put("consignerName", fromName);
				jo.put("consignerPhone", fromTel);
				jo.put("consignerArea", fromSSQ);
				jo.put("consignerAddress", fromAddr);

				jo.put("consigneeName", toName);
				jo.put("consigneePhone", toTel);
				jo.put("consigneeArea", toSSQ);
				jo.put("consigneeAddress", toAddr);

				jo.put("remark", rmk);

				RequestParams params = new RequestParams();
				try {
					params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
				} catch (Exception e1) {
					// An encryption failure returns before the dialog is shown, so the screen
					// stays unchanged.
					return;
				}

				// A local dialog, declared final so the handler can dismiss it. It shadows the
				// location dialog field.
				@SuppressWarnings("deprecation")
				final CustomProgressDialog dlg = CustomProgressDialog.createDialog(
						getActivity(), 0);
				dlg.setMessage("正在提交...");
				dlg.show();

				client.post(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						String response = new String(bytes);
						// The dialog is dismissed before decryption. A reply that fails to decrypt
						// is only logged, and the user sees no message.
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
					public void onFailure(int i, Header[] headers, byte[] bytes,
							Throwable throwable) {
						dlg.dismiss();
						DialogUtil.inform(getActivity(), "请求超时，请检查网络重试");
					}
				});
			}
		}
	}

	/**
	 * A reply that ok() accepts shows a dialog whose button calls back(); any other reply shows
	 * the server's msg. Parse failures, including a null result, are only logged.
	 */
	private void onSubmitDone(String json) {
		try {
			Res r = JSON.parseObject(json, Res.class);
			if (r.ok()) {
				DialogUtil.inform(getActivity(),"成功",
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								back();
							}
				});
			} else {
				DialogUtil.inform(getActivity(), r.msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports RESULT_OK with an empty intent and closes the host activity, so the caller's
	 * onActivityResult sees success.
	 */
	private void back() {
		Intent i = new Intent();
		getActivity().setResult(Activity.RESULT_OK, i);
		getActivity().finish();
	}

	@Keep
	public static class Res1 extends Res {
		public Order order;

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
