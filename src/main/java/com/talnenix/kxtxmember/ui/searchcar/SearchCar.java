/*
 * Collects departure, arrival, departure time, vehicle model and length, and a return-trip flag
 * for a vehicle search, then shows a live match count and opens the result screen. Every field
 * change goes through updateCount, which posts the current form to the oneClickFindVehicle API and
 * writes the returned total into tvCount. Places come from ChooseCity or the location helper,
 * model and length come from ChooseModelLen via onActivityResult, and the time comes from a date
 * dialog followed by a slot list filtered by getOptions. The search button saves the form to
 * preferences, which readCache restores in onCreate, and then starts SearchEmptyCar with the
 * criteria as JSON.
 */
package com.talnenix.kxtxmember.ui.searchcar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.PrefMgr;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.ui.emptycar.FragSearchEmptyCar;
import com.talnenix.kxtxmember.ui.emptycar.SearchEmptyCar;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.vehicle.businessModel.OneClickFindVehicle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchCar extends RootActivity implements OnLocationGetListener {

	@ViewInject(R.id.title)
	TextView tvTitle;
	
	@ViewInject(R.id.btn_right)
	TextView btnRight;
	
	@ViewInject(R.id.return_car)
	CheckBox return_car;
	
	PrefMgr prefMgr;
	
	@ViewInject(R.id.icon_from)
	ImageView iconFrom;
	
	@ViewInject(R.id.icon_to)
	ImageView iconTo;
	
	@ViewInject(R.id.from)
	TextView tvFrom;
	
	@ViewInject(R.id.to)
	TextView tvTo;
	
	@ViewInject(R.id.time)
	TextView tvTime;
	
	@ViewInject(R.id.type)
	TextView tvType;
	
	@ViewInject(R.id.count)
	TextView tvCount;
	
	/**
	 * Codes returned by ChooseModelLen. tvType only shows text, so these codes are what the count
	 * request and the search send, and clear and readCache reset them together with tvType.
	 */
	String modelCode = "";
	String lenCode = "";

	/**
	 * Set to FROM or TO just before requestLoc so onLocationGet knows which field to fill; any
	 * value other than FROM makes it fill tvTo.
	 */
	private int fromOrTo = -1;
	
	private static final int FROM = 0;
	private static final int TO = 1;
	
	/**
	 * Holds the date picked in pickDate; chooseTime and getOptions read its year, month and day,
	 * and pickTime writes hour, minute and second into it.
	 */
	private Calendar selectedTime = Calendar.getInstance();
	
	/**
	 * Time in milliseconds of the last accepted chooseTime or pickTime call. A call within 1000 ms
	 * of it returns without showing a dialog, and both methods share this one stamp.
	 */
	private long hack = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_car);
		ViewUtils.inject(this);
		
		tvTitle.setText("一键找车");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("清空");
		
		return_car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateCount();
			}
		});
		
		prefMgr = new PrefMgr(this);
		// readCache runs before updateCount so the first count request uses the restored form
		// rather than empty fields.
		readCache();
		updateCount();
	}

	/**
	 * Only this path writes the cache, so fields that are cleared or edited but never searched do
	 * not replace the saved form.
	 */
	private void onSearchClick() {
		
		// 写缓存
		String from = tvFrom.getText().toString().trim();
		String to = tvTo.getText().toString().trim();
		String time = tvTime.getText().toString();
		String modelLenStr = tvType.getText().toString();
		writeCache(from, to, time, modelLenStr, modelCode, lenCode);
		
		// 跳到搜索页面
		Intent i = new Intent(this, SearchEmptyCar.class);
		FragSearchEmptyCar.RequestSearchCar obj = new FragSearchEmptyCar.RequestSearchCar();
		obj.arriveArea = to;
		obj.carVolume = "";
		obj.departArea = from;
		obj.ownerPhone = "";
		obj.ratedLoad = "";
		obj.vehicleLong = lenCode;
		obj.vehicleModel = modelCode;
		// isBack is "0" when the return-trip box is checked and empty otherwise, the same encoding
		// the count request uses.
		obj.isBack = return_car.isChecked() ? "0" : "";
		obj.departTime = time;
		String json = JSON.toJSONString(obj);
		i.putExtra(ExtraKeys.ARG.toString(), json);
		startActivity(i);
	}

	private void clear() {
		tvFrom.setText("");
		tvTo.setText("");
		tvTime.setText("");
		tvType.setText("");
		lenCode = "";
		modelCode = "";
		return_car.setChecked(false);
		// The count is reset to 0 at once; updateCount then asks the server again with the emptied
		// form, and its reply overwrites this value.
		tvCount.setText("0");
		updateCount();
	}

	@OnClick({R.id.back, R.id.btn_right, R.id.type, R.id.from, R.id.to, R.id.time, R.id.btn_ok, R.id.icon_from, R.id.icon_to})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_right: // 清空
			clear();
			break;
		case R.id.type: // 车型车长
			// Each chooser is started with a UniqueKey ordinal as its request code, which
			// onActivityResult compares to route the result; FROM_ADDR and TO_ADDR open the same
			// ChooseCity screen and differ only by that code.
			startActivityForResult(new Intent(this, ChooseModelLen.class), UniqueKey.CAR_MODEL_LEN.ordinal());
			break;
		case R.id.from:
			startActivityForResult(new Intent(this, ChooseCity.class), UniqueKey.FROM_ADDR.ordinal());
			break;
		case R.id.to:
			startActivityForResult(new Intent(this, ChooseCity.class), UniqueKey.TO_ADDR.ordinal());
			break;
		case R.id.time: // 选择时间
			pickDate();
			break;
		case R.id.btn_ok:
			onSearchClick();
			break;
		case R.id.icon_from:
			fromOrTo = FROM;
			requestLoc();
			break;
		case R.id.icon_to:
			fromOrTo = TO;
			requestLoc();
			break;
		default:
			break;
		}
	}
		
	@SuppressWarnings("deprecation")
	private void pickDate() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DAY_OF_MONTH);
		
		Calendar temp = Calendar.getInstance();
		// With the minimum set to now and this maximum set to now plus two days, the picker allows
		// today through the day after tomorrow.
		temp.add(Calendar.DAY_OF_MONTH, 2);
		final long max = temp.getTimeInMillis();
		
		DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
				selectedTime.set(Calendar.YEAR, selectedyear);
				selectedTime.set(Calendar.MONTH, selectedmonth);
				selectedTime.set(Calendar.DAY_OF_MONTH, selectedday); 
				chooseTime();
			}
		}, year, month, day); 
		datePicker.setTitle("请选择日期");
		datePicker.getDatePicker().setCalendarViewShown(false);
		datePicker.getDatePicker().setMinDate(now.getTimeInMillis());
		datePicker.getDatePicker().setMaxDate(max);
		datePicker.show();
	}
	
	private void chooseTime() {
		if(System.currentTimeMillis()-hack<1000) {
			return;
		}
		hack = System.currentTimeMillis();
		
		// If every slot of the chosen day has already passed, the list is empty and the time field
		// stays unchanged.
		final String[] items = getOptions();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择时间");
		builder.setCancelable(true);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String choosed = items[which];
				// Calendar.MONTH is zero-based, hence the +1. The parts are not zero padded, so
				// the text reads year-M-d followed by the chosen slot label.
				tvTime.setText(selectedTime.get(Calendar.YEAR) + "-" + (selectedTime.get(Calendar.MONTH) + 1)
						+ "-" + selectedTime.get(Calendar.DAY_OF_MONTH) + " " + choosed);
				dialog.dismiss();
				updateCount();
			}
		});
		AlertDialog adlg = builder.create();
		adlg.show();
	}

	// 过滤
	private String[] getOptions() {
		
		List<String> result = new ArrayList<String>();
		
		// Keeps only the slots whose hour on the selected date is still ahead of now. "全天" maps to
		// hour 0, "上午" to 11 and "下午" to 23, and any other item must carry a two-digit hour at
		// characters 6 and 7 or parsing throws. For example, with today selected at 14:30, 上午
		// (today 11:00) is dropped and 下午 (today 23:00) is kept, while 全天 appears only for later
		// days.
		String[] all = getResources().getStringArray(R.array.tihuo_time_items);
		Calendar c = Calendar.getInstance();
		c.setTime(selectedTime.getTime());
		for(int i=0; i<all.length; i++) {
			String item = all[i];
			String hour;
			if(item.equals("全天")) {
				hour = "0";
			} 
			else if(item.equals("上午")) {
				hour = "11";
			}
			else if(item.equals("下午")) {
				hour = "23";
			}
			else {
				hour = item.substring(6, 8);
			}

			int h = Integer.valueOf(hour);
			c.set(Calendar.HOUR_OF_DAY, h);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			
			if(c.getTimeInMillis() > System.currentTimeMillis()) {
				result.add(item);
			}
		}
		
		return result.toArray(new String[0]);
	}

	/**
	 * Hour-based alternative to the slot list: it stores the picked hour with minutes and seconds
	 * zeroed and shows it as yyyy-MM-dd HH:mm.
	 */
	@SuppressWarnings("unused")
	private void pickTime() {
		if(System.currentTimeMillis()-hack<1000) {
			return;
		}
		hack = System.currentTimeMillis();
		
		int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		
		TimePickerDialog timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
				selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
				selectedTime.set(Calendar.MINUTE, 0);
				selectedTime.set(Calendar.SECOND, 0);
				String text = new SimpleDateFormat("yyyy-MM-dd HH:mm").
						format(selectedTime.getTime()).toString();
				tvTime.setText(text);
				updateCount();
			}
		}, hourOfDay, 0, true);
		timePicker.setTitle("请选择时间");
		timePicker.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled chooser leaves every field as it was; each accepted result refreshes the
		// count. The city screens return their text under PRO_CITY_AREA.
		if(resultCode == RESULT_OK) {
			if(UniqueKey.FROM_ADDR.ordinal() == requestCode) {
				String from = data.getStringExtra("PRO_CITY_AREA"); 
				tvFrom.setText(from);
				updateCount();
			} 
			else if(UniqueKey.TO_ADDR.ordinal() == requestCode) {
				String to = data.getStringExtra("PRO_CITY_AREA");
				tvTo.setText(to);
				updateCount();
			}
			else if(UniqueKey.CAR_MODEL_LEN.ordinal() == requestCode) {
				// ChooseModelLen returns the display text plus the two codes split from its lookup
				// table.
				String modelLen = data.getStringExtra(ExtraKeys.MODEL_LEN.toString());
				modelCode = data.getStringExtra(ExtraKeys.MODEL_CODE.toString());
				lenCode = data.getStringExtra(ExtraKeys.LEN_CODE.toString());
				tvType.setText(modelLen);
				updateCount();
			}
		}
	}
	
	private LocationHelper	locationHelper	= new LocationHelper();
	
	@Override
	protected void onDestroy() {
		locationHelper.stop();
		super.onDestroy();
	}
	
	private CustomProgressDialog dlg;
	
	/**
	 * The progress dialog opened here is closed only in onLocationGet, on success and on failure
	 * alike; each call replaces dlg with a new dialog.
	 */
	private void requestLoc() {
		dlg = CustomProgressDialog.createDialog(this, 1);
		dlg.setMessage("正在努力获取位置...");
		dlg.show();
		locationHelper.request(this, this);
	}
	
	@Keep
	private static class Cache {
		public String from;
		public String to;
		public String time;
		public String modelLenStr;
		public String modelCode;
		public String lenCode;
	}
	
	private void writeCache(String from, String to, String time, String modelLenStr, String modelCode, String lenCode) {
		Cache cache = new Cache();
		cache.from = from;
		cache.to = to;
		cache.time = time;
		cache.modelLenStr = modelLenStr;
		cache.modelCode = modelCode;
		cache.lenCode = lenCode;
		String json = JSON.toJSONString(cache);
		prefMgr.putString(UniqueKey.CACHE_SEARCH_CAR, json);
	}
	
	private void readCache() {
		String json = prefMgr.getString(UniqueKey.CACHE_SEARCH_CAR);
		// Any exception while parsing or applying the stored JSON is swallowed, and fields not yet
		// assigned keep their current values.
		try {
			Cache cache = JSON.parseObject(json, Cache.class);
			tvFrom.setText(cache.from);
			tvTo.setText(cache.to);
			tvTime.setText(cache.time);
			tvType.setText(cache.modelLenStr);
			modelCode = cache.modelCode;
			lenCode = cache.lenCode;
		}
		catch(Exception e) {
		}
	}
	
	/**
	 * Response class handed to the API handler; getData exposes body, which onOk casts to
	 * OneClickFindVehicle.Response.
	 */
	public static class ResponseExt extends BaseResponse {
		public OneClickFindVehicle.Response	body;
		
		@Override
		public Object getData() {
			return body;
		}
	}
	
	private void updateCount() {
		String from = tvFrom.getText().toString().trim();
		String to = tvTo.getText().toString().trim();
		String time = tvTime.getText().toString();
		
		JSONObject jo = new JSONObject();
		jo.put("ownerPhone", "");
		jo.put("vehicleModel", modelCode); // 车型代号
		jo.put("vehicleLong", lenCode); // 车长代号
		jo.put("ratedLoad", "");
		jo.put("carVolume", "");
		jo.put("departArea", from);
		jo.put("arriveArea", to);
		jo.put("departTime", time);
		jo.put("sortType", "");
		jo.put("isBack", return_car.isChecked() ? "1" : "");
		
		// The request asks for page 1 with 20 rows, but only the reply's total record count is
		// used below.
		OneClickFindVehicle.Request request = new OneClickFindVehicle.Request();
		request.setStartAdress(from);
		request.setArriveAdress(to);
		request.setSourceTime(time);
		request.setVehicleMode(modelCode);
		request.setVehicleLong(lenCode);
		request.setIsBack(return_car.isChecked() ? "0" : "");
		
		request.setSysSource("3");
		request.setPage("1");
		request.setPageSize("20");
		request.setSortType("");
		request.setRowName("");
		request.setOrderby("");
		
		ApiCaller.call(this, "vehicle/api/oper/oneClickFindVehicle", request, 
				false, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
			@Override
			protected void onOk(Object data) {
				super.onOk(data);
				OneClickFindVehicle.Response d = (OneClickFindVehicle.Response)data;
				tvCount.setText("" + d.getTotalRecord());
			}
		});
	}
	
	@Override
	public void onLocationGet(int ecode, AMapLocation location) {
		// dlg was created by requestLoc; on a non-zero ecode only the dialog closes and both
		// fields stay unchanged.
		dlg.dismiss();
		if (ecode == 0) {
			// The text is the province, a space and the city with every "市" removed, so a city
			// "C市" in province P gives "P C".
			String ssq = location.getProvince() + " " + location.getCity().replace("市", "");
			if (fromOrTo == FROM) {
				tvFrom.setText(ssq);
			} 
			else {
				tvTo.setText(ssq);
			}
			updateCount();
		} 
	}
}
