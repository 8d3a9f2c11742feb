/*
 * Base screen for entering one party of an order: name, mobile, province-city-district and street
 * address. A people cache arrives as JSON in the "arg" extra and fills the fields. The region can
 * come from a city picker, an address-book pick or the device location, and each result lands in
 * the same views. Saving copies the views back into the cache and returns it as JSON under "arg"
 * with RESULT_OK. Subclasses set the title and choose which address book pickPeople opens.
 */
package com.talnenix.kxtxmember.ui.carload.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.ui.AddrBookFrag;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;

/**
 * 填人
 * <p>
 * 电话|姓名|省市区|详细地址
 */
public abstract class FillPeople extends RootActivity implements OnLocationGetListener {

	private static final int PICK_SSQ = 2;
	/**
	 * Protected so subclasses launch their pickers with the request code that onActivityResult
	 * routes to fillPeople.
	 */
	protected static final int PICK_NAME = 0;
	protected ImageView auto_loc;
	protected EditText etName, etMobile, etAddr;
	protected TextView tvSsq;

	protected TextView tvTitle;
	protected Button btnRight;
	private CustomProgressDialog dlg;
	/**
	 * Parsed in autoFill and overwritten field by field in collectValFromUI before being
	 * serialized on save.
	 */
	protected NewOrderV31.Cache.People cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fill_people);
		findViews();
		// Subclasses replace this text after super.onCreate returns.
		tvTitle.setText("todo");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("保存");
		autoFill();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.title);
		btnRight = (Button) findViewById(R.id.btn_right);
		etName = (EditText) findViewById(R.id.name);
		etMobile = (EditText) findViewById(R.id.mobile);
		tvSsq = (TextView) findViewById(R.id.ssq);
		auto_loc = (ImageView) findViewById(R.id.auto_loc);
		etAddr = (EditText) findViewById(R.id.addr);
	}

	/** 自动填充 */
	protected void autoFill() {
		String json = getIntent().getStringExtra("arg");
		try {
			cache = JSON.parseObject(json, NewOrderV31.Cache.People.class);
		} catch (Exception e) {
			return;
		}
		if (cache.name != null) {
			etName.setText(cache.name);
		}
		if (cache.mobile != null) {
			etMobile.setText(cache.mobile);
		}
		if (cache.ssq != null) {
			tvSsq.setText(cache.ssq);
		}
		if (cache.addr != null) {
			etAddr.setText(cache.addr);
		}
	}

	@Override
	public void onLocationGet(int code, AMapLocation arg) {
		dlg.dismiss();
		// The dialog is closed for every result, but the fields change only on code 0; the region
		// is built as province, city and district joined by single spaces.
		if (code == 0) {
			dlg.dismiss();
			/* 填充到我的位置 */
			String ssq = arg.getProvince() + " " + arg.getCity() + " " + arg.getDistrict();
			String street = arg.getStreet();
			tvSsq.setText(ssq);
			etAddr.setText(street);
		}
	}

	/**
	 * Held for the activity's lifetime so onDestroy can stop any request still running.
	 */
	private LocationHelper locationHelper = new LocationHelper();

	@Override
	protected void onDestroy() {
		locationHelper.stop();
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_right:
			/* 封装结果 */
			collectValFromUI();
			String json = JSON.toJSONString(cache);
			Intent it = new Intent();
			it.putExtra("arg", json);
			setResult(RESULT_OK, it);
			onBackPressed();
			break;
		case R.id.ssq:
			startActivityForResult(new Intent(this, ChooseCity.class), PICK_SSQ);
			break;
		case R.id.auto_loc:
			requestLoc();
			break;
		case R.id.pick_name:
			pickPeople();
			break;
		default:
			break;
		}
	}

	/** 抽象个方法，区分发货人、收货人 */
	protected abstract void pickPeople();

	protected void collectValFromUI() {
		cache.name = etName.getText().toString().trim();
		cache.mobile = etMobile.getText().toString().trim();
		cache.ssq = tvSsq.getText().toString().trim();
		// The address is stored as typed, unlike the other three fields, which are trimmed.
		cache.addr = etAddr.getText().toString();
	}

	/** 请求位置 */
	private void requestLoc() {
		// A new dialog is created for each request and stays up until onLocationGet dismisses it.
		dlg = CustomProgressDialog.createDialog(this, 1);
		dlg.setMessage("正在努力获取位置...");
		dlg.show();
		locationHelper.request(this, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers are ignored, leaving the fields as they were.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case PICK_SSQ:
				String result = data.getStringExtra("PRO_CITY_AREA");
				tvSsq.setText(result);
				break;
			case PICK_NAME:
				String json = data.getStringExtra("arg");
				AddrBookFrag.Res1.Item carr = JSON.parseObject(json, AddrBookFrag.Res1.Item.class);
				fillPeople(carr);
				break;
			}
		}
	}

	/**
	 * Overwrites all four fields from the picked entry; the cache itself changes only when the
	 * user saves.
	 */
	protected void fillPeople(AddrBookFrag.Res1.Item item) {
		etName.setText(item.name);
		etMobile.setText(item.phone);
		tvSsq.setText(item.area);
		etAddr.setText(item.detailAddress);
	}
}
