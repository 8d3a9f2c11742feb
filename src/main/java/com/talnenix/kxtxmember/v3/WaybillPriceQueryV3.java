/*
 * Runs the freight-rate query screen: the user picks a start and an end region with the ChooseCity
 * picker or the device location, may add detail addresses, and may add weight and volume before
 * querying. callNet validates the inputs into a fresh request and starts an AMap geocode lookup
 * for each detail address given. Each lookup writes its coordinates into the shared request, sets
 * its flag and calls submit. submit posts the request only once both flags are true. On a priced
 * result, onSubmitDone opens WaybillPriceQueryV3_One with the inputs and the result. One progress
 * dialog is shared by the location lookups, the geocoding and the network call.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Intent;
import android.os.Bundle;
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
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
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

@ContentView(R.layout.waybillpricequery_v3)
public class WaybillPriceQueryV3 extends RootActivity implements
		View.OnTouchListener, View.OnClickListener, OnLocationGetListener{

	@ViewInject(R.id.back)
	private ImageView back;
	 @ViewInject(R.id.query_waybillpricequery)
	 private Button query;
	@ViewInject(R.id.start_value)
	private EditText startEt;
	@ViewInject(R.id.start_value_iv)
	private ImageView startIv;
	@ViewInject(R.id.startDetailET)
	private EditText startDetailET;
	@ViewInject(R.id.end_value)
	private EditText endEt;
	@ViewInject(R.id.end_value_iv)
	private ImageView endIv;
	@ViewInject(R.id.endDetailET)
	private EditText endDetailET;
	@ViewInject(R.id.volume_value)
	private EditText volume;
	@ViewInject(R.id.weight_value)
	private EditText weight;

	@ViewInject(R.id.title)
	private TextView title;

	/**
	 * Selects the field that onLocationGet fills: true for the start field, false for the end
	 * field. The location icon clicks set it.
	 */
	private boolean start;
	/**
	 * Created lazily by initDialog on first use. Location replies and every end of the network
	 * call dismiss it.
	 */
	private CustomProgressDialog dlg;
	private LocationHelper locationHelper = new LocationHelper();

	/**
	 * Filled from the picker's ADDRESS_ID extra in onActivityResult.
	 */
	private String startDetailAddressId = "";
	private String endDetailAddressId = "";

	private GeocodeSearch startGeocoderSearch;
	private GeocodeSearch endGeocoderSearch;

	/**
	 * Each flag is true once its side needs no more geocoding. callNet sets both to true first, so
	 * a side with no detail address counts as done.
	 */
	private boolean isStartGeoCoder = false;
	private boolean isEndGeoCoder = false;
	/**
	 * Geocoding starts before weight and volume are validated. Failed validation sets this flag so
	 * that late geocode replies return without calling submit.
	 */
	private boolean isQueryAborted = false;
	
	
/**
 * Replaced on every callNet. The geocode listeners write coordinates into whichever request is
 * current when they reply.
 */
private GetPriceTotal.Request request;

	AccountMgr mgr = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, because the @ViewInject fields stay null until injection.
		ViewUtils.inject(this);
		initView();
		
		mgr = new AccountMgr(getApplicationContext());

		if (startGeocoderSearch == null) {
			startGeocoderSearch = new GeocodeSearch(this);
		}
		
		if (endGeocoderSearch == null) {
			endGeocoderSearch = new GeocodeSearch(this);
		}
		
		// Only forward geocoding is used. With code 1000 and a non-empty list, the first match's
		// coordinates go into endLat/endLng. With any other code or an empty list, the coordinates
		// stay empty and the query still proceeds.
		endGeocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
			}
			
			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
				if (rCode == 1000) {
					if (result != null && result.getGeocodeAddressList() != null
							&& result.getGeocodeAddressList().size() > 0) {
						
						GeocodeAddress address = result.getGeocodeAddressList().get(0);
						
						// Checked again here because this reply may arrive after validation has
						// already aborted the query.
						if (isQueryAborted) return;
						// A match without coordinates stops the query: the flag is never set, so
						// submit never posts.
						if(address.getLatLonPoint() == null) {
							dlg.dismiss();
							toast("无法获取到达地坐标");
							return;
						} else 
						{
							request.endLat = String.valueOf(address.getLatLonPoint().getLatitude());
							request.endLng = String.valueOf(address.getLatLonPoint().getLongitude());
						}
							
					}
				}
				if (isQueryAborted) return;
				 isEndGeoCoder = true;
				 submit();
			}
		});
		
		// Same flow as the end listener, filling fromLat/fromLng and the start flag.
		startGeocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
				
			}
			
			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
				if (rCode == 1000) {
					if (result != null && result.getGeocodeAddressList() != null
							&& result.getGeocodeAddressList().size() > 0) {
						
						GeocodeAddress address = result.getGeocodeAddressList().get(0);
						
						if (isQueryAborted) return;
						if(address.getLatLonPoint() == null) {
							dlg.dismiss();
							toast("无法获取出发地坐标");
							return;
						} else 
						{
							request.fromLat = String.valueOf(address.getLatLonPoint().getLatitude());
							request.fromLng = String.valueOf(address.getLatLonPoint().getLongitude());
						}
					}
				}
				if (isQueryAborted) return;
				 isStartGeoCoder = true;
				 submit();
			}
		});

	}

	private void initView() {

		title.setText("运价查询");
		// Both region fields open the city picker on touch instead of taking typed text (see
		// onTouch).
		startEt.setOnTouchListener(this);
		endEt.setOnTouchListener(this);

	}

	private void initDialog() {
		dlg = CustomProgressDialog.createDialog(this, 1);
		// Cancelable, so the user can dismiss it with the back key while waiting.
		dlg.setCancelable(true);
		dlg.setMessage("正在获取...");
	}

	// 按空格拆分省、市、区
	private String[] mySpit(String content) {
		// Consecutive spaces yield empty entries: "a  b" splits to ["a", "", "b"]. Trailing empty
		// entries are dropped.
		String[] add = content.split(" ");
		return add;
	}

	private void getLocationInfo() {
	}

	// 发送请求
	private void callNet() {
		
		// Resetting the abort flag and both geocode flags here makes a query that needs no
		// geocoding post on the direct submit call at the end.
		isStartGeoCoder = true;
		isEndGeoCoder  = true;
		isQueryAborted = false;
		
		request = new GetPriceTotal.Request();
		
		// 出发地
		String startTxt = startDetailET.getText().toString().trim();
		String EndTxt = endDetailET.getText().toString().trim();
		
		if (StringUtils.IsEmptyOrNullString(startEt.getText().toString().trim())) {
			this.toast("出发地不可为空");
		} else {
			
			request.fromLocation = startEt.getText().toString().trim();
			
			String startLocTxt = startEt.getText().toString().trim();
			
			// For text built by onLocationGet, e.g. "浙江 杭州 西湖", index 1 is the city part "杭州".
			// That part limits the geocode search.
			String[] startLoc = mySpit(startLocTxt);
			if (!StringUtils.IsEmptyOrNullString(startTxt)) {
				isStartGeoCoder = false;
				
				// Runs asynchronously. The start listener finishes this side later, even if the
				// end side fails validation below.
				GeocodeQuery  query = new GeocodeQuery(startTxt, startLoc[1]);
				
				startGeocoderSearch.getFromLocationNameAsyn(query);
			}
			// 到达地
			if (StringUtils.IsEmptyOrNullString(endEt.getText().toString().trim())) {
				this.toast("到达地不可为空");
				// The start geocode may already be running. This flag keeps its reply from
				// submitting.
				isQueryAborted = true;
			} else {
				
				request.endLocation = endEt.getText().toString().trim();
				
				// 到达地解析出来省、市、区
				String EndLocTxt = endEt.getText().toString().trim();
				String[] EndLoc = mySpit(EndLocTxt);
				
				if (!StringUtils.IsEmptyOrNullString(EndTxt)) {
					isEndGeoCoder = false;
					
					GeocodeQuery  query = new GeocodeQuery(EndTxt, EndLoc[1]);
					
					endGeocoderSearch.getFromLocationNameAsyn(query);
				} 

				if (!StringUtils.IsEmptyOrNullString(weight.getText().toString().trim())) {
					// Weight is checked in kilograms: 100000 matches the 100 tonne limit in the
					// message. Text that does not parse as a float is rejected.
					float weightValue;
					try {
						weightValue = Float.parseFloat(weight.getText().toString().trim());
					} catch (NumberFormatException e) {
						toast("重量格式不正确");
						isQueryAborted = true;
						return;
					}
					if (weightValue > 100000) {
						toast("重量不能大于100吨");
						isQueryAborted = true;
						return;
					} else
						request.weight = weight.getText().toString().trim();
				}

				// Same rules as weight: text that does not parse is rejected, and values above 300
				// fail, so 300.0 passes and 300.5 does not.
				if (!StringUtils.IsEmptyOrNullString(volume.getText().toString().trim())) {
					float volumeValue;
					try {
						volumeValue = Float.parseFloat(volume.getText().toString().trim());
					} catch (NumberFormatException e) {
						toast("体积格式不正确");
						isQueryAborted = true;
						return;
					}
					if (volumeValue > 300) {
						toast("体积不能大于300方");
						isQueryAborted = true;
						return;
					} else
						request.volumn = volume.getText().toString().trim();
				}
				
				// When neither amount is given, the query uses a weight of "1000" rather than
				// sending both empty.
				if(StringUtils.IsEmptyOrNullString(weight.getText().toString().trim()) && StringUtils.IsEmptyOrNullString(volume.getText().toString().trim()))
						request.weight = "1000";
				
				// Posts at once if no geocoding was started. Otherwise it only shows the dialog,
				// and the last geocode reply posts.
				submit();

			}
		}

	}

	/**
	 * Called once from callNet and once from each geocode reply. It shows the dialog on every call
	 * but sends the request only when both flags are true, so the post waits for the last pending
	 * lookup.
	 */
	private void submit() {
		if (dlg == null) {
			initDialog();
		}
		if (!dlg.isShowing()) {
			dlg.show();
		}
		
		if(isStartGeoCoder && isEndGeoCoder) {
			String url = "order/api/waybill/searchfreight";
			
			// The handler decodes the reply as GetPriceTotalResponse. Every outcome (ok, error
			// header, transport failure) dismisses the dialog.
			ApiCaller.call(this, url, request, false, false, new ApiCaller.AHandler(this, GetPriceTotalResponse.class, false, null, null) {
				
				@Override
				protected void onOk(Object body) {
					
					dlg.dismiss();
					
					GetPriceTotal.Response qp = (GetPriceTotal.Response) body;
					
					// A null body or a body without queryPriceResponse is reported as "no price
					// found" and does not open the result screen.
					if(qp == null || qp.getQueryPriceResponse() == null) {
						toast("本次未查询到当前线路运价信息");
						return;
					}
					onSubmitDone(qp);
				}
				
				@Override
				protected void onErr(ResponseHeader header) {
					dlg.dismiss();
					toast(header.getMsg());
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					dlg.dismiss();
					super.onFailure(statusCode, headers, responseBody, error);
				}
				
			});
		}
	}
	
	
	/**
	 * Passes the trimmed region texts, the untrimmed detail, weight and volume texts, and the
	 * serializable QueryPriceResponse under "obj" to the result screen.
	 */
	private void onSubmitDone(GetPriceTotal.Response qp) {
		Intent intent = new Intent(WaybillPriceQueryV3.this,
				WaybillPriceQueryV3_One.class);
		String start = startEt.getText().toString().trim();
		intent.putExtra("fromCity", start);
		String end = endEt.getText().toString().trim();
		intent.putExtra("toCity", end);
		intent.putExtra("startDetailAddr", startDetailET.getText().toString());
		intent.putExtra("endDetailAddr", endDetailET.getText().toString());
		intent.putExtra("weight", "" + weight.getText().toString());
		intent.putExtra("volume", "" + volume.getText().toString());
		Bundle bund = new Bundle();
		bund.putSerializable("obj", qp.getQueryPriceResponse());
		intent.putExtras(bund);
		startActivity(intent);
	}
	
	private void toast(String text) {
		Toast mToast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		mToast.show();
	}

	@Override
	@OnClick({ R.id.back, R.id.start_value_iv, R.id.end_value_iv, R.id.query_waybillpricequery })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		// Shows the dialog before the location request, because onLocationGet dismisses it without
		// a null check.
		case R.id.start_value_iv:
			if (dlg == null) {
				initDialog();
			}
			if (!dlg.isShowing())
				dlg.show();
			locationHelper.request(this, this);
			start = true;
			break;
		case R.id.end_value_iv:
			if (dlg == null) {
				initDialog();
			}
			if (!dlg.isShowing())
				dlg.show();
			start = false;
			locationHelper.request(this, this);
			break;
		case R.id.query_waybillpricequery:
			// These checks do not trim, so whitespace-only input passes here and is caught by the
			// trimmed checks in callNet.
			if (StringUtils.IsEmptyOrNullString(startEt.getText().toString())) {
				this.toast("出发城市不能为空");
			} else {
				if (StringUtils.IsEmptyOrNullString(endEt.getText().toString())) {
					this.toast("到达城市不能为空");
				} else {
					Umeng_Util.umeng_analysis(this, "运价查询_查询");
					callNet();
				}
			}
			break;
		}

	}

	/**
	 * Code 0 means a usable fix. The result fills the field chosen by start as "province city
	 * district". Any other code only dismisses the dialog.
	 */
	@Override
	public void onLocationGet(int code, AMapLocation result) {
		dlg.dismiss();
		if(code == 0) {
			String pro = result.getProvince();
			String city = result.getCity();
			String distr = result.getDistrict();
			
			if (dlg != null && dlg.isShowing()) {
				dlg.cancel();
			}
			
			if(start) {
				// Writes the field only if at least one of province, city or district is
				// non-empty.
				if(!StringUtils.IsEmptyOrNullString(pro) || !StringUtils.IsEmptyOrNullString(distr)
						|| !StringUtils.IsEmptyOrNullString(city)) {
					// Drops a trailing "市" from city names of two or more characters, e.g. "杭州市"
					// becomes "杭州". A lone "市" is kept.
					if(city.length() >=2 && city.endsWith("市")) {
						city = city.substring(0, city.length()-1);
						startEt.setText(pro + " " + city + " " + distr);
					} else {
						startEt.setText(pro + " " + city + " " + distr);
					}
					
				}
			} else {
				if(!StringUtils.IsEmptyOrNullString(pro) || !StringUtils.IsEmptyOrNullString(distr)
						|| !StringUtils.IsEmptyOrNullString(city)) {
					if(city.length() >=2 && city.endsWith("市")) {
						city = city.substring(0, city.length()-1);
						endEt.setText(pro + " " + city + " " + distr);
					} else {
						endEt.setText(pro + " " + city + " " + distr);
					}
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Request codes 200 and 300 tell onActivityResult which field the picked region belongs
		// to.
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			switch (v.getId()) {
			case R.id.start_value:
				Intent startcity = new Intent(this, ChooseCity.class);
				startcity.putExtra("CITY_NAME", false);
				startActivityForResult(startcity, 200);
				break;

			case R.id.end_value:
				Intent endcity = new Intent(this, ChooseCity.class);
				endcity.putExtra("CITY_NAME", false);
				startActivityForResult(endcity, 300);
				break;
			}
		}
		// Consumes every touch, so the field never gets its own touch handling such as the cursor
		// or the keyboard.
		return true;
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
		// Stops the helper that the location icons started.
		locationHelper.stop();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the field unchanged.
		if (200 == requestCode && RESULT_OK == resultCode) {
			String cityName = data.getStringExtra("PRO_CITY_AREA");
			// The picked region text replaces the field, and its address id is kept alongside.
			startDetailAddressId = data.getStringExtra("ADDRESS_ID");
			startEt.setText(cityName);
		} else if (300 == requestCode && RESULT_OK == resultCode) {
			String cityName = data.getStringExtra("PRO_CITY_AREA");
			endDetailAddressId = data.getStringExtra("ADDRESS_ID");
			endEt.setText(cityName);
		}
	}
	
	/**
	 * Request carries the inputs and geocoded coordinates as strings. Empty strings stand for
	 * values that were not given. Response wraps the price result.
	 */
	public static class GetPriceTotal {
		public static class Request {
			public String fromLocation = ""; //北京
			public String fromLng = "";	//116.22
			public String fromLat = "";	//30.23
			public String endLocation = ""; //北京
			public String endLng = "";  //116.22
			public String endLat = ""; //30.23
			public String volumn = "";  //体积
			public String weight = "";  //重量
			
		}
		
		public static class Response {
			private QueryPriceResponse queryPriceResponse;

			public QueryPriceResponse getQueryPriceResponse() {
				return queryPriceResponse;
			}

			public void setQueryPriceResponse(
					QueryPriceResponse queryPriceResponse) {
				this.queryPriceResponse = queryPriceResponse;
			}
		}
		
	}

	/**
	 * getData returns body, the same GetPriceTotal.Response type that onOk casts its argument to.
	 */
	private static class GetPriceTotalResponse extends BaseResponse {
		
		public GetPriceTotal.Response body;
		
		@Override
		public Object getData() {
			return body;
		}
		
	}
	
	static class Res1 extends Res4 {

		private static final long serialVersionUID = -1550133254965755836L;

		public ResponseFreight ResponseFreight;

		static class ResponseFreight {

			public int MinimumTariff; // 最低收费标准
			public int CapitalCost;// 基础价
			public int Unit;
			public String ETA;
			public int zfyMin;// 装卸费最小值
			public int zfyMax;// 装卸费最大值
			/**
			 * Pickups and deliveries share one element type: an organisation name with an integer
			 * price.
			 */
			public List<PickUps> PickUps;
			public List<PickUps> Deliveries;
			public int state; // 散货或整箱

			static class PickUps implements Serializable {

				private static final long serialVersionUID = 1L;
				public String OrgName;
				public int Price;
			}

		}
	}
	
	/**
	 * Serializable so it can travel in the result screen's intent extras.
	 */
	public static class QueryPriceResponse implements Serializable{
		
		public float minDuration = 0f;
		public List<Price> prices; 
		
	}
	
	/**
	 * One priced option. A price missing from the data keeps the default 0.
	 */
	public static class Price implements Serializable {
		public String enterpriseId;
		public String enterpriseName;
		public String priceId;
		public double price = 0;
		public int priceType;
	}

}
