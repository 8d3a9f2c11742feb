/*
 * Runs a shipping-order form. On create it wires the order-type radio group and then prefills
 * fields from one intent source: a previous order fetched from the server, a sender or receiver
 * address item, two area strings, or the account's own name and mobile. After that it overlays any
 * locally saved order passed as "temp_data". User taps go through onClick to pickers (handled in
 * onActivityResult), to location lookup, to a price estimate, to a local save, or to server
 * submission. Save and submit both build the same JSONObject with Data_Json and check it with
 * Data_chk. Every request encrypts its JSON into a "data" param and decrypts the reply before
 * parsing it into the nested Res classes; temp_order and fromOrTo are the state shared across
 * these steps.
 */
package com.talnenix.kxtxmember.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.LocalOrder;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ContentView(R.layout.new_order)
public class NewOrder extends RootActivity implements OnLocationGetListener {
	/**
	 * Intent extra keys read by tryAutoFill. ORDER_ID is used together with ONE_MORE.
	 * FROM_SSQ_TO_SSQ and ADDR_INFO_FROM_PRICE_QUERY each carry two areas joined by ';'.
	 */
	public static final String ORDER_ID = "ORDER_ID";
	public static final String SENDER = "SENDER";
	public static final String RECEIVER = "RECEIVER";
	public static final String ONE_MORE = "ONE_MORE";
	public static final String FROM_SSQ_TO_SSQ = "FROM_SSQ_TO_SSQ";
	public static final String ADDR_INFO_FROM_PRICE_QUERY = "ADDR_INFO_FROM_PRICE_QUERY";
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to
	 * decide which fields the result fills.
	 */
	private static final int PICK_FROM_NAME = 0;
	private static final int PICK_TO_NAME = 1;
	private static final int PICK_FROM_SSQ = 2;
	private static final int PICK_TO_SSQ = 3;
	@ViewInject(R.id.title) private TextView title;
	@ViewInject(R.id.btn_right) private Button btn_right;
	@ViewInject(R.id.from_name) private EditText from_name;
	@ViewInject(R.id.from_tel) private EditText from_tel;
	@ViewInject(R.id.from_ssq) private TextView from_ssq;
	@ViewInject(R.id.from_addr) private EditText from_addr;
	@ViewInject(R.id.to_name) private EditText to_name;
	@ViewInject(R.id.to_tel) private EditText to_tel;
	@ViewInject(R.id.to_ssq) private TextView to_ssq;
	@ViewInject(R.id.to_addr) private EditText to_addr;
	@ViewInject(R.id.goods) private EditText goods;
	@ViewInject(R.id.weight) private EditText weight;
	@ViewInject(R.id.volume) private EditText volume;
	// 自动定位结果填入发货方(FROM)还是收货方(TO)
	private final static int FROM = 0;
	private final static int TO = 1;
	/**
	 * Stays -1 until an auto-locate icon is tapped; onLocationGet writes to the receiver side for
	 * any value other than FROM.
	 */
	private int fromOrTo = -1;
	@ViewInject(R.id.auto_loc_from) private ImageView auto_loc_from;
	@ViewInject(R.id.auto_loc_to) private ImageView auto_loc_to;
	@ViewInject(R.id.radioGroup1) private RadioGroup rdgroup;
	@ViewInject(R.id.shuniu) private Spinner shuniu;
	@ViewInject(R.id.hint) private TextView hint;
	@ViewInject(R.id.evaluate) private LinearLayout evaluate;
	@ViewInject(R.id.cost_line0) private TableRow cost_line0;
	@ViewInject(R.id.cost_line1) private TableRow cost_line1;
	@ViewInject(R.id.cost_line2) private TableRow cost_line2;
	@ViewInject(R.id.cost0) private TextView cost0;
	@ViewInject(R.id.cost1) private TextView cost1;
	@ViewInject(R.id.cost2) private TextView cost2;
	/**
	 * Location progress dialog, created in requestLoc and dismissed in onLocationGet. Every other
	 * request uses its own local dialog instead.
	 */
	private CustomProgressDialog dlg;
	private LocationHelper locationHelper = new LocationHelper();
	/**
	 * Non-null only when the temp_data extra parsed into an order. Data_Json then reuses its
	 * timestamp so save_local replaces that stored entry, and getHubs preselects its hinge.
	 */
	private LocalOrder temp_order;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		title.setText("我要发货");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("地址簿");
		setRadioGroup();
		// tryAutoFill runs first, so a temp_data order overwrites whatever the intent branch
		// filled. loadPreOrder's asynchronous reply can still arrive later and overwrite the
		// fields again.
		tryAutoFill();
		tryAutoFillFromTemp();
	}

	private void tryAutoFillFromTemp() {
		try {
			// When the extra is missing and parsing yields null, nothing is filled. Any exception,
			// such as a null orderType, is swallowed and leaves the fields partly filled.
			String s = getIntent().getStringExtra("temp_data");
			temp_order = JSON.parseObject(s, LocalOrder.class);
			if (temp_order != null) {
				AddrBookFrag.Res1.Item item = new AddrBookFrag.Res1.Item();
				item.detailAddress = temp_order.consignerAddress;
				item.area = temp_order.consignerArea;
				item.name = temp_order.consignerName;
				item.phone = temp_order.consignerPhone;
				fillSender(item);

				item = new AddrBookFrag.Res1.Item();
				item.detailAddress = temp_order.consigneeAddress;
				item.area = temp_order.consigneeArea;
				item.name = temp_order.consigneeName;
				item.phone = temp_order.consigneePhone;
				fillReceiver(item);

				goods.setText(temp_order.remark);
				// orderType "1" selects radio0, the mode without weight, volume or hub. Anything
				// else selects radio1, which fires the listener set in setRadioGroup and so starts
				// the first hub fetch.
				if (temp_order.orderType.equals("1")) {
					rdgroup.check(R.id.radio0);
				} else {
					rdgroup.check(R.id.radio1);
					weight.setText(temp_order.weight);
					volume.setText(temp_order.volume);
				}
			}
		} catch (Exception e) {
		}
	}

	private void tryAutoFill() {
		// 数据源优先级按以下判断顺序依次降低
		if (oneMore()) {
			// The fields fill asynchronously, once the server returns the earlier order.
			loadPreOrder();
		} else if (callerPassedSender()) {
			String json = getIntent().getStringExtra(SENDER);
			AddrBookFrag.Res1.Item item = JSON.parseObject(json,
					AddrBookFrag.Res1.Item.class);
			fillSender(item);
		} else if (callerPassedReceiver()) {
			String json = getIntent().getStringExtra(RECEIVER);
			AddrBookFrag.Res1.Item item = JSON.parseObject(json,
					AddrBookFrag.Res1.Item.class);
			fillReceiver(item);
		} else if (callerPassedFromTo()) {
			// The value must hold at least two ';'-separated parts, because arr[1] is read without
			// a length check.
			String[] arr = TextUtils.split(getIntent().getStringExtra(
					FROM_SSQ_TO_SSQ), ";");
			fillFromTo(arr[0], arr[1]);
		} else if (isFromPriceQuery()) {
			String[] arr = TextUtils.split(
					getIntent().getStringExtra(ADDR_INFO_FROM_PRICE_QUERY),
					";");
			fillFromTo(arr[0], arr[1]);
		} else {
			// Fallback case: only the sender's name and phone are prefilled, taken from the stored
			// account.
			AccountMgr sp = new AccountMgr(this);
			String mobile = sp.getString(UniqueKey.APP_MOBILE, "");
			String name = sp.getString(UniqueKey.APP_USER_NAME, "");
			from_name.setText(name);
			from_tel.setText(mobile);
		}
	}

	private boolean oneMore() {
		return getIntent().getBooleanExtra(ONE_MORE, false);
	}

	private boolean callerPassedSender() {
		return getIntent().getStringExtra(SENDER) != null;
	}

	private boolean callerPassedReceiver() {
		return getIntent().getStringExtra(RECEIVER) != null;
	}

	private boolean callerPassedFromTo() {
		return getIntent().getStringExtra(FROM_SSQ_TO_SSQ) != null;
	}

	private boolean isFromPriceQuery() {
		return getIntent().getStringExtra(ADDR_INFO_FROM_PRICE_QUERY) != null;
	}

	private void setRadioGroup() {
		rdgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedid) {
				// radio0 hides the hub spinner and the estimate panel. The other choice shows them
				// and fetches hubs quietly only while the spinner is empty, so later toggles reuse
				// the list already loaded.
				if (R.id.radio0 == checkedid) {
					shuniu.setVisibility(View.GONE);
					evaluate.setVisibility(View.GONE);
				} else {
					shuniu.setVisibility(View.VISIBLE);
					evaluate.setVisibility(View.VISIBLE);
					if (shuniu.getCount() == 0) {
						getHubs(false); // 第一次时自动获取
					}
				}
			}
		});
	}

	/**
	 * A new adapter replaces the old one on each successful getHubs. The selection listener does
	 * nothing; the chosen hub is read later through getSelectedItem in Data_Json.
	 */
	private void setSpinner(ArrayList<String> options) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shuniu.setAdapter(adapter);
		shuniu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onLocationGet(int ecode, AMapLocation location) {
		dlg.dismiss();
		if (0 == ecode) {
			String city = "";
			// A trailing 市 is dropped; for example, a city name of six characters ending in 市
			// keeps its first five. ssq then joins province, city and district with single spaces,
			// which is the three-part form Data_chk requires.
			if(location.getCity().endsWith("市")){
				city = location.getCity().substring(0, location.getCity().length()-1);
			}else{
				city = location.getCity();
			}
		String ssq = location.getProvince() + " " + city + " "
					+ location.getDistrict();
			String addr = location.getStreet();
			// fromOrTo picks the side to fill; the initial -1 falls through to the receiver
			// fields.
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
	protected void onDestroy() {
		// Stops the location helper that requestLoc may have started.
		locationHelper.stop();
		super.onDestroy();
	}

	/**
	 * Handles the form's button ids and ignores all others. Picker ids start activities whose
	 * results come back through onActivityResult under the matching PICK_ code. Tapping the hint
	 * retries the hub load with a visible dialog.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			super.onBackPressed();
			break;
		case R.id.btn_right: {
			Intent i = new Intent(this, AddressBook.class);
			startActivity(i);
		}
			break;
		case R.id.btn_submit:
			submit();
			break;
		case R.id.hint:
			getHubs(true);
			break;
		case R.id.pick_from_name: {
			Intent i = new Intent(this, PickSender.class);
			startActivityForResult(i, PICK_FROM_NAME);
			break;
		}
		case R.id.from_ssq: {
			Intent i = new Intent(this, com.talnenix.kxtxmember.ui.ChooseCity1.class);
			startActivityForResult(i, PICK_FROM_SSQ);
			break;
		}
		case R.id.auto_loc_from:
			fromOrTo = FROM;
			requestLoc();
			break;
		case R.id.pick_to_name: {
			Intent i = new Intent(this, PickReceiver.class);
			startActivityForResult(i, PICK_TO_NAME);
			break;
		}
		case R.id.to_ssq: {
			Intent i = new Intent(this, com.talnenix.kxtxmember.ui.ChooseCity1.class);
			startActivityForResult(i, PICK_TO_SSQ);
			break;
		}
		case R.id.auto_loc_to:
			fromOrTo = TO;
			requestLoc();
			break;
		case R.id.value: {
			evaluate();
			break;
		}
		case R.id.btn_save:
			save_local();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts with no params, decrypts the reply and fills the spinner with each BranchCenterName in
	 * server order. showDlg only controls whether the dialog is shown; success dismisses it either
	 * way. Success hides the hint. A false result, a decrypt or parse error, or a network failure
	 * shows the hint, so the user can tap it to retry.
	 */
	private void getHubs(final boolean showDlg) {
		AsyncHttpClient client = new AsyncHttpClient();
		String API = "/order/getBranchCenterList";
		String url = new HttpConstant().getAppSvrAddr() + API;
		final CustomProgressDialog dlg = CustomProgressDialog.createDialog(
				this, 0);
		dlg.setMessage("正在获取枢纽列表...");
		if (showDlg) {
			dlg.show();
		}

		client.post(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				dlg.dismiss();
				try {
					response = EncryptionUtil.descrypt(response);
					Res2 r = JSON.parseObject(response, Res2.class);
					if (r.ok()) {
						ArrayList<String> arr = new ArrayList<String>();
						for (Res2.Item item : r.BranchCenterList) {
							arr.add(item.BranchCenterName);
						}
						setSpinner(arr);
						// 如果是修改（临时订单）的情况下，则默认选中 所选择的枢纽
						if(temp_order != null){
							// Selects the position whose text equals temp_order.hinge. The loop
							// does not break, so if names repeat the last match wins. With no
							// match, the adapter's default first item stays selected.
							for(int j = 0; j < shuniu.getCount(); j++){
								if(shuniu.getItemAtPosition(j).toString().equals(temp_order.hinge)){
									shuniu.setSelection(j);
								};
							}
						}						
						hint.setVisibility(View.GONE);
					} else {
						hint.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					hint.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable) {
				dlg.dismiss();
				hint.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Requires both areas, the receiver address, weight and volume. It sends those five values
	 * encrypted and passes the decrypted reply to onEvaluateDone.
	 */
	private void evaluate() {
		AsyncHttpClient client = new AsyncHttpClient();
		String API = "order/orderPriseEstimation";
		String url = new HttpConstant().getAppSvrAddr() + API;
		JSONObject jo = new JSONObject();
		String fromSSQ = from_ssq.getText().toString().trim();
		// \\W removes every character outside [A-Za-z0-9_]. With default regex flags, spaces,
		// punctuation and non-ASCII letters are all dropped; for example, "Rd 5, B-2" becomes
		// "Rd5B2".
		String fromAddr = from_addr.getText().toString().replaceAll("\\W", "");
		String toSSQ = to_ssq.getText().toString().trim();
		String toAddr = to_addr.getText().toString().replaceAll("\\W", "");
		String wt = weight.getText().toString().trim();
		String vol = volume.getText().toString().trim();
		if (TextUtils.isEmpty(fromSSQ) || TextUtils.isEmpty(toSSQ)
				|| TextUtils.isEmpty(toAddr) || TextUtils.isEmpty(wt)
				|| TextUtils.isEmpty(vol)) {
			Toast.makeText(this,
					"请填写完整:发件地区，收件地区和详细地址，重量，体积", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		jo.put("totalWeight", wt);
		jo.put("totalVolume", vol);
		jo.put("startLocation", fromSSQ);
		jo.put("endLocation", toSSQ);
		jo.put("receiverAddress", toAddr);
		RequestParams params = new RequestParams();
		try {
			// If encryption fails, the method returns silently before any dialog appears.
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e1) {
			return;
		}
		final CustomProgressDialog dlg = CustomProgressDialog.createDialog(
				this, 0);
		dlg.setMessage("正在计算...");
		dlg.show();
		// 30 * 1000 ms gives a 30-second timeout. onFailure then shows the network message.
		client.setTimeout(30 * 1000);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				dlg.dismiss();
				try {
					// A decrypt failure is only logged. The dialog is already closed and the user
					// sees no message.
					response = EncryptionUtil.descrypt(response);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				onEvaluateDone(response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable) {
				dlg.dismiss();
				DialogUtil.inform(NewOrder.this, "请求超时，请检查网络重试");
			}
		});
	}

	// 1201：运输线路不存在，
	// 1202：配送区域无法匹配
	private void onEvaluateDone(String json) {
		// On success it shows the three cost rows with the transport, delivery and total prices
		// exactly as sent. A failure shows the matching fixed message for code 1201 or 1202, or
		// the server's resultInfo for any other code. Parse errors are only logged.
		try {
			Res1 r = JSON.parseObject(json, Res1.class);
			if (r.ok()) {
				cost_line0.setVisibility(View.VISIBLE);
				cost_line1.setVisibility(View.VISIBLE);
				cost_line2.setVisibility(View.VISIBLE);
				cost0.setText(r.PriceInfo.TransportPrice);
				cost1.setText(r.PriceInfo.deliveryPrice);
				cost2.setText(r.PriceInfo.TotalPrice);
			} else {
				if(r.resultCode.equals("1201")){
					DialogUtil.inform(NewOrder.this, "运输线路不存在");
				}else if(r.resultCode.equals("1202")){
					DialogUtil.inform(NewOrder.this, "配送区域无法匹配");
				}else{
					DialogUtil.inform(NewOrder.this, r.resultInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the JSON built by Data_Json, shows a toast for the first rule that fails and returns
	 * false. The rules are checked in this order: all eight party fields non-empty, both phones
	 * passing isMobileNO, both areas having at least three space-separated parts, and for
	 * orderType "0" non-empty weight, volume and hinge. For example, area "A B" gives two parts
	 * and fails, while "A B C" passes.
	 */
	private boolean Data_chk(JSONObject jo) {
		boolean result = false;
		String local_order = jo.toJSONString();

		if (TextUtils.isEmpty(jo.getString("consignerName"))
				|| TextUtils.isEmpty(jo.getString("consignerPhone"))
				|| TextUtils.isEmpty(jo.getString("consignerArea"))
				|| TextUtils.isEmpty(jo.getString("consignerAddress"))
				|| TextUtils.isEmpty(jo.getString("consigneeName"))
				|| TextUtils.isEmpty(jo.getString("consigneePhone"))
				|| TextUtils.isEmpty(jo.getString("consigneeArea"))
				|| TextUtils.isEmpty(jo.getString("consigneeAddress"))) {
			Toast.makeText(this, "请填写完整", Toast.LENGTH_SHORT).show();
		} else if (!ClassPathResource.isMobileNO(jo
				.getString("consignerPhone"))) {
			Toast.makeText(this, "请填写正确的发货人手机号", Toast.LENGTH_LONG)
					.show();
		} else if (!ClassPathResource.isMobileNO(jo
				.getString("consigneePhone"))) {
			Toast.makeText(this, "请填写正确的收货人手机号", Toast.LENGTH_LONG)
					.show();
		}else {
			// split(" ") keeps empty parts between doubled spaces, so "A  B" also counts as three
			// parts.
			String[] from_ssq_arr = jo.getString("consignerArea").split(" ");
			if (from_ssq_arr.length < 3) {
				Toast.makeText(this, "请填写发货人省市区", Toast.LENGTH_LONG)
						.show();
			} else {
				String[] to_ssq_arr = jo.getString("consigneeArea").split(" ");
				if (to_ssq_arr.length < 3) {
					Toast.makeText(this, "请填写收货人省市区", Toast.LENGTH_LONG)
							.show();
				} else if (jo.getString("orderType").equals("0")
						&& (TextUtils.isEmpty(jo.getString("weight"))
								|| TextUtils.isEmpty(jo.getString("volume")) || TextUtils
									.isEmpty(jo.getString("hinge")))) {
					Toast.makeText(this, "重量,体积和枢纽是必填的", Toast.LENGTH_SHORT)
							.show();
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Stores the checked order in the LOCAL_ORDERS JSON array in preferences and then opens
	 * NewOrderLocalList. An entry whose timestamp equals the new order's is replaced in place;
	 * otherwise the order is appended. Either way the stored copy gets a fresh currentTimeMillis
	 * timestamp.
	 */
	private void save_local() {
		JSONObject jo = Data_Json();
		if (Data_chk(jo)) {
			String local_order = jo.toJSONString();
			AccountMgr sp = new AccountMgr(this);
			SharedPreferences.Editor editor = sp.getEditor();
			String history_order = sp.getVal(UniqueKey.LOCAL_ORDERS, "");
			// 本地订单存储的判定依据 如果时间戳相同 则替换 如果没有相同的 则追加
			JSONArray localOrders;
			boolean add_flg = true;
			// Any parse or storage exception is swallowed: nothing is saved and the list screen
			// does not open.
			try {
				// When nothing has been stored yet and parsing yields null, the loop is skipped
				// and the order becomes the only element.
				localOrders = JSON.parseArray(history_order);
				JSONArray New_localOrders = new JSONArray();
				if(localOrders != null){
					for(int i = 0; i < localOrders.size(); i++){
						JSONObject j = (JSONObject) localOrders.get(i);
						long localTimestamp = j.getLong("timestamp");
						long newTimestamp = jo.getLong("timestamp");
						if(localTimestamp == newTimestamp){
							// Replacing also refreshes the timestamp. For example, an entry
							// stamped 1000 is stored again stamped with the current time, so a
							// later edit must carry that new value to match it.
							jo.put("timestamp", System.currentTimeMillis());
							New_localOrders.add(jo);
							add_flg = false;
						}else{
							New_localOrders.add(j);
						}
					}
				}
				if(add_flg){
					jo.put("timestamp", System.currentTimeMillis());
					New_localOrders.add(jo);
				}
				history_order = New_localOrders.toJSONString();
				editor.putString(UniqueKey.LOCAL_ORDERS.toString(), history_order);
				editor.commit();
				Intent intent = new Intent(this, NewOrderLocalList.class);
				startActivity(intent);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Builds and checks the order the same way save_local does. It then posts it encrypted behind
	 * a dialog the user cannot cancel, with a 30-second timeout, and hands the reply to
	 * onSubmitDone.
	 */
	private void submit() {
		AsyncHttpClient client = new AsyncHttpClient();
		String API = "order/insertOrder";
		String url = new HttpConstant().getAppSvrAddr() + API;
		JSONObject jo = Data_Json();
		if (Data_chk(jo)) {			
		} else {
			return;
		}
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e1) {
			return;
		}
		final CustomProgressDialog dlg = CustomProgressDialog.createDialog(
				this, 0);
		dlg.setCancelable(false);
		dlg.setMessage("正在提交...");
		dlg.show();
		client.setTimeout(30 * 1000);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				dlg.dismiss();
				try {
					// A reply starting with '{' is parsed as plain JSON. Anything else is
					// decrypted first.
					if (!response.startsWith("{")) {
						response = EncryptionUtil.descrypt(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				onSubmitDone(response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable) {
				dlg.dismiss();
				DialogUtil.inform(NewOrder.this, "请求超时，请检查网络重试");
			}
		});
	}

	/**
	 * Collects the form into the keys shared by save_local, submit and Data_chk, with phoneId set
	 * to the account mobile. Names, phones, addresses and the remark pass through \\W removal.
	 * Areas, weight and volume are only trimmed, which keeps the spaces Data_chk splits on.
	 */
	private JSONObject Data_Json() {
		JSONObject jo = new JSONObject();
		AccountMgr pref = new AccountMgr(this);
		jo.put("phoneId", pref.getVal(UniqueKey.APP_MOBILE, ""));
		String fromName = from_name.getText().toString().replaceAll("\\W", "");
		String fromTel = from_tel.getText().toString().replaceAll("\\W", "");
		String fromSSQ = from_ssq.getText().toString().trim();
		String fromAddr = from_addr.getText().toString().replaceAll("\\W", "");
		String toName = to_name.getText().toString().replaceAll("\\W", "");
		String toTel = to_tel.getText().toString().replaceAll("\\W", "");
		String toSSQ = to_ssq.getText().toString().trim();
		String toAddr = to_addr.getText().toString().replaceAll("\\W", "");
		String goodsDesc = goods.getText().toString().replaceAll("\\W", "");
		String wt = weight.getText().toString().trim();
		String vol = volume.getText().toString().trim();
		jo.put("consignerName", fromName);
		jo.put("consignerPhone", fromTel);
		jo.put("consignerArea", fromSSQ);
		jo.put("consignerAddress", fromAddr);
		jo.put("consigneeName", toName);
		jo.put("consigneePhone", toTel);
		jo.put("consigneeArea", toSSQ);
		jo.put("consigneeAddress", toAddr);
		jo.put("remark", goodsDesc);
		// Reusing temp_order's timestamp lets save_local find and replace the original local
		// entry. New orders get the current time instead.
		if(temp_order != null){
			jo.put("timestamp", temp_order.timestamp);
		}else{
			jo.put("timestamp", System.currentTimeMillis());
		}
		// orderType "1" (radio0) leaves out the weight, volume and hinge keys entirely. "0"
		// includes them, with an empty hinge when the spinner has no selection.
		if (R.id.radio0 == rdgroup.getCheckedRadioButtonId()) {
			jo.put("orderType", "1");
		} else {
			String hinge = shuniu.getSelectedItem() == null ? "" : shuniu
					.getSelectedItem().toString();
			jo.put("orderType", "0");
			jo.put("weight", wt);
			jo.put("volume", vol);
			jo.put("hinge", hinge);
		}
		return jo;
	}

	/**
	 * Address-book reply whose helpers return the first consigner and the first consignee marked
	 * default, or null when the list is null or no item is default.
	 */
	@Keep
	private static class Res3 extends AddrBookFrag.Res1 {
		public Item getDefaultSender() {
			if (consigners != null) {
				for (Item item : consigners)
					if (item.isDefault())
						return item;
			}
			return null;
		}

		public Item getDefaultReceiver() {
			if (consignees != null) {
				for (Item item : consignees)
					if (item.isDefault())
						return item;
			}
			return null;
		}
	}

	/**
	 * Posts the account mobile to the address-book search and passes the decrypted reply to
	 * onGetDefaultAddr. Network failures are ignored.
	 */
	private void checkDefaultAddr() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = new HttpConstant().getAppSvrAddr()
				+ "/addressBook/seachAddressBook";
		JSONObject jo = new JSONObject();
		AccountMgr pref = new AccountMgr(this);
		jo.put("phoneId", pref.getVal(UniqueKey.APP_MOBILE, null));
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e1) {
			return;
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				try {
					response = EncryptionUtil.descrypt(response);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				onGetDefaultAddr(response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable) {
			}
		});
	}

	/**
	 * Fills each side only when a default exists, so the other side keeps what is already there.
	 */
	private void onGetDefaultAddr(String json) {
		Res3 r;
		try {
			r = JSON.parseObject(json, Res3.class);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		AddrBookFrag.Res1.Item item = r.getDefaultSender();
		if (item != null) {
			fillSender(item);
		}
		item = r.getDefaultReceiver();
		if (item != null) {
			fillReceiver(item);
		}
	}

	/**
	 * On ok it shows a confirmation whose button calls back(); otherwise it shows r.msg. Parse
	 * errors are only logged.
	 */
	private void onSubmitDone(String json) {
		Res r;
		try {
			r = JSON.parseObject(json, Res.class);
			if (r.ok()) {
				DialogUtil.inform(this, "下单成功，请去我的订单-零担订单中查看订单状态",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								back();
							}
						});
			} else {
				DialogUtil.inform(this, r.msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns RESULT_OK with an empty intent to the caller and closes the screen.
	 */
	private void back() {
		Intent i = new Intent();
		this.setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * Shows dlg with type 1 and requests a location with this activity as the listener;
	 * onLocationGet closes dlg when the result arrives.
	 */
	private void requestLoc() {
		dlg = CustomProgressDialog.createDialog(this, 1);
		dlg.setMessage("正在努力获取位置...");
		dlg.show();
		locationHelper.request(this, this);
	}

	@Keep
	private static class Res2 {
		@Keep
		public static class Item {
			public String BranchCenterName;
		}

		public boolean result;
		public List<Item> BranchCenterList;

		public boolean ok() {
			return result;
		}
	}

	@Keep
	private static class Res1 {
		@Keep
		public static class Price {
			public String TransportPrice;
			public String deliveryPrice;
			public String TotalPrice;
		}

		public boolean result;
		public Price PriceInfo;
		public String resultCode;
		public String resultInfo;

		public boolean ok() {
			return result;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Anything other than RESULT_OK returns at once, so the data intent is read only for a
		// confirmed pick.
		if (RESULT_OK != resultCode)
			return;
		String json;
		AddrBookFrag.Res1.Item item;
		switch (requestCode) {
		case PICK_FROM_NAME:
			// Name pickers return the chosen address item as JSON under "arg". Area pickers return
			// a plain string under "CITY_NAME".
			json = data.getStringExtra("arg");
			item = JSON.parseObject(json, AddrBookFrag.Res1.Item.class);
			fillSender(item);
			break;
		case PICK_TO_NAME:
			json = data.getStringExtra("arg");
			item = JSON.parseObject(json, AddrBookFrag.Res1.Item.class);
			fillReceiver(item);
			break;
		case PICK_FROM_SSQ: {
			String ssq = data.getStringExtra("CITY_NAME");
			from_ssq.setText(ssq);
			break;
		}
		case PICK_TO_SSQ: {
			String ssq = data.getStringExtra("CITY_NAME");
			to_ssq.setText(ssq);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Overwrites all four sender fields; a null value in the item clears that field.
	 */
	private void fillSender(AddrBookFrag.Res1.Item item) {
		from_name.setText(item.name);
		from_tel.setText(item.phone);
		from_ssq.setText(item.area);
		from_addr.setText(item.detailAddress);
	}

	private void fillReceiver(AddrBookFrag.Res1.Item item) {
		to_name.setText(item.name);
		to_tel.setText(item.phone);
		to_ssq.setText(item.area);
		to_addr.setText(item.detailAddress);
	}

	/**
	 * Sets only the two area fields and leaves names, phones and addresses as they are.
	 */
	private void fillFromTo(String from, String to) {
		from_ssq.setText(from);
		to_ssq.setText(to);
	}

	/**
	 * Fetches the order named by the ORDER_ID extra, with type "1", and decrypts the reply. When
	 * the reply is ok, it copies the two parties into the form. Failures are only printed.
	 */
	private void loadPreOrder() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = new HttpConstant().getAppSvrAddr()
				+ "order/seachOrderDetails";
		String orderid = getIntent().getStringExtra(ORDER_ID);
		JSONObject jo = new JSONObject();
		jo.put("id", orderid);
		jo.put("type", "1");
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e1) {
			return;
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				System.out.println("onSuccess" + response);
				try {
					response = EncryptionUtil.descrypt(response);
					FragUpdateOrder.Res1 r = JSON.parseObject(response, FragUpdateOrder.Res1.class);
					if (r.ok()) {
						autoFillPreOrder(r.order);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable) {
				System.out.println("onFailure" + (bytes == null ? "" : new String(bytes)));
			}
		});
	}

	/**
	 * Builds each area as "province city county" with single spaces, for example "P C D", matching
	 * the three-part form Data_chk checks.
	 */
	private void autoFillPreOrder(FragUpdateOrder.Res1.Order item) {
		AddrBookFrag.Res1.Item from = new AddrBookFrag.Res1.Item();
		AddrBookFrag.Res1.Item to = new AddrBookFrag.Res1.Item();
		from.name = item.consignerName;
		from.phone = item.consignerPhone;
		from.area = item.consignerProvince + " " + item.consignerCity + " "
				+ item.consignerCounty;
		from.detailAddress = item.consignerAddress;
		to.name = item.consigneeName;
		to.phone = item.consigneePhone;
		to.area = item.consigneeProvince + " " + item.consigneeCity + " "
				+ item.consigneeCounty;
		to.detailAddress = item.consigneeAddress;
		fillSender(from);
		fillReceiver(to);
	}
}
