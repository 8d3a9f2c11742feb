/*
 * Shared form for one People record that subclasses finish by giving the title and a contact
 * picker. setup loads the People passed under EXTRA into the views and wires the area picker and
 * the location button. Results from ChooseCity or a contact picker refill the views in
 * onActivityResult, and a location fix fills the area and street. Saving checks the fields, splits
 * the area text back into s__, _s_ and __q, and returns the People with RESULT_OK.
 */
package com.talnenix.kxtxmember.v36;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

abstract public class FillPeople extends ActivityWithTitleBar
		implements OnLocationGetListener {
	public static final String EXTRA = "EXTRA";
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; subclasses start
	 * their pickers with CONTACT.
	 */
	public static final int SSQ = 23;
	public static final int CONTACT = 24;
	/**
	 * Record being edited; a picked contact replaces it whole, and save writes the fields into
	 * whichever object it holds then.
	 */
	private People people;

	@ViewInject(R.id.et_name)
	private EditText et_name;
	@ViewInject(R.id.iv_contact)
	protected ImageView iv_contact;
	@ViewInject(R.id.et_mobile)
	protected EditText et_mobile;
	@ViewInject(R.id.tv_ssq)
	private TextView tv_ssq;
	@ViewInject(R.id.iv_auto_loc)
	private ImageView iv_auto_loc;
	@ViewInject(R.id.et_addr)
	private EditText et_addr;
	private CustomProgressDialog dlg;

	@Override
	protected int getLayout() {
		return R.layout.fill_people_v35;
	}

	@Override
	protected void findViews() {
		super.findViews();
		et_name = (EditText) findViewById(R.id.et_name);
		iv_contact = (ImageView) findViewById(R.id.iv_contact);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		tv_ssq = (TextView) findViewById(R.id.tv_ssq);
		iv_auto_loc = (ImageView) findViewById(R.id.iv_auto_loc);
		et_addr = (EditText) findViewById(R.id.et_addr);
	}
	
	@Override
	protected void setup() {
		super.setup();
		ViewUtils.inject(this);
		showBtnRight();
		people = (People) getIntent().getSerializableExtra(EXTRA);
		if (people == null) {
			people = new People();
		}

		// If no People was passed, an empty one is used, so the form starts blank.
		try {
			et_name.setText(people.name);
			et_mobile.setText(people.mobile);
			// The area line is the three parts joined by single spaces, e.g. "A B C"; with the
			// default empty parts it shows as two spaces, which trim turns empty on save.
			tv_ssq.setText(people.s__ + " " + people._s_ + " " + people.__q);
			et_addr.setText(people.addr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_ssq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 选择省市
				Intent i = new Intent(FillPeople.this, ChooseCity.class);
				i.putExtra("HIDE_UNLIMITED", true);
				startActivityForResult(i, SSQ);
			}
		});
		iv_auto_loc.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) { // 获取定位
						requestLoc();
					}
				}
		);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case SSQ:
				String ssq = data.getStringExtra("PRO_CITY_AREA");
				// A result with fewer than two space-separated parts has no city, so it is refused
				// with a toast and the old area text stays.
				if (ssq.split(" ").length < 2) {
					toast("省/市必选");
					break;
				}
				tv_ssq.setText(ssq);
				break;
			case CONTACT: // 选择联系人
				// The picked People replaces the current one, so anything the old record held,
				// such as addrId or door, is gone unless the pick carries it.
				people = (People) data.getSerializableExtra(EXTRA);
				et_name.setText(people.name);
				et_mobile.setText(people.mobile);
				tv_ssq.setText(people.s__ + " " + people._s_ + " " + people.__q);
				et_addr.setText(people.addr);
				break;
			}
		}
	}

	/**
	 * Created with the activity and stopped in onDestroy so location requests end with the screen.
	 */
	private LocationHelper locationHelper = new LocationHelper();
	
	@Override
	protected void onDestroy() {
		locationHelper.stop();
		super.onDestroy();
	}
	
	private void requestLoc() {
		// dlg is kept so onLocationGet can close it when the result arrives.
		dlg = CustomProgressDialog.createDialog(this, 1);
		dlg.setMessage("正在努力获取位置...");
		dlg.show();
		locationHelper.request(this, this);
	}

	@Override
	public void onLocationGet(int ecode, AMapLocation location) {
		// The dialog closes for any result; only ecode 0 fills the area from province, city and
		// district joined by spaces and the address from the street.
		dlg.dismiss();
		if (ecode == 0) { //获取成功
			dlg.dismiss();
			String ssq = location.getProvince() +
					" " + location.getCity() + " " + location.getDistrict();
			String addr = location.getStreet();
			tv_ssq.setText(ssq);
			et_addr.setText(addr);
		}
	}
	
	private String addrId;
	
	@Override
	protected String getBtnRightText() {
		return "保存";
	}

	@Override
	protected void onBtnRightClick(View view) {
		people.name = et_name.getText().toString().trim();
		people.mobile = et_mobile.getText().toString().trim();
		// A null addrId leaves people.addrId as it came in.
		if (addrId != null) {
			people.addrId = addrId;
		}
		String ssq = tv_ssq.getText().toString().trim();
		people.addr = et_addr.getText().toString().trim();
		// All four values must be non-empty after trimming, otherwise a toast shows and the screen
		// stays open.
		if (TextUtils.isEmpty(people.name) ||
				TextUtils.isEmpty(people.mobile) ||
				TextUtils.isEmpty(ssq) ||
				TextUtils.isEmpty(people.addr)) {
			toast("请填写完整");
		} else {
			// Splitting on single spaces: "P C D" sets s__=P, _s_=C, __q=D; "P C" sets only the
			// first two and keeps the previous __q.
			String[] arr = ssq.split(" ");
			if (arr.length < 2) {
				toast("请填写完整省/市");
			} else {
				people.s__ = arr[0];
				people._s_ = arr[1];
				if (arr.length > 2) {
					people.__q = arr[2];
				}
				Intent data = new Intent();
				data.putExtra(EXTRA, people);
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}

}
