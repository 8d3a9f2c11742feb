/*
 * Collects order-search filters (type, status, date range, district and cargo name) and hands them
 * back to the calling screen as result extras. initPages routes every tap to onClickListener. That
 * handler opens a spinner dialog, a date picker, the city chooser or a location request, and each
 * of these fills one text view. Spinner rows send their taps back through onClickListener with the
 * row text stored as the view tag, and dateType tells the shared date callback which field to
 * fill. Search then maps the shown type and status labels to codes through the static maps, widens
 * the dates to whole days and finishes with RESULT_OK.
 */
package com.talnenix.kxtxmember.v35h;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

@ContentView(R.layout.order_search_v35)
public class MyOrder_Search extends BaseActivity implements OnLocationGetListener, DatePickerDialog.OnDateSetListener{
	//********************常量定义********************//
	public static final String TYPE = "TYPE";
	/**
	 * These keys, together with TYPE above, name the extras that Search puts into the result
	 * intent, so the caller reads the filters back under the same names.
	 */
	public static final String STATE = "STATE";
	public static final String TYPE_NAME = "TYPE_NAME";
	public static final String STATE_NAME = "STATE_NAME";
	public static final String BEGIN = "BEGIN";
	public static final String END = "END";
	public static final String ADDR = "ADDR";
	public static final String NAME = "NAME";
	private static final int ADD = 0;
	

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.but_search)
	private TextView but_search;
	@ViewInject(R.id.txt_type)
	private TextView txt_type;
	@ViewInject(R.id.txt_status)
	private TextView txt_status;
	@ViewInject(R.id.order_beginTime)
	private TextView order_beginTime;
	@ViewInject(R.id.order_endTime)
	private TextView order_endTime;
	@ViewInject(R.id.txt_district)
	private TextView txt_district;
	@ViewInject(R.id.but_Loc)
	private ImageView but_Loc;
	@ViewInject(R.id.txt_cargo_name)
	private EditText txt_cargo_name;

	//********************变量定义********************//
	private int status = ADD;

	/**
	 * Maps each label shown for an order type to the code sent back. The map is filled once in the
	 * static block; a label not present makes get return null, so the TYPE extra would carry null.
	 */
	private static HashMap<String, String> order_type_map;
	
	private static HashMap<String, String> order_items_status_map;

	/**
	 * A new dialog replaces this field on each type or status tap, so the txt_content case in
	 * onClickListener always writes into the list that is currently open.
	 */
	private spiner_dialog dialog; // 订单类型下拉试框

	/**
	 * Both calendars are created in initPages before any date can be picked, because the picker
	 * callback calls set on them; Search reads the text views, not these calendars.
	 */
	Calendar selectedTime_begin; // 开始时间
	Calendar selectedTime_end; // 结束时间
	/**
	 * Stays at -1 until a date field is tapped, and any other value makes the picker callback
	 * change nothing.
	 */
	private int dateType = -1; //1 - 开始，2 - 结束日期
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private CustomProgressDialog dlg;
	private CustomProgressDialog longDlg;
	
	//****************** 高德地图定位 ******************//
	private LocationHelper locationHelper = new LocationHelper();

	@Override
	public void initPages() {
		title.setText("搜索");		
		selectedTime_begin = Calendar.getInstance();
		selectedTime_end = Calendar.getInstance();
		
		back.setOnClickListener(this);
		txt_district.setOnClickListener(this);
		but_Loc.setOnClickListener(this);
		order_beginTime.setOnClickListener(this);
		order_endTime.setOnClickListener(this);
		but_search.setOnClickListener(this);
		txt_type.setOnClickListener(this);
		txt_status.setOnClickListener(this);
		
		// Starts with a default range from three days ago up to today.
		fill_today(); // 开始、结束日期	
	}
	
	/**
	 * Builds yyyy-MM-dd text with zero padding, so a month value of 3 is shown as "03" and a day
	 * of 12 stays "12".
	 */
	private void fill_today(){
		//********* 开始日期
		Calendar c_begin = Calendar.getInstance();
		// Calendar.add carries across month and year boundaries, so three days before the first of
		// a month falls in the previous month.
		c_begin.add(Calendar.DAY_OF_MONTH, -3);
		int mYear_be = c_begin.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added before display.
		int mMonth_be = c_begin.get(Calendar.MONTH) + 1;
		int mDay_be = c_begin.get(Calendar.DAY_OF_MONTH);
		String month_be = mMonth_be < 10 ? "0" + mMonth_be : "" + mMonth_be;
		String day_be = mDay_be < 10 ? "0" + mDay_be : "" + mDay_be;
		
		//********* 结束日期
		Calendar c_end = Calendar.getInstance();		
		int mYear_end = c_end.get(Calendar.YEAR);
		int mMonth_end = c_end.get(Calendar.MONTH) + 1;
		int mDay_end = c_end.get(Calendar.DAY_OF_MONTH);
		String month_end = mMonth_end < 10 ? "0" + mMonth_end : "" + mMonth_end;
		String day_end = mDay_end < 10 ? "0" + mDay_end : "" + mDay_end;
		
		order_beginTime.setText(mYear_be + "-" + month_be + "-" + day_be);
		order_endTime.setText(mYear_end + "-" + month_end + "-" + day_end);
	}
	
	/** 选择日期对话框 */
	private void pickDate() {
		// The picker always opens on today, whatever date the field currently shows.
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
				// Only the displayed text uses the shifted month; the calendars below get the raw
				// zero-based selectedmonth, which matches Calendar's own numbering.
				int mMonth = selectedmonth + 1;								
				String month = mMonth < 10 ? "0" + mMonth : "" + mMonth;
				String day = selectedday < 10 ? "0" + selectedday : "" + selectedday;
				if(dateType == 1){
					//******** 开始日期
					selectedTime_begin.set(Calendar.YEAR, selectedyear);
					selectedTime_begin.set(Calendar.MONTH, selectedmonth);
					selectedTime_begin.set(Calendar.DAY_OF_MONTH, selectedday);
					order_beginTime.setText(selectedyear + "-" + month + "-" + day);
				}else if(dateType == 2){
					//******** 结束日期
					selectedTime_end.set(Calendar.YEAR, selectedyear);
					selectedTime_end.set(Calendar.MONTH, selectedmonth);
					selectedTime_end.set(Calendar.DAY_OF_MONTH, selectedday);
					order_endTime.setText(selectedyear + "-" + month + "-" + day);
				}				
			}

		}, mYear, mMonth, mDay);
		datePicker.setTitle("请选择日期");
		datePicker.show();
	}


	/**
	 * Left empty; the picker in pickDate uses its own anonymous listener instead.
	 */
	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks leave the district unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			// 200 is the request code used when the district field launches ChooseCity.
			case 200: // 选择城市
				String city = data.getStringExtra("PRO_CITY_AREA");
				txt_district.setText(city);
				break;
			}
		}
	}
	
	/**
	 * Shows the progress dialog and keeps it in dlg before requesting, because onLocationGet
	 * dismisses dlg when the result arrives.
	 */
	private void requestLoc(){	
		//********* 高德地图定位		
		dlg = CustomProgressDialog.createDialog(this, 1);
		dlg.setMessage("正在努力获取位置...");
		dlg.show();

		locationHelper.request(this, this);
	}
	
	@Override
	public void onClickListener(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		// Comes from a row built in spiner_dialog.set_list; the row's tag holds the item text,
		// which is passed to the open dialog before it closes.
		case R.id.txt_content:
			dialog.setText((String) view.getTag());
			dialog.dismiss();
			break;
		case R.id.txt_district:
			Intent i = new Intent(mContext, ChooseCity.class);
			i.putExtra("CITY_NAME", true);
			startActivityForResult(i, 200);
			break;
		case R.id.but_Loc:
			// 高德地图定位
			requestLoc();
			break;
		case R.id.txt_type:
			// The string array supplies the rows, and the target text view decides the dialog
			// title and which row is highlighted.
			dialog = new spiner_dialog(getResources().getStringArray(R.array.my_order_items_type),txt_type);
			dialog.set_list();
			dialog.show();
			break;
		case R.id.txt_status:
			dialog = new spiner_dialog(getResources().getStringArray(R.array.my_order_items_status),txt_status);
			dialog.set_list();
			dialog.show();
			break;
		case R.id.order_beginTime: // 开始日期
			dateType = 1;
			pickDate();
			break;
		case R.id.order_endTime: // 结束日期
			dateType = 2;
			pickDate();
			break;
		case R.id.but_search: // 搜索
			Search();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each empty field becomes "". A begin text "X" becomes "X 00:00:00" and an end text "Y"
	 * becomes "Y 23:59:59", so the range covers both days in full.
	 */
	private void Search(){
		String order_type = order_type_map.get(txt_type.getText().toString());
		String order_status = order_items_status_map.get(txt_status.getText().toString());
		String begin = TextUtils.isEmpty(order_beginTime.getText().toString()) ? "" : order_beginTime
				.getText().toString() + " 00:00:00";
		String end = TextUtils.isEmpty(order_endTime.getText().toString()) ? "" : order_endTime
				.getText().toString() + " 23:59:59";
		String addr = TextUtils.isEmpty(txt_district.getText().toString()) ? "" : txt_district
				.getText().toString();
		String name = TextUtils.isEmpty(txt_cargo_name.getText().toString()) ? "" : txt_cargo_name
				.getText().toString();
		
		Intent intent = new Intent();
		// Both the code (TYPE, STATE) and the shown label (TYPE_NAME, STATE_NAME) are returned, so
		// the caller can query by code and still show the label.
		intent.putExtra(TYPE, order_type);
		intent.putExtra(STATE, order_status);		
		intent.putExtra(TYPE_NAME, txt_type.getText().toString());
		intent.putExtra(STATE_NAME, txt_status.getText().toString());		
		intent.putExtra(BEGIN, begin);
		intent.putExtra(END, end);
		intent.putExtra(ADDR, addr);
		intent.putExtra(NAME, name);
		
		// The result is set before onBackPressed so it is already in place when the screen closes.
		setResult(RESULT_OK, intent);
		onBackPressed();
	}
	
	public class spiner_dialog extends Spiner_Dialog {
		public spiner_dialog(String[] _mItems, TextView txt_parent) {
			super(MyOrder_Search.this, R.style.Dialog_MyOrder_Search,
					R.layout.myorder_search_dialog, R.layout.myorder_dialog_detail, _mItems);
			txt_callback = txt_parent;			
		}

		@Override
		public void show() {
			dialog.show();
		}

		@Override
		public void dismiss() {
			dialog.dismiss();
		}

		@Override
		public void set_list() {
			// Inflates one row per item into view_list, so rows are added each time this runs; the
			// click handler calls it once on each new dialog. A tap on the dialog root v closes
			// the dialog.
			LinearLayout view_list = (LinearLayout) v.findViewById(R.id.view_list);
			TextView txt_content_title = (TextView) v.findViewById(R.id.txt_content_title);
			txt_content_title.setText(txt_callback.getId() == R.id.txt_type ? "类型" : "状态");
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});			
			LinearLayout L;
			TextView T;
			for (int i = 0; i < mItems.length; i++) {
				L = (LinearLayout) MyOrder_Search.this.getLayoutInflater().inflate(_Detail_Layout, null);
				T = (TextView) L.findViewById(R.id.txt_content);
				T.setText(mItems[i]);
				T.setTag(mItems[i]);
				// Highlights the row whose text equals the field's current value.
				if(mItems[i].equals(txt_callback.getText().toString())){
					T.setTextColor(MyOrder_Search.this.getResources().getColor(R.color.color0));		
				}	
				// Row taps go to the activity's onClickListener, which handles them under the
				// txt_content case.
				T.setOnClickListener(MyOrder_Search.this);
				view_list.addView(L);
			}			
		}
	}
	
	//****************** 高德地图定位 ******************//	
	@Override
	public void onLocationGet(int ecode, AMapLocation location) {
		// The progress dialog is closed first, whether the location request worked or not.
		dlg.dismiss();
		if (ecode == 0) {
			// Joining with "" turns a null result into the text "null", so both a null value and a
			// literal "null" become an empty string.
			String address = (location.getProvince() + "").equals("null") ? "" : location.getProvince();
			String city = (location.getCity() + "").equals("null") ? "" : location.getCity();
			String distict = (location.getDistrict() + "").equals("null") ? "" : location.getDistrict();
			// Strips a trailing 市 from the city name, so a name ending in 市 loses only that last
			// character.
			if((city.length() > 0) && city.substring(city.length()-1, city.length()).equals("市")){
				city = city.substring(0, city.length() - 1);
			}
			// Parts are joined by single spaces, so an empty part leaves a double or edge space in
			// the text.
			String province_city_area = address + " " + city + " " + distict;			
			txt_district.setText(province_city_area);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Location updates are stopped before the base class tears the activity down.
		locationHelper.stop();
		super.onDestroy();
	}
	
	//********************静态数组********************//
    static {
    	/********* 订单类型 hashmap********/
    	order_type_map = new HashMap<String, String>();
        // Keys must match the string-array entries exactly, because Search looks up the text
        // view's text as it is shown.
        order_type_map.put("全部", "");
        order_type_map.put("我的发货", "1");
        order_type_map.put("我的收货", "2");
        order_type_map.put("长途货运", "3");
        order_type_map.put("同城货运", "4");
        order_type_map.put("共同配送", "5");      
        
        /********* 订单状态 hashmap********/
        order_items_status_map = new HashMap<String, String>();
        // Same rule as above for the status labels, which come from the my_order_items_status
        // array.
        order_items_status_map.put("全部状态", "");
        order_items_status_map.put("待承接", "1");
        order_items_status_map.put("承运中", "2");
        order_items_status_map.put("已签收", "3");
        order_items_status_map.put("已拒绝", "4");
        order_items_status_map.put("已过期", "5");
    }
}
