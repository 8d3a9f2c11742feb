/*
 * Collects a shipment's sender, receiver, goods and pickup date and time, then geocodes both
 * addresses and hands everything to ChooseLine. The form is prefilled in one of two ways: from the
 * server's saved default addresses, or from a copied order passed as JSON. Each part is edited in
 * FillSender, FillReceiver or FillGoods. The current sub-object goes out as JSON, and
 * onActivityResult parses the returned JSON back into the shared info field. On confirm, the
 * controls are read into info and checked. The start address is geocoded, then the end address,
 * each retrying once with __q and _s_. Only after both succeed does chooseLine run, and a
 * successful line choice opens MyOrder.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.v35h.MyOrder;
import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;
import com.talnenix.tms.vo.OrderDetailResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * [我要发货]
 */

public class NewOrder extends ActivityWithTitleBar {

	/**
	 * Intent extra key. When setup finds a string under it, it parses that string as
	 * OrderDetailResult JSON and prefills the form from it instead of loading saved addresses.
	 */
	public static final String COPY = "再次下单";

	@Keep
	public static class Info {
		public FillPeople.Info from = new FillPeople.Info();
		public FillPeople.Info to = new FillPeople.Info();
		public FillGoods.Info goods = new FillGoods.Info();
		public boolean shangmen = false;
		public String date = "";
		public String time = "";
		public String requirement = "";

		/**
		 * Returns the message for the first empty required field, tested in a fixed order (sender,
		 * receiver, goods, date, time), or "" when all pass. Requirement and shangmen are never
		 * tested. Weight and volume need only one value: weight "" with volume "2" passes that
		 * step.
		 */
		public String check() {
			return TextUtils.isEmpty(from.name) ? "请输入发货人姓名"
					: TextUtils.isEmpty(from.mobile) ? "请输入发货人手机号"
							: TextUtils.isEmpty(from.s__) ? "请输入发货人省份"
									: TextUtils.isEmpty(from._s_) ? "请输入发货人市"
											: TextUtils.isEmpty(from.__q) ? "请输入发货人区"
													: TextUtils.isEmpty(from.addr) ? "请输入发货人具体地址"
															: TextUtils.isEmpty(to.name) ? "请输入收货人姓名"
																	: TextUtils.isEmpty(to.mobile) ? "请输入收货人手机号"
																			: TextUtils.isEmpty(to.s__) ? "请输入收货人省份"
																					: TextUtils.isEmpty(to._s_) ? "请输入收货人市"
																							: TextUtils.isEmpty(to.__q) ? "请输入收货人区"
																									: TextUtils.isEmpty(to.addr) ? "请输入收货人具体地址"
																											: TextUtils.isEmpty(goods.name) ? "请输入货物名称"
																													: TextUtils.isEmpty(goods.count) ? "请输入货物件数"
																															: (TextUtils.isEmpty(goods.weight) && TextUtils.isEmpty(goods.volume)) ? "货物重量或体积请至少输入一项"
																																	: TextUtils.isEmpty(date) ? "请输入提货日期"
																																			: TextUtils.isEmpty(time) ? "请输入提货时间" : "";
		}
	}

	@ViewInject(R.id.tv_from)
	TextView tv_from;

	@ViewInject(R.id.tv_to)
	TextView tv_to;
	@ViewInject(R.id.tv_goods)
	TextView tv_goods;

	@ViewInject(R.id.btn_ok)
	Button btn_ok;

	@ViewInject(R.id.spn_date)
	Spinner spn_date;

	@ViewInject(R.id.spn_time)
	Spinner spn_time;

	@ViewInject(R.id.et_requirement)
	EditText et_requirement;
	
	@ViewInject(R.id.ckb_shangmen)
	CheckBox ckb_shangmen;

	/**
	 * One dialog shared by every geocoding step. Each step sets its message and shows it, and its
	 * callback dismisses it before deciding what runs next.
	 */
	ProgressDialog dlg;
	
	@ViewInject(R.id.ll_tihuo)
	LinearLayout ll_tihuo;
	

	/**
	 * Every source writes into this object: the editor results, both prefill paths and the form
	 * controls. The three text views only show text built from it.
	 */
	private Info info = new Info();

	@Override
	protected int getLayout() {
		return R.layout.new_order_v35;
	}

	@Override
	protected String getTitleText() {
		return "我要发货";
	}

	@Override
	protected void setup() {
		super.setup();

		// Must run before any @ViewInject field is touched, since those fields are null until
		// injection.
		ViewUtils.inject(this);
		dlg = new ProgressDialog(this);

		setDateSpinner();

		// Exactly one prefill path runs: saved default addresses for a fresh order, or the fields
		// of a copied order.
		String json = getIntent().getStringExtra(COPY);
		if (json == null) {
			getDefAddr();
		} else {
			OrderDetailResult obj = JSON.parseObject(json, OrderDetailResult.class);
			copy(obj);
		}
	}

	@Override
	@OnClick({ R.id.btn_ok, R.id.tv_from, R.id.tv_to, R.id.tv_goods })
	public void onClick(View view) {
		// Each editor receives its current sub-object as JSON so it opens prefilled. The goods
		// screen uses the key "extra" while both people screens use "EXTRA", and onActivityResult
		// reads back the matching key.
		switch (view.getId()) {
		case R.id.tv_goods: {
			Intent i = new Intent(this, FillGoods.class);
			i.putExtra("extra", JSON.toJSONString(info.goods));
			startActivityForResult(i, GOODS);
		}
			break;
		case R.id.btn_ok:
			onOkClick();
			break;
		case R.id.tv_from: {
			Intent i = new Intent(this, FillSender.class);
			i.putExtra("EXTRA", JSON.toJSONString(info.from));
			startActivityForResult(i, FROM);
		}
			break;
		case R.id.tv_to: {
			Intent i = new Intent(this, FillReceiver.class);
			i.putExtra("EXTRA", JSON.toJSONString(info.to));
			startActivityForResult(i, TO);
		}
			break;
		// Ids not handled here are passed to the base class.
		default:
			super.onClick(view);
			break;
		}
	}

	private void dlgDemo() {

		View view = getLayoutInflater().inflate(R.layout.popup_wnd_choose_task_type, null);
		PopupWindow wnd = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		wnd.setOutsideTouchable(true);
		wnd.showAsDropDown(btn_ok);

	}

	private void dlgDemo2() {

		ListPopupWindow w = new ListPopupWindow(this);
		ArrayAdapter adpt = new ArrayAdapter<>(this, android.R.layout.simple_selectable_list_item, new String[] { "item0", "item1" });
		w.setAdapter(adpt);

		w.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		w.setAnchorView(btn_ok);

		w.show();

	}

	private String cookDate(String raw) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		if (raw.equals("今天")) {
			// nothing to do
		} else if (raw.equals("明天")) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		} else if (raw.equals("后天")) {
			c.add(Calendar.DAY_OF_MONTH, 2);
		} else {
			return "err";
		}

		return df.format(c.getTime());

	}

	private void onOkClick() {

		// Control values are copied into info only here, so info holds the chosen date, time,
		// checkbox and requirement only after a confirm attempt.
		info.date = spn_date.getSelectedItem().toString();
		info.time = spn_time.getSelectedItem().toString();
		info.shangmen = ckb_shangmen.isChecked();
		info.requirement = et_requirement.getText().toString().trim();

		// A nonempty result names the missing field and is shown as a toast. Only an empty result
		// starts geocoding.
		String err = info.check();
		if (!TextUtils.isEmpty(err)) {
			toast(err);
		} else {

			cookStartAddr();

		}
	}

	/**
	 * Request codes that onActivityResult dispatches on: 100 for the line choice, 23 to 25 for the
	 * three editors.
	 */
	private static final int RC_CHOOSE_LINE = 100;

	private static final int FROM = 23;
	private static final int TO = 24;
	private static final int GOODS = 25;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK leaves info and the text views unchanged, and data is
		// never read in that case.
		if (Activity.RESULT_OK != resultCode)
			return;
		switch (requestCode) {
		case FROM: {
			String json = data.getStringExtra("EXTRA");
			info.from = JSON.parseObject(json, FillPeople.Info.class);
			tv_from.setText(combine(info.from.name, info.from.s__, info.from._s_, info.from.__q, info.from.addr, info.from.mobile));
		}
			break;
		case TO: {
			String json = data.getStringExtra("EXTRA");
			info.to = JSON.parseObject(json, FillPeople.Info.class);
			tv_to.setText(combine(info.to.name, info.to.s__, info.to._s_, info.to.__q, info.to.addr, info.to.mobile));
		}
			break;
		case GOODS: {
			String json = data.getStringExtra("extra");
			info.goods = JSON.parseObject(json, FillGoods.Info.class);
			tv_goods.setText(joinGoodsInfo(info.goods));

		}
			break;
		// A successful line choice ends this flow by opening the order list.
		case RC_CHOOSE_LINE:{
			Intent intent = new Intent(this, MyOrder.class);
			startActivity(intent);
		}
			break;
		}
	}

	/**
	 * Each part is added only when the one before it was added. Name "Box", count "3", weight "",
	 * volume "2" gives "Box | 3件", dropping the volume. An empty name gives "".
	 */
	private String joinGoodsInfo(FillGoods.Info obj) {
		String all = "";
		if (!TextUtils.isEmpty(obj.name)) {
			all += obj.name;

			if (!TextUtils.isEmpty(obj.count)) {
				all += " | " + obj.count + "件";
				if (!TextUtils.isEmpty(obj.weight)) {
					all += " | " + obj.weight + "公斤";
					if (!TextUtils.isEmpty(obj.volume)) {
						all += " | " + obj.volume + "方";
					}
				}
			}
		}
		return all;
	}

	/**
	 * The name always comes first, then each nonempty address part after a space, then the mobile
	 * on a new line. For example, name "N", s__ "X", _s_ "", __q "Z", addr "", mobile "138" gives
	 * "N X Z\n138".
	 */
	private String combine(String name, String province, String city, String district, String addr, String mobile) {
		String all = name;
		if (!TextUtils.isEmpty(province)) {
			all = all + " " + province;
		}
		if (!TextUtils.isEmpty(city)) {
			all = all + " " + city;
		}
		if (!TextUtils.isEmpty(district)) {
			all = all + " " + district;
		}
		if (!TextUtils.isEmpty(addr)) {
			all = all + " " + addr;
		}
		if (!TextUtils.isEmpty(mobile)) {
			all = all + "\n" + mobile;
		}

		return all;
	}

	private void cookStartAddr() {

		dlg.setMessage("正在获取起点坐标");
		dlg.show();

		// First of a chain of geocoding steps: start point, end point, then line choice. Each step
		// runs only from the previous callback, so the order cannot change. A nonzero ecode or a
		// null result falls back to the district-level retry.
		new GeoCoder().addr2LatLng(this, info.from.addr, info.from._s_, new OnGeocoderListener() {
			@Override
			public void onAddrResult(String result, int ecode) {
			}

			@Override
			public void onLatLngResult(LatLonPoint result, int ecode) {
				// The dialog is dismissed first because whichever step runs next shows it again
				// with its own message.
				dlg.dismiss();
				if (0 != ecode || null == result) {
					cookStartAddrRound2(); // 第二回合了. 精确地址失败,用区和市再试
				} else {
					// Coordinates are stored as strings built by concatenation, and chooseLine
					// later tests them for emptiness.
					info.from.lat = result.getLatitude() + "";
					info.from.lon = result.getLongitude() + "";
					cookEndAddr();
				}
			}
		});
	}

	private void cookEndAddr() {
		dlg.setMessage("正在获取终点坐标");
		dlg.show();

		new GeoCoder().addr2LatLng(this, info.to.addr, info.to._s_, new OnGeocoderListener() {
			@Override
			public void onAddrResult(String result, int ecode) {
			}

			@Override
			public void onLatLngResult(LatLonPoint result, int ecode) {
				dlg.dismiss();
				// A nonzero ecode retries with __q and _s_ instead of addr. Otherwise the end
				// point is stored and the line choice follows.
				if (0 != ecode) {
					cookEndAddrRound2(); // 第二回合了.
				} else {
					info.to.lat = result.getLatitude() + "";
					info.to.lon = result.getLongitude() + "";
					chooseLine();
				}

			}
		});
	}

	/**
	 * 选择线路
	 */
	private void chooseLine() {
		// 获取完起终点坐标后，判空
		if (TextUtils.isEmpty(info.from.lat) || TextUtils.isEmpty(info.from.lon) || TextUtils.isEmpty(info.to.lat) || TextUtils.isEmpty(info.to.lat)) {
			toast("没有获取完整的地址坐标");
			return;
		}

		// The whole Info, now carrying both coordinate pairs, is the payload, and the answer comes
		// back under RC_CHOOSE_LINE.
		Intent i = new Intent(this, ChooseLine.class);
		i.putExtra("json", JSON.toJSONString(info));
		startActivityForResult(i, RC_CHOOSE_LINE);
	}

	private void getDefAddr() {

		GetUsedAddress.Request req = new GetUsedAddress.Request();
		// The lookup is keyed by the phone number stored under UniqueKey.APP_MOBILE.
		req.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));

		// onOk casts data to GetUsedAddress.Response, which matches what ResponseExt.getData
		// returns.
		ApiCaller.call(this, "order/api/order/getUsedAddress", req, false, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
			@Override
			protected void onOk(Object data) {
				super.onOk(data);
				GetUsedAddress.Response body = (GetUsedAddress.Response) data;

				List<UsedAddress> list = body.getSendAddress();
				// Every entry marked "1" is applied in turn, so if several are marked, the last
				// one stays in the form. If none is marked, that side stays empty.
				for (UsedAddress item : list) {
					if ("1".equals(item.getIsDefault())) {
						autoFillSender(item);
					}
				}

				for (UsedAddress item : body.getReceiveAddress()) {
					if ("1".equals(item.getIsDefault())) {
						autoFillReceiver(item);
					}
				}
			}
		});
	}

	/**
	 * Reply type handed to the API handler, whose getData exposes the parsed body field.
	 */
	private static class ResponseExt extends BaseResponse {
		public GetUsedAddress.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Maps the old order into UsedAddress objects so the same autoFill methods fill the form as
	 * they do for saved addresses. Lat and lon are not set here, so geocoding on confirm fills
	 * them.
	 */
	private void copy(OrderDetailResult obj) {
		UsedAddress from = new UsedAddress();
		from.setName(obj.getConsignerName());
		from.setTel(obj.getConsignerMobile());
		from.setProvince(obj.getConsignerAddrProvince());
		from.setCity(obj.getConsignerAddrCity());
		from.setArea(obj.getConsignerAddrArea());
		from.setOther(obj.getConsignerAddrOther());

		UsedAddress to = new UsedAddress();
		to.setName(obj.getConsignee());
		to.setTel(obj.getConsigneeMobile());
		to.setProvince(obj.getConsigneeAddrProvince());
		to.setCity(obj.getConsigneeAddrCity());
		to.setArea(obj.getConsigneeAddrArea());
		to.setOther(obj.getConsigneeAddrOther());

		autoFillSender(from);
		autoFillReceiver(to);
		autoFillGoods(obj);
	}

	private void autoFillGoods(OrderDetailResult obj) {
		FillGoods.Info g = new FillGoods.Info();
		g.name = obj.getGoodsName();
		// The count becomes text because check tests it with TextUtils.isEmpty and joinGoodsInfo
		// appends it as a string.
		g.count = "" + obj.getGoodsNumber();
		g.weight = obj.getGoodsWeight();
		g.volume = obj.getGoodsVolume();
		g.value = obj.getDeclaredValue();
		g.baojiafei = obj.getInsuranceFee();

		info.goods = g;

		tv_goods.setText(joinGoodsInfo(g));
	}

	/**
	 * Replaces info.from with a fresh object, so coordinates from an earlier geocode are dropped
	 * along with it.
	 */
	private void autoFillSender(UsedAddress item) {
		FillPeople.Info obj = new FillPeople.Info();
		obj.name = item.getName();
		obj.mobile = item.getTel();
		obj.s__ = item.getProvince();
		obj._s_ = item.getCity();
		obj.__q = item.getArea();
		obj.addr = item.getOther();

		info.from = obj;

		tv_from.setText(combine(obj.name, obj.s__, obj._s_, obj.__q, obj.addr, obj.mobile));
	}

	/**
	 * Same mapping as autoFillSender, but it replaces info.to and updates the receiver text.
	 */
	private void autoFillReceiver(UsedAddress item) {
		FillPeople.Info obj = new FillPeople.Info();
		obj.name = item.getName();
		obj.mobile = item.getTel();
		obj.s__ = item.getProvince();
		obj._s_ = item.getCity();
		obj.__q = item.getArea();
		obj.addr = item.getOther();

		info.to = obj;

		tv_to.setText(combine(obj.name, obj.s__, obj._s_, obj.__q, obj.addr, obj.mobile));
	}

	private void setDateSpinner() {
		// Fills the date spinner with seven yyyy-MM-dd strings, today first.
		List<String> list = getNextDays();

		Spinner sp = (Spinner) findViewById(R.id.spn_date);
		ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(adp);

	}

	private List<String> getNextDays() {
		List<String> list = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		// Formats first and then adds one day, so i = 0 yields today and i = 6 yields six days
		// ahead.
		for (int i = 0; i < 7; i++) {
			String formattedDate = df.format(c.getTime());
			list.add(formattedDate);
			c.add(Calendar.DATE, 1);
		}
		return list;
	}

	/**第二次获取起点坐标**/
	private void cookStartAddrRound2() {
		dlg.setMessage("获取起点坐标");
		dlg.show();

		// The second attempt geocodes __q within _s_ instead of addr. If it also fails, the flow
		// stops with a toast, and pressing confirm starts again from the first attempt.
		new GeoCoder().addr2LatLng(this, info.from.__q, info.from._s_, new OnGeocoderListener() {
			@Override
			public void onAddrResult(String result, int ecode) {
			}

			@Override
			public void onLatLngResult(LatLonPoint result, int ecode) {
				dlg.dismiss();
				if (0 != ecode || null == result) {
					toast("无法获取发货地址的坐标");
				} else {

					info.from.lat = result.getLatitude() + "";
					info.from.lon = result.getLongitude() + "";

					cookEndAddr();
				}
			}
		});

	}

	/**第二次获取终点坐标**/
	private void cookEndAddrRound2() {
		dlg.setMessage("正在获取终点坐标");
		dlg.show();

		// Mirrors the start-point retry for the receiver. Success leads to chooseLine, and failure
		// stops the flow with a toast.
		new GeoCoder().addr2LatLng(this, info.to.__q, info.to._s_, new OnGeocoderListener() {
			@Override
			public void onAddrResult(String result, int ecode) {
			}

			@Override
			public void onLatLngResult(LatLonPoint result, int ecode) {
				dlg.dismiss();
				if (0 != ecode || null == result) {
					toast("无法获取收货地址的坐标");
				} else {
					info.to.lat = result.getLatitude() + "";
					info.to.lon = result.getLongitude() + "";
					chooseLine();
				}

			}
		});
	}
}
