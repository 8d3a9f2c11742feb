/*
 * Lets a user get freight quotes between two regions and opens a result screen with the answer. A
 * region comes either from ChooseCity (request codes 200 and 300) or from a location fix, and is
 * kept in its field as dash-joined parts. An optional detail address is geocoded with AMap to add
 * coordinates. callNet builds the shared request and starts any geocodes, while the
 * isStartGeoCoder and isEndGeoCoder flags hold back submit until every started geocode has called
 * back. submit then posts the request, and on a non-null body onSubmitDone forwards it with the
 * inputs to WaybillPriceQueryV3_One_New.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.Res4;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.InputFilterDecimal;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

@ContentView(R.layout.waybillpricequery_v3_new)
public class WaybillPriceQueryV3_New extends RootActivity implements View.OnTouchListener, View.OnClickListener
		, OnLocationGetListener {


	/**
	 * Serializable quote record for one enterprise; price stays 0 until it is set.
	 */
	public static class Price implements Serializable {

		public String enterpriseName;//公司名
		public String enterpriseId;//公司ID
		public String priceId;//priceId
		public int priceType;//运费类型0为预估 1为实际运费
		public double price = 0d;//运费
	}

	/* 运价查询返回结果 */
	static class Res1 extends Res4 {

		private static final long serialVersionUID = -1550133254965755836L;

		public ResponseFreight ResponseFreight;

		/**
		 * Freight reply that groups pickup and delivery branch lists, each branch with a unit
		 * price, along with cost bounds and a unit flag.
		 */
		static class ResponseFreight {
			public List<PickUps> Deliveries;// 发货信息

			public String ETA;
			public int CapitalCost;// 基础运费
			public int MinimumTariff;// 最低运费

			public int Unit;// 1：吨，2：公斤/KG
			public int zfyMax;// 最高装费用
			public int zfyMin;// 最低装费用
			public int state;// 状态 1：同城，2：异城
			public List<PickUps> PickUps;// 提货信息

			static class PickUps implements Serializable {
				private static final long serialVersionUID = 1L;
				public String OrgName;// 机构名称
				public int Price; // 发货单价
			}
		}
	}

	/**
	 * Namespace for the request body that submit posts.
	 */
	public static class GetPriceTotal {

		public static class NewRequest {

			/**
			 * Every string field starts empty, so a coordinate that no geocode fills is sent as an
			 * empty string rather than null.
			 */
			public String fromLocation = "";//出发城市
			public String fromLng = "";//出发城市-经度
			public String fromLat = "";//出发城市－纬度
			public String endLocation = "";//收货城市
			public String endLng = "";//目的地经度
			public String endLat = "";//目的地纬度
			public String volume = "";//体积
			public String weight = "";//货物重量
			public int userType = 1;//1游客2客户
			public int isSelfTake = 1;//是否自提 1自提 2送货
			public String osCompanyId = "";//客户ID
		}
	}

	/**
	 * Response wrapper for the price call; getData hands out body, and the onOk handler in submit
	 * casts the object it receives to QueryPriceResponse.
	 */
	private static class GetPriceTotalResponse extends BaseResponse {

		public QueryPriceResponse body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Chooses the target of the next location fix: true fills the departure fields, false the
	 * arrival fields.
	 */
	private boolean start;

	@ViewInject(R.id.back)
	private ImageView back;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.start_value)
	private EditText startEt;

	@ViewInject(R.id.start_value_iv)
	private ImageView startIv;

	@ViewInject(R.id.iv_delete1)
	private ImageView iv_delete1;
	@ViewInject(R.id.iv_delete2)
	private ImageView iv_delete2;
	@ViewInject(R.id.end_value)
	private EditText endEt;

	@ViewInject(R.id.end_value_iv)
	private ImageView endIv;

	@ViewInject(R.id.startDetailET)
	private EditText startDetailET;

	@ViewInject(R.id.endDetailET)
	private EditText endDetailET;

	@ViewInject(R.id.weight_value)
	private EditText weight;

	@ViewInject(R.id.volume_value)
	private EditText volume;

	@ViewInject(R.id.query_waybillpricequery)
	private Button query;

	/**
	 * Created lazily by initDialog on first use and shared by the location, geocode and price-call
	 * paths, each of which dismisses it when it finishes.
	 */
	private CustomProgressDialog dlg;
	private LocationHelper locationHelper = new LocationHelper();

	/**
	 * Rebuilt by each callNet; the geocode callbacks write coordinates into it before submit sends
	 * it.
	 */
	private GetPriceTotal.NewRequest request;
	private GeocodeSearch startGeocoderSearch;
	private GeocodeSearch endGeocoderSearch;

	/**
	 * ADDRESS_ID values that ChooseCity returns for each side.
	 */
	private String startDetailAddressId = "";
	private String endDetailAddressId = "";
	/**
	 * Readiness flag for the departure geocode: callNet sets it true, clears it when it sends a
	 * departure detail address to be geocoded, and the departure callback sets it again.
	 */
	private boolean isStartGeoCoder = false;

	AccountMgr mgr = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before any @ViewInject field is used, because the filters, hints and
		// listeners below all use those views.
		ViewUtils.inject(this);
		weight.setFilters(new InputFilter[]{new InputFilterDecimal(5, 1)});
		volume.setFilters(new InputFilter[]{new InputFilterDecimal(2, 1)});
		// The hint is rendered from HTML as a grey prompt followed by an orange note.
		startDetailET.setHint(Html.fromHtml("<font color='#bebebe'>请输入详细地址&nbsp</font><font color='#ff6f01'>(输入可查看提货费)</font>"));
		endDetailET.setHint(Html.fromHtml("<font color='#bebebe'>请输入详细地址&nbsp</font><font color='#ff6f01'>(输入可查看配送费)</font>"));
		initView();
		mgr = new AccountMgr(getApplicationContext());
		if (startGeocoderSearch == null) {
			startGeocoderSearch = new GeocodeSearch(this);
		}
		if (endGeocoderSearch == null) {
			endGeocoderSearch = new GeocodeSearch(this);
		}

		// The departure geocoder writes fromLat and fromLng into the current request.
		startGeocoderSearch
				.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
					@Override
					public void onRegeocodeSearched(RegeocodeResult result,
													int rCode) {

					}

					@Override
					public void onGeocodeSearched(GeocodeResult result, int rCode) {
						// Only rCode 1000 with at least one hit is used, and the first hit's point
						// becomes the coordinates; on any other code or with no hits the flag is
						// still set and submit goes on without departure coordinates.
						if (rCode == 1000) {
							if (result != null
									&& result.getGeocodeAddressList() != null
									&& result.getGeocodeAddressList().size() > 0) {
								GeocodeAddress address = result
										.getGeocodeAddressList().get(0);
								// With no point, the dialog is closed and the method returns
								// before setting the flag, so this query attempt does not reach
								// the network.
								if (address.getLatLonPoint() == null) {
									dlg.dismiss();
									toast("无法获取出发地坐标");
									return;
								}
								request.fromLat = String.valueOf(address
										.getLatLonPoint().getLatitude());
								request.fromLng = String.valueOf(address
										.getLatLonPoint().getLongitude());

							}
						}
						// Calls submit even while the arrival geocode is pending; submit returns
						// early in that case, and the last callback to arrive sends the query.
						isStartGeoCoder = true;
						submit();
					}

				});
		endGeocoderSearch
				.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
					@Override
					public void onRegeocodeSearched(RegeocodeResult result,
													int rCode) {

					}

					@Override
					public void onGeocodeSearched(GeocodeResult result, int rCode) {
						// Same handling as the departure side, writing endLat, endLng and the
						// arrival flag.
						if (rCode == 1000) {
							if (result != null
									&& result.getGeocodeAddressList() != null
									&& result.getGeocodeAddressList().size() > 0) {
								GeocodeAddress address = result
										.getGeocodeAddressList().get(0);
								if (address.getLatLonPoint() == null) {
									dlg.dismiss();
									toast("无法获取到达地坐标");
									return;
								}

								request.endLat = String.valueOf(address
										.getLatLonPoint().getLatitude());
								request.endLng = String.valueOf(address
										.getLatLonPoint().getLongitude());
							}
						}
						isEndGeoCoder = true;
						submit();
					}
				});
		startDetailET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the field is focused and holds text.
				iv_delete1.setVisibility(hasFocus && !TextUtils.isEmpty(startDetailET.getText().toString()) ? View.VISIBLE : View.GONE);
			}
		});
		startDetailET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// While typing, the icon follows whether the trimmed text is non-empty, regardless
				// of focus.
				if (!TextUtils.isEmpty(s.toString().trim())) {
					iv_delete1.setVisibility(View.VISIBLE);
				} else {
					iv_delete1.setVisibility(View.GONE);
				}
			}
		});
		endDetailET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Same focus and text rules apply to the arrival clear icon.
				iv_delete2.setVisibility(hasFocus && !TextUtils.isEmpty(endDetailET.getText().toString()) ? View.VISIBLE : View.GONE);
			}
		});
		endDetailET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString().trim())) {
					iv_delete2.setVisibility(View.VISIBLE);
				} else {
					iv_delete2.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initView() {
		title.setText("运价查询");
		// Touches on the region fields open the chooser instead of the keyboard; see onTouch.
		startEt.setOnTouchListener(this);
		endEt.setOnTouchListener(this);
	}

	private void initDialog() {
		dlg = CustomProgressDialog.createDialog(this, 1);
		dlg.setCancelable(true);
		dlg.setMessage("正在获取...");
	}

	/**
	 * Splits a region such as A-B-C on dashes into {A, B, C}; callNet uses index 1 as the geocode
	 * city.
	 */
	private String[] mySpit(String string) {
		String[] add = string.split("-");
		return add;
	}

	/**
	 * The xUtils annotation binds these ids to this method, so no setOnClickListener calls are
	 * needed.
	 */
	@OnClick({R.id.back,R.id.iv_delete1,R.id.iv_delete2, R.id.start_value_iv, R.id.end_value_iv, R.id.query_waybillpricequery})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.iv_delete1:
				startDetailET.setText("");
				break;
			case R.id.iv_delete2:
				endDetailET.setText("");
				break;
			// Shows the dialog, asks LocationHelper for a fix that is delivered to onLocationGet,
			// and marks the departure side as the target.
			case R.id.start_value_iv:
				if (dlg == null) {
					initDialog();
				}
				if (!dlg.isShowing()) {
					dlg.show();
				}
				locationHelper.request(this, this);
				start = true;
				break;
			case R.id.end_value_iv:
				if (dlg == null) {
					initDialog();
				}
				if (!dlg.isShowing()) {
					dlg.show();
				}
				start = false;
				locationHelper.request(this, this);
				break;
			case R.id.query_waybillpricequery:
				// Both region fields must be filled before callNet runs.
				if (StringUtils.IsEmptyOrNullString(startEt.getText().toString())) {
					toast("出发城市不能为空");
					return;
				}
				if (StringUtils.IsEmptyOrNullString(endEt.getText().toString())) {
					toast("到达城市不能为空");
					return;
				}
				Umeng_Util.umeng_analysis(this, "运价查询_查询");
				callNet();
				break;
		}
	}

	@Override
	public void onLocationGet(int ecode, AMapLocation location) {

		// The dialog is dismissed whatever ecode is; the fields are filled only when ecode is 0.
		dlg.dismiss();
		if (ecode == 0) {
			String strProvince = location.getProvince();
			String strCity = location.getCity() == null ? "" : location.getCity();
			String strDis = location.getDistrict();
			String address = location.getAddress() + "";

			if (dlg.isShowing()) {
				dlg.cancel();
			}
			if (start) {
				// Fills the fields only if at least one of province, district or city is present.
				if (!StringUtils.IsEmptyOrNullString(strProvince)
						|| !StringUtils.IsEmptyOrNullString(strDis)
						|| !StringUtils.IsEmptyOrNullString(strCity)) {
					// A city ending in 市 loses that last character, so province P, city Q市 and
					// district R give P-Q-R; a one-character city is kept as it is.
					if (strCity.length() >= 2 && strCity.endsWith("市")) {
						startEt.setText(strProvince + "-"
								+ strCity.substring(0, strCity.length() - 1) + "-"
								+ strDis);
					} else {
						startEt.setText(strProvince + "-" + strCity + "-"
								+ strDis);
					}
					// The detail address is the full address with the province, city and district
					// texts removed, so PQ市R Road 9 becomes Road 9.
					startDetailET
							.setText(address.replace(strProvince, "")
									.replace(strCity, "")
									.replace(strDis, ""));
				}
			} else {
				// Same rules apply to the arrival fields.
				if (!StringUtils.IsEmptyOrNullString(strProvince)
						|| !StringUtils.IsEmptyOrNullString(strDis)
						|| !StringUtils.IsEmptyOrNullString(strCity)) {
					if (strCity.length() >= 2 && strCity.endsWith("市")) {
						endEt.setText(strProvince + "-"
								+ strCity.substring(0, strCity.length() - 1) + "-"
								+ strDis);
					} else {
						endEt.setText(strProvince + "-" + strCity + "-" + strDis);
					}
					endDetailET
							.setText(address.replace(strProvince, "")
									.replace(strCity, "")
									.replace(strDis, ""));
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN opens ChooseCity, with request code 200 for departure and 300 for
		// arrival; returning true consumes every touch, so the field does not take focus for
		// editing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent startcity = null, endcity = null;
			switch (v.getId()) {
				case R.id.start_value:
					startcity = new Intent(this, ChooseCity.class);
					startcity.putExtra("CITY_NAME", false);
					startActivityForResult(startcity, 200);
					break;
				case R.id.end_value:
					endcity = new Intent(this, ChooseCity.class);
					endcity.putExtra("CITY_NAME", false);
					startActivityForResult(endcity, 300);
					break;
			}
		}
		return true;
	}

	/**
	 * Arrival counterpart of isStartGeoCoder; submit posts only when both flags are true.
	 */
	private boolean isEndGeoCoder = false;

	private void getLocationInfo() {

	}

	/**
	 * 网络查询
	 */
	private void callNet() {
		// Both flags start true so that, when there are no detail addresses, the submit at the end
		// posts at once.
		isStartGeoCoder = true;
		isEndGeoCoder = true;
		request = new GetPriceTotal.NewRequest();
		String fromDetailAddress = startDetailET.getText().toString().trim();
		String toDetailAddress = endDetailET.getText().toString().trim();
		request.isSelfTake = 1;
		// userType is 2 only when the account is both a member and logged in; otherwise it is 1.
		request.userType = mgr.isKxMember() && mgr.isLogin() ? 2 : 1;
		request.osCompanyId = mgr.getVal(UniqueKey.ORG_ID, "");

		if (StringUtils.IsEmptyOrNullString(startEt.getText().toString().trim())) {
			toast("出发地不可为空");
			return;
		} else {
			// The sent form uses spaces, so A-B-C becomes A B C.
			request.fromLocation = startEt.getText().toString().trim().replace(
					"-", " ");
			String start[] = mySpit(startEt.getText().toString().trim());
			if (!StringUtils.IsEmptyOrNullString(fromDetailAddress)) {
				// Geocoding is asynchronous: the flag stays false until the departure callback
				// runs, and the search is limited to the city segment start[1].
				isStartGeoCoder = false;
				GeocodeQuery query = new GeocodeQuery(fromDetailAddress,
						start[1]);
				startGeocoderSearch.getFromLocationNameAsyn(query);
			}
			if (StringUtils.IsEmptyOrNullString(endEt.getText().toString().trim())) {
				toast("到达地不可为空");
				return;
			} else {
				request.endLocation = endEt.getText().toString().trim()
						.replace("-", " ");
				String end[] = mySpit(endEt.getText().toString().trim());
				if (!StringUtils.IsEmptyOrNullString(toDetailAddress)) {
					isEndGeoCoder = false;
					GeocodeQuery query = new GeocodeQuery(toDetailAddress,
							end[1]);
					endGeocoderSearch.getFromLocationNameAsyn(query);
				}
				// When both fields are empty, weight 1000 and volume 0 are sent; when only one is
				// given, the other is sent as 0, so weight 2.5 with an empty volume gives 2.5 and
				// 0.
				if (StringUtils.IsEmptyOrNullString(weight.getText().toString()
						.trim())
						&& StringUtils.IsEmptyOrNullString(volume.getText()
						.toString().trim())) {
					request.weight = "1000";// 默认重量为1吨
					request.volume = "0";
				} else {
					request.weight = weight.getText().toString().trim();
					request.volume = volume.getText().toString().trim();
					if (StringUtils.IsEmptyOrNullString(weight.getText().toString()
							.trim()))
						request.weight = "0";
					if (StringUtils.IsEmptyOrNullString(volume.getText().toString()
							.trim()))
						request.volume = "0";
				}
				// This submit posts only if no geocode was started; otherwise it just shows the
				// dialog, and the geocode callbacks finish the query.
				submit();
			}
		}
	}

	/**
	 * Can run up to three times per query, once from callNet and once from each geocode callback;
	 * the dialog is shown on every call, and only the call that finds both flags true posts.
	 */
	private void submit() {
		if (dlg == null) {
			initDialog();
		}
		if (!dlg.isShowing()) {
			dlg.show();
		}
		// 等待出发地和到达地坐标都获取完成后再查询
		if (!isStartGeoCoder || !isEndGeoCoder) {
			return;
		}

		String url = "order/api/order/getTransportPrices";
		ApiCaller.call(this, url, request, false, false,
				new ApiCaller.AHandler(
						this, GetPriceTotalResponse.class,
						false, null, null) {
					@Override
					protected void onOk(Object obj) {
						dlg.dismiss();
						QueryPriceResponse body = (QueryPriceResponse) obj;
						// A null body is reported as no price for this route, and the user stays
						// on this screen.
						if (body == null) {
							toast("本次未查询到当前线路运价信息");
						} else {
							onSubmitDone(body);
						}
					}

					@Override
					protected void onErr(ResponseHeader error) {
						dlg.dismiss();
						toast(error.getMsg());
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						// Closes the dialog, then lets the base handler deal with the transport
						// failure.
						dlg.dismiss();
						super.onFailure(statusCode, headers, responseBody, error);
					}
				});
	}


	/**
	 * Passes the raw field texts, and the Serializable body under the key obj, to the result
	 * screen.
	 */
	private void onSubmitDone(QueryPriceResponse body) {
		Intent intent = new Intent(this, WaybillPriceQueryV3_One_New.class);
		String startcityStr = startEt.getText().toString().trim();
		intent.putExtra("fromCity", startcityStr);
		String endcityStr = endEt.getText().toString().trim();
		intent.putExtra("toCity", endcityStr);
		intent.putExtra("startDetailAddr", startDetailET.getText().toString());
		intent.putExtra("endDetailAddr", endDetailET.getText().toString());
		intent.putExtra("weight", "" + weight.getText().toString());
		intent.putExtra("volume", "" + volume.getText().toString());
		intent.putExtra("obj", body);
		startActivity(intent);
	}

	private void toast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Stops location updates before the activity is torn down.
		locationHelper.stop();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The chosen region comes back space-separated and is stored
		// dash-separated, so mySpit can split it.
		if (200 == requestCode && RESULT_OK == resultCode) {
			String cityName = data.getStringExtra("PRO_CITY_AREA");
			startDetailAddressId = data.getStringExtra("ADDRESS_ID");
			startEt.setText(cityName.replace(" ", "-"));
		} else if (300 == requestCode && RESULT_OK == resultCode) {
			String cityName = data.getStringExtra("PRO_CITY_AREA");
			endDetailAddressId = data.getStringExtra("ADDRESS_ID");
			endEt.setText(cityName.replace(" ", "-"));
		}
	}

	/**
	 * Quote split into pickup, trans and delivery stages, each with its company list and price
	 * range text, along with an overall range and duration.
	 */
	public static class QueryPriceResponse implements Serializable {

		public List<Company> pickupCompanyList;
		public List<Company> transCompanyList;
		public List<Company> deliveryCompanyList;

		public String pickupPriceScope;
		public String transPriceScope;
		public String deliveryPriceScope;
		public String totalPriceScope;
		public float minDuration = 0;
		public String duration;
	}

	/**
	 * One company in a stage list, with its price kept as text.
	 */
	public static class Company implements Serializable {

		public String pointName;
		public String price;

	}
}
