/*
 * Drives a form for adding a vehicle or editing one, chosen by the intent's "tag" extra. In
 * "update" mode it fetches the vehicle by the number passed as "data" and fills the form in
 * fillView; in "add" mode it asks for the current location to prefill the origin city and defaults
 * the date to today. Model, cities, drivers and photos come back from child screens through
 * onActivityResult, onNewIntent and the ImgMgr callbacks, and they land in shared fields such as
 * fromSSQ, toSSQ, plateType, imgRecord and the driver fields. Saving runs submit for validation,
 * then submitStep1 uploads any chosen photos, then onUploadFinished calls submitStep2, which
 * builds the AddUpdateVehicle request and posts it to the add or the update endpoint.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.ui.searchcar.ChooseModelLen;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.ShowSelectBizHour;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.UUIDGen;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.vehicle.api.oper.DefaultDriver;
import com.talnenix.vehicle.appModel.SearchTVehicle;
import com.talnenix.vehicle.businessModel.AddUpdateVehicle;
import com.talnenix.vehicle.businessModel.DriverInfo;
import com.talnenix.vehicle.businessModel.OwnerInfo;
import com.talnenix.vehicle.businessModel.Trailer;
import com.talnenix.vehicle.businessModel.VehicleModelInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own callback for location results, view clicks, the date picker and ImgMgr
 * image events, so each of those flows comes back into methods of this class.
 */
public class AddVehicleV35 extends ActivityWithTitleBar implements OnLocationGetListener, View.OnClickListener, DatePickerDialog.OnDateSetListener, ImageEventListener {

	private static final int CODE_TAKEPHOTO_VEHICLE = 2;
	protected static final int CODE_TAKEPHOTO_DRIVER = 3;

	private static final int CODE_DRIVER_INFO = 4;

	/**
	 * Request code for the driving-licence photo slot (travel_photo1, PREFIX_DRIVER).
	 * onActivityResult passes results with this code, or with VEHICLE, on to mgr.
	 */
	private static final int DRIVER = 5;

	/**
	 * Request code for the vehicle-front photo slot (vehiclephoto1, PREFIX_TRIVER).
	 */
	private static final int VEHICLE = 6;

	/**
	 * Request code for DriverList. Its result carries the extra drivers, the chosen name and
	 * phone, the vehicleDriverId and the ids to delete.
	 */
	private static final int DRIVERLIST = 201;

	/**
	 * The prefix is handed to ImgMgr along with each capture. submitStep2 later picks an uploaded
	 * URL by checking whether its text contains PREFIX_TRIVER (vehicle picture) or PREFIX_DRIVER
	 * (licence picture).
	 */
	private static final String PREFIX_TRIVER = "img_triver";
	private static final String PREFIX_DRIVER = "img_driver";

	/**
	 * Boolean intent extra. When it is true, fillView shows the city-delivery checkbox and the
	 * business-hours row whatever the vehicle's own isCityDis value is.
	 */
	public static final String SHOW_SNP_OPTIONS = "SHOW_SNP_OPTIONS";

	@ViewInject(R.id.typelenth_value) private TextView typelenthValue;
	@ViewInject(R.id.shuaigua_value) private TextView shuaigua_value;
	@ViewInject(R.id.beginStation) private TextView fromCity;
	@ViewInject(R.id.endStation) private TextView toCity;
	@ViewInject(R.id.drivername_value) private TextView drivername_value;
	@ViewInject(R.id.vehiclephoto1) private ImageView vehiclephoto1;
	@ViewInject(R.id.carwidth) private EditText carWidth;
	@ViewInject(R.id.carhigh) private EditText carHigh;
	@ViewInject(R.id.carweight) private EditText carWeight;
	@ViewInject(R.id.volume_value) private EditText volumValue;
	@ViewInject(R.id.choosedate) private TextView choosedate;
	@ViewInject(R.id.travel_photo1) private ImageView driverPhoto1;
	@ViewInject(R.id.carnum_value) private EditText carnumValue;
	@ViewInject(R.id.rb1_vehiclenotype) private RadioButton rb1_vehiclenotype;
	@ViewInject(R.id.rb2_vehiclenotype) private RadioButton rb2_vehiclenotype;
	@ViewInject(R.id.rb3_vehiclenotype) private RadioButton rb3_vehiclenotype;
	@ViewInject(R.id.rg_vehiclenotype) private RadioGroup rg_vehicleNoType;
	@ViewInject(R.id.code_value) private EditText codeValue;
	@ViewInject(R.id.add_driver) private ImageView addDriver;

	@ViewInject(R.id.et_license) private EditText et_license;
	@ViewInject(R.id.im_license) private ImageView im_license;

	@ViewInject(R.id.ckb_shineipei) private CheckBox ckb_shineipei;

	@ViewInject(R.id.tv_biz_hour) private TextView tv_biz_hour;
	@ViewInject(R.id.ll_biz) private LinearLayout ll_biz;

	@ViewInject(R.id.location_ckb)
	private CheckBox locationCkb;

	@ViewInject(R.id.location_protocol_tv)
	private TextView locationProtocolTv;

	@ViewInject(R.id.begin_icon) private ImageView begin_icon;
	@ViewInject(R.id.end_icon) private ImageView end_icon;

	@ViewInject(R.id.submit)
	private Button submit;

	/**
	 * 车头照片 行驶证照片
	 */
	private String vDirvelicpic = "";
	private String vPic = "";

	/**
	 * Space-separated "province city [area]" text. submitStep2 splits it on single spaces and
	 * needs at least two parts: "P C A" gives an area of A, and "P C" gives an empty area.
	 */
	String fromSSQ = "";
	String toSSQ = "";

	private ImgMgr mgrDriver;
	/**
	 * Serves both photo slots. setup registers this activity as its listener, so captures end in
	 * onImgReady and uploads end in onUploadFinished.
	 */
	private ImgMgr mgr;
	/**
	 * Business-hours picker. Its listener in setup writes "start-end" into tv_biz_hour only if the
	 * range is valid.
	 */
	private ShowSelectBizHour dlgBizHour;

	/**
	 * Pairs the local file path of a captured picture with its bitmap. Only the path is read when
	 * the upload list is built.
	 */
	private static class Image {
		private String path;
		private Bitmap bmp;

		public Image(String path, Bitmap bmp) {
			this.path = path;
			this.bmp = bmp;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public Bitmap getBmp() {
			return bmp;
		}

		public void setBmp(Bitmap bmp) {
			this.bmp = bmp;
		}
	}

	private ImgRecord imgRecord = new ImgRecord();

	/**
	 * Each list holds at most one Image, because onImgReady clears the list before it adds.
	 * vehicle feeds the vehiclephoto1 slot and travel feeds the travel_photo1 slot.
	 */
	private static class ImgRecord {
		public List<Image> travel = new ArrayList<>(); //行驶证
		public List<Image> vehicle = new ArrayList<>(); //车头照
	}

	/**
	 * Extra drivers returned by DriverList. submitStep2 sends them as non-default drivers in front
	 * of the current default driver.
	 */
	private ArrayList<DriverInfo> addDriverList; // 添加的司机信息
	/**
	 * 定位
	 */
	private LocationHelper locationHelper = new LocationHelper();

	/**
	 * Strips a trailing "市" from the city name and only in that case writes the name into
	 * fromCity, so "XX市" shows as "XX". fromSSQ is set to "province city" whether or not the
	 * suffix was present.
	 */
	@Override
	public void onLocationGet(int ecode, AMapLocation location) {

		// A location with no city gives an empty name here instead of null, so endsWith below
		// cannot fail.
		String city = TextUtils.isEmpty(location.getCity()) ? "" : location.getCity();

		if(city.endsWith("市")){
			city = city.substring(0, city.length() - 1);
			fromCity.setText(city);
		}
		fromSSQ = location.getProvince() + " " + city;
	}

	/**
	 * Pattern for the default registration date set in add mode, e.g. a four-digit year, a
	 * two-digit month and a two-digit day joined by dashes.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Either "update" or "add" from the intent. A null tag or any other value skips both setup
	 * branches, and submitStep2 then posts to the add endpoint.
	 */
	private String tag;
	/**
	 * Vehicle length code. With modelIndex it comes from ChooseModelLen or from the fetched
	 * vehicle and is sent in VehicleModelInfo.
	 */
	private String lenIndex;
	private Context mContext;
	/**
	 * Set only when the update-mode fetch succeeds; it stays null in add mode.
	 */
	private SearchTVehicle.Response oneVehicle;
	private String vehicleDriverId;
	private String name;
	private String phone;
	private String modelIndex;
	/**
	 * 1 means the origin city is being picked and 2 means the destination. It is set before
	 * ChooseCity is launched so that the shared request code 200 can be routed in
	 * onActivityResult; -1 means no pick yet.
	 */
	private int cityType = -1;
	/**
	 * Driver ids returned by DriverList, sent as setDelDriverIds only when not null.
	 */
	private ArrayList<String> listDriverInfo;
	/**
	 * Trailer numbers of the fetched vehicle, each followed by a space. The trailer screen gets
	 * them when the account holds no stored trailer number.
	 */
	private StringBuffer sb = new StringBuffer();
	private String vehicleNum;
	/**
	 * Stays "" in add mode; it is passed to DriverList on every click.
	 */
	private String vehicleId = "";
	private String uuid;

	@Override
	protected int getLayout() {
		return R.layout.addvehicle_v35;
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	/**
	 * Reads the mode and the vehicle number from the intent, sets up the texts for that mode, and
	 * wires up the image manager, the hours dialog, the plate-type radios and the location-consent
	 * text.
	 */
	@Override
	protected void setup() {
		super.setup();
		mContext = this;
		tag = getIntent().getStringExtra("tag");
		vehicleNum = getIntent().getStringExtra("data");

		if (tag != null && tag.equals("update")) {
			btnRight.setText("修改甩挂号");
			title.setText("修改车辆");
			submit.setText("确定修改");
			shuaigua_value.setText("修改甩挂号");
			// The form is filled asynchronously by fillView once the search call returns.
			callNet();

		} else if (tag != null && tag.equals("add")) {
			// The location result arrives in onLocationGet, which prefills the origin city.
			locationHelper.request(this, this);
			btnRight.setText("添加甩挂号");
			title.setText("添加车辆");
			submit.setText("确定添加");
			shuaigua_value.setText("添加甩挂号");
			choosedate.setText(sdf.format(new Date()));
		}

		// 产生uuid
		uuid = UUIDGen.generate();

		btnRight.setTextSize(14);
		// 挂车号删除
		btnRight.setVisibility(View.GONE);
		// The listener must be registered before any photo is taken, or the image callbacks would
		// have nowhere to go.
		mgr = new ImgMgr(this);
		mgr.setImageEventListener(this);

		dlgBizHour = new ShowSelectBizHour(this);
		// Checks the chosen pair with isValidRange: 08:00 and 18:00 become 800 and 1800, which is
		// accepted, while 18:00 to 08:00 is refused with a toast.
		dlgBizHour.setListener(new ShowSelectBizHour.OnSelectListener() {
			@Override
			public void onSelect(String col0, String col1) {
				if (isValidRange(col0, col1)) {
					tv_biz_hour.setText(col0 + "-" + col1);
				} else {
					toast("开始时间不能早于结束时间!");
				}
			}
		});

		// Keeps plateType in step with the selected radio button, including selections made in
		// code by fillView.
		rg_vehicleNoType.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

		// 授权内容
		String originString = "我已阅读并接受《查询车辆位置和轨迹协议》";
		SpannableString locationProtocol = new SpannableString(originString);
		locationProtocol.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if(locationCkb.isChecked()){
					locationCkb.setChecked(false);
				}else{
					locationCkb.setChecked(true);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(getResources().getColor(R.color.color2));
				ds.setUnderlineText(false);
			}
		}, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		locationProtocol.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// The protocol page is built from the GIS base address and shown inside
				// CommonHtmlContainerActivity.
				String url = new HttpConstant().getGisAddr() + "spacesearch/postionLAgr.do";
				Intent intent = new Intent(AddVehicleV35.this, CommonHtmlContainerActivity.class);
				intent.putExtra("plugin_url", url);
				intent.putExtra("plugin_name", "查询车辆位置和轨迹协议");
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(getResources().getColor(R.color.color4));
				ds.setUnderlineText(false);
			}
		}, 7, originString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		locationProtocolTv.setText(locationProtocol);
		// A TextView delivers taps to ClickableSpan objects only when LinkMovementMethod is set as
		// its movement method.
		locationProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Looks up the vehicle by vehicleNum. On success it keeps the response in oneVehicle and fills
	 * the form; on a server error or a network failure it shows a toast and finishes the activity.
	 */
	private void callNet(){
		SearchTVehicle.Request request = new SearchTVehicle.Request();
		request.setVehiclenum(vehicleNum);
		ApiCaller.call(this, "vehicle/api/oper/searchTVehicle", request, true, false,
		new ApiCaller.AHandler<ResponseExt2>(this, ResponseExt2.class, false, null, null) {
			@Override
			protected void onOk(Object body) {
				super.onOk(body);
				oneVehicle = (SearchTVehicle.Response) body;
				fillView(tag, (SearchTVehicle.Response) body);
				}

			@Override protected void onErr(ResponseHeader headr) { super.onErr(headr);
				toast("获取信息失败，请重试");
				finish();
			}

			@Override public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) { super.onFailure(i, headers, bytes,
				throwable);
				toast("获取信息失败，请重试");
				finish();
			}

		});
	}

	/**
	 * Copies the fetched vehicle into the form and into the fields that submitStep2 reads later:
	 * vehicleId, name, phone, vehicleDriverId, the model and length codes, fromSSQ, toSSQ and sb.
	 * The plate number is shown but its field is disabled.
	 */
	private void fillView(String tag, SearchTVehicle.Response oneVehicle) {
		vehicleId = oneVehicle.getVehicleId() + "";
		name = TextUtils.isEmpty(oneVehicle.getDrivername()) ? "" : oneVehicle.getDrivername();
		phone = TextUtils.isEmpty(oneVehicle.getDriverphone()) ? "" : oneVehicle.getDriverphone();
		carnumValue.setText(TextUtils.isEmpty(oneVehicle.getVehiclenum()) ? "" : oneVehicle.getVehiclenum());
		carnumValue.setEnabled(false);
        codeValue.setText(TextUtils.isEmpty(oneVehicle.getValidatecode()) ? "" : oneVehicle.getValidatecode());
		//从网络获取车牌类型
		int plateType = TextUtils.isEmpty(oneVehicle.getValidatecode()) ? 1 : oneVehicle.getPlateType();
		switch (plateType){
			case 1:
				rb1_vehiclenotype.setChecked(true);
				break;
			case 2:
				rb2_vehiclenotype.setChecked(true);
				break;
			case 3:
				rb3_vehiclenotype.setChecked(true);
				break;
		}
		et_license.setText(TextUtils.isEmpty(oneVehicle.getLicenceNo()) ? "" : oneVehicle.getLicenceNo());
		im_license.setOnClickListener(this);
		// The driver line is filled only when both name and phone are present. Otherwise the
		// placeholder "请添加司机" is shown, and submit treats it as no driver.
		if (name != "" && phone != "") {
			drivername_value.setText(name + "   " + phone);
		} else {
			drivername_value.setTextColor(getResources().getColor(R.color.color2));
			drivername_value.setText("请添加司机");
		}
		vehicleDriverId = oneVehicle.getVehicleDriverId();
		String length = oneVehicle.getVehiclelengthname();
		String carModel = oneVehicle.getVehiclemodelname();
		typelenthValue.setText(carModel + " " + length + "米");
		modelIndex = oneVehicle.getVehiclemodelcode();
		lenIndex = oneVehicle.getVehiclelengthcode();
		carWidth.setText(TextUtils.isEmpty(oneVehicle.getVwide()) ? "" : oneVehicle.getVwide());
		carHigh.setText(TextUtils.isEmpty(oneVehicle.getVheight()) ? "" : oneVehicle.getVheight());
		carWeight.setText(TextUtils.isEmpty(oneVehicle.getVload()) ? "" : oneVehicle.getVload());
		volumValue.setText(TextUtils.isEmpty(oneVehicle.getVvolume()) ? "" : oneVehicle.getVvolume());
		// A timestamp longer than 13 characters is cut to its first 10, the date part, and a value
		// of exactly 10 characters is used as it is. Other lengths keep the current text.
		if (!TextUtils.isEmpty(oneVehicle.getRegTime()) && oneVehicle.getRegTime().length() > 13) {
			choosedate.setText(oneVehicle.getRegTime().substring(0, 10));
		} else if(!TextUtils.isEmpty(oneVehicle.getRegTime()) && oneVehicle.getRegTime().length() == 10) {
			choosedate.setText(oneVehicle.getRegTime());
		}
		fromCity.setText(TextUtils.isEmpty(oneVehicle.getVfromcity()) ? "" : oneVehicle.getVfromcity());
		// The parts are always joined with spaces even when one is empty. "P C " splits into [P,
		// C], because split drops trailing empty strings, so an empty area still passes the check
		// in submitStep2.
		fromSSQ = (TextUtils.isEmpty(oneVehicle.getVfromprovince()) ? "" : oneVehicle.getVfromprovince()) + " " + (TextUtils
		.isEmpty(oneVehicle.getVfromcity()) ? "" : oneVehicle.getVfromcity()) + " " + (TextUtils.isEmpty(oneVehicle
		.getVfromarea()) ? "" : oneVehicle.getVfromarea());
		// An empty destination city is shown as "全国", which submitStep2 turns into an empty
		// province, city and area.
		toCity.setText(TextUtils.isEmpty(oneVehicle.getVtocity()) ? "全国" : oneVehicle.getVtocity());
		toSSQ = (TextUtils.isEmpty(oneVehicle.getVtoprovince()) ? "" : oneVehicle.getVtoprovince()) + " " + (TextUtils
		.isEmpty(oneVehicle.getVtocity()) ? "" : oneVehicle.getVtocity()) + " " + (TextUtils.isEmpty(oneVehicle
		.getVtoarea()) ? "" : oneVehicle.getVtoarea());
		// sb is rebuilt only when the vehicle has trailers, and blank trailer numbers are skipped.
		// Trailers "A" and "B" give "A B ".
		if (oneVehicle.getTrailersbyvehicleList() != null && oneVehicle.getTrailersbyvehicleList().size() > 0) {
			sb = new StringBuffer();
			for (int i = 0; i < oneVehicle.getTrailersbyvehicleList().size(); i++) {
				if (!TextUtils.isEmpty(oneVehicle.getTrailersbyvehicleList().get(i).getTrailerNo())) {
					sb.append(oneVehicle.getTrailersbyvehicleList().get(i).getTrailerNo() + " ");
				}
			}
		}
		// Stored pictures are loaded by URL with Picasso. The add-picture drawable marks an empty
		// slot.
		if (!TextUtils.isEmpty(oneVehicle.getVpic())) {
			Picasso.with(this).load(oneVehicle.getVpic()).into(vehiclephoto1);
			vPic = oneVehicle.getVpic();
		} else {
			vehiclephoto1.setImageResource(R.drawable.tianjiatuxiang);
		}
		if (!TextUtils.isEmpty(oneVehicle.getVdirvelicpic())) {
			Picasso.with(this).load(oneVehicle.getVdirvelicpic()).into(driverPhoto1);
			vDirvelicpic = oneVehicle.getVdirvelicpic();
		} else {
			driverPhoto1.setImageResource(R.drawable.tianjiatuxiang);
		}

		// fillView runs only after the update fetch, so the branches mean this: the extra forces
		// the options to show; otherwise they are hidden and unchecked unless the vehicle's
		// isCityDis is "1".
		boolean showSnp = getIntent().getBooleanExtra(SHOW_SNP_OPTIONS, false);
		if (showSnp) {
			ckb_shineipei.setVisibility(View.VISIBLE);
			ll_biz.setVisibility(View.VISIBLE);
		} else if (tag.equals("update") && !"1".equals(oneVehicle.getIsCityDis())) {
			ckb_shineipei.setVisibility(View.GONE);
			ll_biz.setVisibility(View.GONE);
			ckb_shineipei.setChecked(false);
		} else {
			ckb_shineipei.setVisibility(View.VISIBLE);
			ll_biz.setVisibility(View.VISIBLE);
		}

		// Falls back to 08:00-18:00 when either end of the stored hours is missing.
		if (!TextUtils.isEmpty(oneVehicle.getStartWork()) && !TextUtils.isEmpty(oneVehicle.getEndWork())) {
			tv_biz_hour.setText(oneVehicle.getStartWork() + "-" + oneVehicle.getEndWork());
		} else {
			tv_biz_hour.setText("08:00-18:00");
		}
	}

	/**
	 * Returns the entries whose text contains the prefix, in their original order, and an empty
	 * list when none match.
	 */
	private List<String> filter(List<String> objectKeys, String prefix) {
		List<String> newList = new ArrayList<>();
		for (String s : objectKeys) {
			if (s.contains(prefix)) {
				newList.add(s);
			}
		}
		return newList;
	}

	@Override
	protected void onResume() {
		super.onResume();
		new AccountMgr(this).getString(UniqueKey.TRAILERNO);

	}

	/**
	 * The prepared DriverList intent with vehicleId is used by the driver-name and add-driver
	 * cases; the city cases replace it with a ChooseCity intent.
	 */
	@Override
	@OnClick(
			{ R.id.btn_right, R.id.shuaigua_value, R.id.typelenth_value, R.id.ll_begin_addr, R.id.ll_end_addr,
					R.id.drivername_value, R.id.add_driver, R.id.vehiclephoto1, R.id.travel_photo1,
					R.id.im_license, R.id.choosedate, R.id.tv_biz_hour, R.id.submit })
	public void onClick(View v) {
		Intent i = new Intent(this, DriverList.class);
		i.putExtra("vehicleId", vehicleId);
		switch (v.getId()) {
		case R.id.btn_right:
			break;
		case R.id.shuaigua_value:
			Intent intentSetShuaiGua = new Intent(this, SetShuaiGua_v35.class);
			// Prefers the trailer number stored in the account and falls back to the fetched sb.
			// Nothing is passed when both are empty or the tag is neither mode.
			if (tag != null && (tag.equals("update") || tag.equals("add"))) {
				if (tag.equals("add")) {
					intentSetShuaiGua.putExtra("tag", "add");

				} else {
					intentSetShuaiGua.putExtra("tag", "update");
				}
				if (!TextUtils.isEmpty(new AccountMgr(this).getString(UniqueKey.TRAILERNO))) {
					intentSetShuaiGua.putExtra("trailer", new AccountMgr(this).getString(UniqueKey.TRAILERNO));
				} else {
					if (!StringUtils.IsEmptyOrNullString(sb.toString())) {
						intentSetShuaiGua.putExtra("trailer", sb.toString());
					}
				}
			}
			startActivity(intentSetShuaiGua);
			break;
		case R.id.typelenth_value:
			// The enum ordinal serves as the request code and is matched the same way in
			// onActivityResult.
			startActivityForResult(new Intent(this, ChooseModelLen.class), UniqueKey.CAR_MODEL_LEN.ordinal());
			break;
		case R.id.ll_begin_addr:
			cityType = 1;
			i = new Intent(this, ChooseCity.class);
			i.putExtra("CITY_NAME", true);
			// Both city rows share request code 200; cityType, set just above, tells
			// onActivityResult which field to fill.
			startActivityForResult(i, 200);
			break;
		case R.id.ll_end_addr:
			cityType = 2;
			i = new Intent(this, ChooseCity.class);
			i.putExtra("CITY_NAME", true);
			startActivityForResult(i, 200);
			break;
		case R.id.drivername_value:
			startActivityForResult(i, DRIVERLIST);
			break;
		case R.id.add_driver:
			startActivityForResult(i, DRIVERLIST);
			break;
		case R.id.vehiclephoto1:
			final int requestCode2 = VEHICLE;
			// The vehicle-front slot uses request code VEHICLE and prefix PREFIX_TRIVER; the
			// licence slot below uses DRIVER and PREFIX_DRIVER.
			popOption(requestCode2, (ImageView) v, PREFIX_TRIVER);
			break;
		case R.id.travel_photo1:
			final int requestCode1 = DRIVER;
			popOption(requestCode1, (ImageView) v, PREFIX_DRIVER);
			break;
		case R.id.im_license:
			DialogUtil.showImageDialog(this);
			break;
		case R.id.choosedate:
			pickDate();
			break;
		case R.id.tv_biz_hour: {
			// Expects "HH:mm-HH:mm". Only a text that splits into exactly two parts seeds the
			// dialog's default values.
			String[] arr = tv_biz_hour.getText().toString().split("-");
			if (2 == arr.length)
				dlgBizHour.setDefault(arr[0], arr[1]);
			dlgBizHour.show();
		}
			break;
		case R.id.submit:
			submit();
			break;
		default:
			// Ids that are not handled here go to the base title-bar class.
			super.onClick(v);
			break;
		}

	}

	/**
	 * 选择图片
	 *
	 * @param iv
	 */
	protected void popOption(final int requestCode, final ImageView iv, final String prefix) {
		// Option 0 takes a photo and option 1 picks one from the gallery, both through mgr with
		// the slot's request code, ImageView and prefix. Option 2 only closes the dialog. The
		// picture comes back later through onImgReady.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		CharSequence[] OPTIONS = { "拍照", "相册", "取消" };
		builder.setItems(OPTIONS, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					mgr.takePhoto(requestCode, iv, prefix);
					break;
				case 1: {
					mgr.pickAPicture(requestCode, iv, prefix);
				}
					break;
				case 2:
					break;
				}

			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Runs the checks in a fixed order and stops at the first one that fails, with a toast: plate
	 * number and its format, plate type, model and length, both cities, driver, licence number,
	 * load, volume, then the optional width and height limits. Only when all pass does it check
	 * photos and move on to submitStep1.
	 */
	private void submit() {
		JSONObject j = new JSONObject();

		if (TextUtils.isEmpty(carnumValue.getText().toString())) {
			Toast.makeText(mContext, "请填写车牌号！", Toast.LENGTH_LONG).show();
		} else {
			boolean b = Utils.IsVehicleNum(carnumValue.getText().toString());
			if (!b) {
				toast("车牌号输入不正确");
			} else if (plateType != 1 && plateType != 2 && plateType != 3) {
				toast("请选择车牌类型！");
			} else if (TextUtils.isEmpty(typelenthValue.getText().toString())) {
				Toast.makeText(mContext, "请选择车型车长！", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(fromCity.getText().toString()) || TextUtils.isEmpty(toCity.getText().toString()
			)) {
				Toast.makeText(mContext, "请选择期望流向！", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(drivername_value.getText().toString()) ||
					"请添加司机".equals(drivername_value.getText().toString())) {
				Toast.makeText(mContext, "请填写司机姓名！", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(et_license.getText().toString())) {
				Toast.makeText(mContext, "请填写道路运输许可证号！", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(carWeight.getText().toString())) {
				Toast.makeText(mContext, "请输入载重！", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(volumValue.getText().toString())) {
				Toast.makeText(mContext, "请输入容积！", Toast.LENGTH_LONG).show();
			} else if (!TextUtils.isEmpty(carWidth.getText().toString().trim()) && parseSize(carWidth.getText()
			.toString().trim()) > 2.5) {
				Toast.makeText(mContext, "车宽不能大于2.5米", Toast.LENGTH_LONG).show();
			} else if (!TextUtils.isEmpty(carHigh.getText().toString().trim()) && parseSize(carHigh.getText()
			.toString().trim()) > 4) {
				Toast.makeText(mContext, "车高不能大于4米", Toast.LENGTH_LONG).show();
			} else {
				if (tag != null && tag.equals("update")) {
					if (oneVehicle != null && !TextUtils.isEmpty(oneVehicle.getVpic())) {
						if (imgRecord.travel.size() == 0) {
						} else {
							if (imgRecord.travel.size() == 0) {
								toast("请上传车辆照片");
								return;
							}
						}
					}
					if (oneVehicle != null && !TextUtils.isEmpty(oneVehicle.getVdirvelicpic())) {
						if (imgRecord.vehicle.size() == 0) {
						} else {
							if (imgRecord.vehicle.size() == 0) {
								toast("请上传行驶证照片");
								return;
							}
						}
					}

				} else if (tag != null && tag.equals("add")) {


					// In add mode a vehicle-front picture and a licence picture must both be
					// chosen before anything is uploaded.
					if (imgRecord.vehicle.size() < 1) {
						toast("最少上传一张车头照片");
						return;
					} else if (imgRecord.travel.size() < 1) {
						toast("最少上传一张行驶证照片");
						return;
					}


				}
				submitStep1();


			}
		}


	}

	/**
	 * Asks the server whether the current phone can be the default driver, sending the plate
	 * number in update mode. When it can, the save goes on to submitStep1; otherwise a dialog asks
	 * for another driver.
	 */
	private void checkIsDefault() {
		DefaultDriver.Request req = new DefaultDriver.Request();
		req.driverphone = phone;
		if (tag != null && tag.equals("update")) {
			req.vehiclenum = oneVehicle.getVehiclenum();

		}
		ApiCaller.call(this, "vehicle/api/oper/findDefaultDriver", req, true, false, new ApiCaller.AHandler<ResponseExt3>(this, ResponseExt3.class, false, null, null) {
			@Override
			protected void onOk(Object body) {
				super.onOk(body);
				if (((DefaultDriver.Response) body).available) {
					submitStep1();
				} else {
					DialogUtil.inform(AddVehicleV35.this, "此司机已经被设置为默认司机，请添加其他司机");
				}

			}

			@Override
			protected void onErr(ResponseHeader header) {
				super.onErr(header);
			}
		});

	}

	/**
	 * Collects the local paths, the vehicle slot first and then the licence slot. A non-empty list
	 * is uploaded and the save resumes in onUploadFinished; with nothing to upload it goes
	 * straight to submitStep2 with null.
	 */
	private void submitStep1() {
		List<String> path = new ArrayList<>();
		for (Image img : imgRecord.vehicle) {
			path.add(img.getPath());
		}
		for (Image img : imgRecord.travel) {
			path.add(img.getPath());
		}

		if (path.size() > 0) {
			mgr.uploadImgs(path);
		} else {
			submitStep2(null);
		}
	}

	/**
	 * objectKeys holds the uploaded URLs, or null when nothing was uploaded. The picture checks
	 * run again here because they depend on what the upload returned.
	 */
	private void submitStep2(List<String> objectKeys) {
		if (tag != null && tag.equals("update")) {
			if (oneVehicle != null && !TextUtils.isEmpty(oneVehicle.getVpic())) {
				if (objectKeys != null && filter(objectKeys, PREFIX_TRIVER).size() > 0 && !TextUtils.isEmpty
				(filter(objectKeys, PREFIX_TRIVER).get(0))) {
					if (filter(objectKeys, PREFIX_TRIVER).size() == 0) {
						toast("请上传车辆照片");
						return;
					}
				} else if (TextUtils.isEmpty(oneVehicle.getVpic())) {
					toast("请上传车辆照片");
					return;
				}
			}
			if (oneVehicle != null && !TextUtils.isEmpty(oneVehicle.getVdirvelicpic())) {
				if (objectKeys != null && filter(objectKeys, PREFIX_DRIVER).size() > 0 && !TextUtils.isEmpty
				(filter(objectKeys, PREFIX_DRIVER).get(0))) {
					if (filter(objectKeys, PREFIX_DRIVER).size() == 0) {
						toast("请上传行驶证照片");
						return;
					}
				} else if (TextUtils.isEmpty(oneVehicle.getVdirvelicpic())) {
					toast("请上传行驶证照片");
					return;
				}

			}

		} else if (tag != null && tag.equals("add")) {
			// In add mode there must be an uploaded URL containing each prefix, or the save stops
			// with a toast before any request is built.
			if (filter(objectKeys, PREFIX_TRIVER).size() == 0) {
				toast("请上传车辆照片");
				return;
			} else if (filter(objectKeys, PREFIX_DRIVER).size() == 0) {
				toast("请上传行驶证照片");
				return;
			}
		}

		AddUpdateVehicle.Request request = new AddUpdateVehicle.Request();

		// The owner comes from the logged-in account. When an org id is stored, the account
		// belongs to an outlet: the org id replaces the member id, and the org and parent-org
		// details are added.
		OwnerInfo ownerInfo = new OwnerInfo();
		AccountMgr am = new AccountMgr(this);
		ownerInfo.setMemberID(am.getVal(UniqueKey.APP_USER_ID));
		ownerInfo.setOwnerPhone(am.getVal(UniqueKey.APP_MOBILE));
		ownerInfo.setOwnerName(am.getVal(UniqueKey.APP_USER_NAME));
		ownerInfo.setOwnerCity(am.getVal(UniqueKey.APP_CITY));
		// 如果当前登陆用户是网点用户
		if (!TextUtils.isEmpty(am.getString(UniqueKey.ORG_ID))) {
			ownerInfo.setMemberID(am.getString(UniqueKey.ORG_ID));
			ownerInfo.setOrgId(am.getString(UniqueKey.ORG_ID));
			ownerInfo.setOrgName(am.getString(UniqueKey.ORG_NAME));
			ownerInfo.setOrgParentId(am.getString(UniqueKey.ORG_PARENT_ID));
			ownerInfo.setOrgParentName(am.getString(UniqueKey.ORG_PARENTNAME));
		}
		request.setOwnerInfo(ownerInfo);


		if (tag != null && tag.equals("update") && oneVehicle != null && StringUtils.IsEmptyOrNullString(oneVehicle
				.getVehiclenum())) {
			request.setVehicleNum(oneVehicle.getVehiclenum());
		}
		if (listDriverInfo != null) {
			request.setDelDriverIds(listDriverInfo);
		}
		// Drivers returned by DriverList are marked "0" for non-default, and the current name,
		// phone and vehicleDriverId are added last as the default "1". Two added drivers give a
		// list of three with the last one as default.
		List<DriverInfo> driverInfoList = new ArrayList<>();
		DriverInfo df = new DriverInfo();
		if (addDriverList != null) {
			driverInfoList.clear();
			for (DriverInfo driverInfo : addDriverList) {
				driverInfo.setIsDefault("0");
				driverInfoList.add(driverInfo);
			}
		}
		df.setVehicleDriverId(vehicleDriverId);
		df.setDrivername(name);
		df.setDriverphone(phone);
		df.setIsNewDriver("0");
		df.setIsDefault("1");
		driverInfoList.add(df);
		request.setDriverInfoList(driverInfoList);
		request.setvPhone(phone);

		// The account's stored trailer text is split on single spaces and empty tokens are
		// skipped, so "A  B" gives trailers A and B. Without stored text, the fetched vehicle's
		// trailers are resent.
		String trailerNo = new AccountMgr(this).getString(UniqueKey.TRAILERNO);
		List<Trailer> trailerlist = new ArrayList<>();
		if (!TextUtils.isEmpty(trailerNo) && trailerNo.split(" ").length > 0) {
			for (int i = 0; i < trailerNo.split(" ").length; i++) {
				String[] trailerArr = trailerNo.split(" ");
				Trailer trailer = new Trailer();
				if (!TextUtils.isEmpty(trailerArr[i])) {
					trailer.setTrailerNo(trailerArr[i]);
					trailerlist.add(trailer);
				}
			}
		} else if (oneVehicle != null && oneVehicle.trailersbyvehicleList != null
				&& oneVehicle.trailersbyvehicleList.size() > 0) {
			for (int i = 0; i < oneVehicle.trailersbyvehicleList.size(); i++) {
				String str = oneVehicle.trailersbyvehicleList.get(i).getTrailerNo();
				Trailer trailer = new Trailer();
				if (!TextUtils.isEmpty(str)) {
					trailer.setTrailerNo(str);
					trailerlist.add(trailer);
				}
			}
		}
		// In update mode the codes chosen on the screen are used when both are present, and the
		// fetched ones otherwise. In add mode the chosen codes are always used.
		VehicleModelInfo vehicleModelInfo = new VehicleModelInfo();
		if (tag != null && tag.equals("update")) {
			if (!TextUtils.isEmpty(lenIndex) && !TextUtils.isEmpty(modelIndex)) {
				vehicleModelInfo.setVehicleLength(lenIndex);
				vehicleModelInfo.setVehicleModelCode(modelIndex);
			} else {
				vehicleModelInfo.setVehicleLength(oneVehicle.getVehiclelengthcode());
				vehicleModelInfo.setVehicleModelCode(oneVehicle.getVehiclemodelcode());
			}
		} else if (tag != null && tag.equals("add")) {
			vehicleModelInfo.setVehicleLength(lenIndex);
			vehicleModelInfo.setVehicleModelCode(modelIndex);
		}
		request.setVehicleModelInfo(vehicleModelInfo);
		request.setTrailerList(trailerlist);
		request.setAuthencatioinState("0");
		request.setSource("1");
		request.setTransportState("0");
		request.setValidateCode(TextUtils.isEmpty(codeValue.getText().toString().trim()) ? "" : codeValue.getText().toString().trim());
		if (tag != null && tag.equals("update")) {
			// A newly uploaded picture replaces the stored one, and otherwise the stored URL is
			// resent. In update mode these fields are set only when the vehicle already had that
			// picture or a new one was uploaded.
			if (oneVehicle != null && (!TextUtils.isEmpty(oneVehicle.getVpic())
					|| (objectKeys != null && filter(objectKeys, PREFIX_TRIVER).size() > 0))) {
				if (objectKeys == null || filter(objectKeys, PREFIX_TRIVER).size() <= 0 || TextUtils.isEmpty
				(filter(objectKeys, PREFIX_TRIVER).get(0))) {
					request.vPic = oneVehicle.getVpic();
				} else {
					request.vPic = filter(objectKeys, PREFIX_TRIVER).get(0);
				}
			}
			if (oneVehicle != null && (!TextUtils.isEmpty(oneVehicle.getVdirvelicpic())
					|| (objectKeys != null && filter(objectKeys, PREFIX_DRIVER).size() > 0))) {
				if (objectKeys == null || filter(objectKeys, PREFIX_DRIVER).size() <= 0 || TextUtils.isEmpty
				(filter(objectKeys, PREFIX_DRIVER).get(0))) {
					request.vDirveLicPic = oneVehicle.getVdirvelicpic();
				} else {
					request.vDirveLicPic = filter(objectKeys, PREFIX_DRIVER).get(0);
				}
			}
		} else if (tag != null && tag.equals("add")) {
			// In add mode the first URL that matches each prefix becomes the vehicle picture and
			// the licence picture.
			request.vPic = filter(objectKeys, PREFIX_TRIVER).get(0);
			request.setvDirveLicPic(filter(objectKeys, PREFIX_DRIVER).get(0));
		}

		// Height is sent only when filled in, while width goes out as typed, even when empty.
		if (!TextUtils.isEmpty(carHigh.getText().toString().trim())) {
			request.setvHeight(carHigh.getText().toString().trim());
		}
		// The plate number is always taken from the input field, replacing any number set on the
		// request earlier.
		request.setVehicleNum(carnumValue.getText().toString().trim());
		request.setPlateType(plateType);
		request.setLicenceNo(et_license.getText().toString().trim());
		request.setvLoad(carWeight.getText().toString().trim());
		request.setvVolume(volumValue.getText().toString().trim());
		request.setvWide(carWidth.getText().toString().trim());
		request.setRegTime(choosedate.getText().toString().trim());

		request.setBelongCityCode(am.getString(UniqueKey.BELONGCITYCODE));

		// A location text with fewer than two parts throws AssertionError here, and nothing in
		// this method catches it. "P C" sends an empty area.
		if (!TextUtils.isEmpty(fromSSQ)) {
			String[] strings = fromSSQ.split(" ");

			if (strings.length < 2) {
				throw new AssertionError("期望流向格式有误");
			}
			request.setvFromProvince(strings[0]);
			request.setvFromCity(strings[1]);
			if (strings.length > 2) {
				request.setvFromArea(strings[2]);
			} else {
				request.setvFromArea("");
			}
		}
		// The nationwide label clears all three destination fields. Otherwise toSSQ is split with
		// the same rules as the origin.
		if (toCity.getText().equals("全国")) {
			request.setvToProvince("");
			request.setvToCity("");
			request.setvToArea("");
		} else if (!TextUtils.isEmpty(toSSQ)) {
			String[] strings = toSSQ.split(" ");

			if (strings.length < 2) {
				throw new AssertionError("期望流向格式有误");
			}
			request.setvToProvince(strings[0]);
			request.setvToCity(strings[1]);
			if (strings.length > 2) {
				request.setvToArea(strings[2]);
			} else {
				request.setvToArea("");
			}
		}
		String requestUrl = "";
		if (tag != null && tag.equals("update")) {
			requestUrl = "vehicle/api/oper/updatePrivateVehicle";

		} else {
			requestUrl = "vehicle/api/oper/addPrivateVehicle";
		}

		// isCityDis is "1" or "0" from the checkbox. Hours are sent only when the box is checked
		// and the text has two parts, and an invalid range ends the save here, before any network
		// call.
		String[] arr = tv_biz_hour.getText().toString().split("-");
		request.setIsCityDis(ckb_shineipei.isChecked() ? "1" : "0");
		if (ckb_shineipei.isChecked() && 2 == arr.length) {
			if (isValidRange(arr[0], arr[1])) {
				request.setStartWork(arr[0]);
				request.setEndWork(arr[1]);
			} else {
				toast("营业时间有误！");
				return;
			}
		}

		// "1" records that the user checked the location-and-track consent, and "0" that they did
		// not.
		if(locationCkb.isChecked()) {
			request.authorise = "1";
		}else {
			request.authorise = "0";
		}



		// The click listener passed to the handler sets RESULT_OK and closes the screen when its
		// dialog button is pressed, so the calling screen learns of the save only then.
		ApiCaller.call(this, requestUrl, request, true, false, new ApiCaller.AHandler<ResponseExt>(this, ResponseExt
		.class, true, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setResult(RESULT_OK);
				finish();
			}
		}, null) {
			@Override
			protected void onOk(Object body) {
				super.onOk(body);

			}

			@Override
			protected void onErr(ResponseHeader header) {
				super.onErr(header);
			}
		});
	}

	/**
	 * Opens the picker on today's date and caps its maximum at today, so a registration date in
	 * the future cannot be chosen.
	 */
	private void pickDate() {
		Calendar cd = Calendar.getInstance();
		int year = cd.get(Calendar.YEAR);
		int month = cd.get(Calendar.MONTH);
		int day = cd.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dpd = new DatePickerDialog(mContext, this, year, month, day);
		DatePicker dp = dpd.getDatePicker();
		cd.set(year, month, day, 0, 0, 0);
		long time = cd.getTimeInMillis();
		dp.setMaxDate(time);
		dpd.show();
	}

	/**
	 * Replaces the driver state with the new intent's extras, and setIntent makes later getIntent
	 * calls read them. An extra that is missing sets its field to null.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		name = getIntent().getStringExtra("name");
		phone = getIntent().getStringExtra("phone");
		vehicleDriverId = getIntent().getStringExtra("vehicleDriverId");
		listDriverInfo = getIntent().getStringArrayListExtra("listDriverInfo");
		addDriverList = getIntent().getParcelableArrayListExtra("driverList");
		drivername_value.setText(name + "   " + phone);

	}

	/**
	 * Model-and-length display text returned by ChooseModelLen, shown with "米" appended.
	 */
	private String from;
	/**
	 * Starts at 1, which matches fillView's fallback, and is changed only by
	 * MyOnCheckedChangeListener.
	 */
	private int plateType = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with any other code are ignored.
		if (RESULT_OK == resultCode) {

			// Both photo codes go to mgr, which reports the finished picture and its ImageView
			// through onImgReady.
			if (requestCode == DRIVER) {
				mgr.onActivityResult(data);
			} else if (requestCode == VEHICLE) {
				mgr.onActivityResult(data);
			} else if (requestCode == UniqueKey.CAR_MODEL_LEN.ordinal()) {
				from = data.getStringExtra(ExtraKeys.MODEL_LEN.toString());
				modelIndex = data.getStringExtra(ExtraKeys.MODEL_CODE.toString());
				lenIndex = data.getStringExtra(ExtraKeys.LEN_CODE.toString());
				if (!StringUtils.IsEmptyOrNullString(from)) {
					typelenthValue.setText(from + "米");
				}
			} else if (requestCode == DRIVERLIST && resultCode == RESULT_OK) {
				addDriverList = data.getParcelableArrayListExtra("driverList");
				name = data.getStringExtra("name");
				phone = data.getStringExtra("phone");
				vehicleDriverId = data.getStringExtra("vehicleDriverId");
				drivername_value.setText(name + "   " + phone);
				listDriverInfo = data.getStringArrayListExtra("listDriverInfo");
			}
			// Checked apart from the chain above. The returned "P C A" text is kept whole in
			// fromSSQ or toSSQ, and only its second part, the city, is shown, so the text needs at
			// least two space-separated parts.
			if (200 == requestCode && RESULT_OK == resultCode) {
				String ssq = data.getStringExtra("PRO_CITY_AREA");
				if (cityType == 1) {
					fromSSQ = ssq;
					fromCity.setText(ssq.split(" ")[1]);
				} else if (cityType == 2) {
					toSSQ = ssq;
					toCity.setText(ssq.split(" ")[1]);
				}
			}

		}
	}

	/**
	 * DatePicker months start at zero, hence the +1. Parts are not zero-padded: month index 2 and
	 * day 5 give "-3-5".
	 */
	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		choosedate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
	}

	/**
	 * Shows the bitmap and keeps only the newest picture for the slot, chosen by the ImageView's
	 * id; a second capture replaces the first.
	 */
	@Override
	public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
		iv.setImageBitmap(bmp);
		switch (iv.getId()) {
		case R.id.vehiclephoto1:
			if (imgRecord.vehicle.size() > 0) {
				imgRecord.vehicle.clear();
			}
			imgRecord.vehicle.add(new Image(imgPath, bmp));
			break;
		case R.id.travel_photo1:
			if (imgRecord.travel.size() > 0) {
				imgRecord.travel.clear();
			}
			imgRecord.travel.add(new Image(imgPath, bmp));
			break;
		}
	}

	@Override
	public void onImgErr(int requestCode, ImageView iv, String errMsg) {
		toast(errMsg);
	}

	/**
	 * The URL list, not the object keys, goes to submitStep2, so its prefix filter runs on the URL
	 * text.
	 */
	@Override
	public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
		submitStep2(aliyunUrls);
	}

	@Override
	public void onUploadFailed() {

	}

	/**
	 * Location updates are stopped before the base class tears the activity down.
	 */
	@Override
	protected void onDestroy() {
		locationHelper.stop();
		super.onDestroy();
	}

	/**
	 * Response wrapper for the add and update calls. ApiCaller parses into it, and getData hands
	 * the typed body on to onOk.
	 */
	public static class ResponseExt extends BaseResponse {
		public AddUpdateVehicle.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Wrapper for the default-driver check; onOk casts its body to DefaultDriver.Response.
	 */
	public static class ResponseExt3 extends BaseResponse {
		public DefaultDriver.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Wrapper for the vehicle search; callNet casts its body to SearchTVehicle.Response.
	 */
	public static class ResponseExt2 extends BaseResponse {
		public SearchTVehicle.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Maps the checked radio to plateType 1, 2 or 3; an unknown id leaves plateType as it was.
	 */
	class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.rb1_vehiclenotype:
					rb1_vehiclenotype.setChecked(true);
					plateType = 1;
					break;
				case R.id.rb2_vehiclenotype:
					rb2_vehiclenotype.setChecked(true);
					plateType = 2;
					break;
				case R.id.rb3_vehiclenotype:
					rb3_vehiclenotype.setChecked(true);
					plateType = 3;
					break;
			}
		}
	}

	// Text that is not a number, such as ".", counts as too large and is refused.
	private double parseSize(String s) {
		try {
			return Double.valueOf(s);
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		}
	}

	/**
	 * Removes the colons and compares the two times as integers: "08:30" and "17:00" become 830
	 * and 1700, which is valid. Equal times are invalid, and text that is not a number throws
	 * NumberFormatException.
	 */
	private boolean isValidRange(String s, String e) {
		String s1 = s.replace(":", "");
		String s2 = e.replace(":", "");
		int start = Integer.valueOf(s1);
		int end = Integer.valueOf(s2);
		return (start < end);
	}
}
