/*
 * Fragment for the first step of a full-truck order: it collects the origin, the destination and
 * the shipping time, then hands a PartloadOrder to NewCarloadOrderStep2. A region comes from one
 * of two places. ChooseCity returns it through request codes 1 and 2. A LocationHelper fix also
 * supplies one, and flag decides which field that fix fills. On the first onResume the form is
 * either prefilled from a TruckOrderVo in the host activity's intent, or the origin is located
 * without a progress dialog.
 */
package com.talnenix.kxtxmember.huozhu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.ShowSelectTime_Car;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.order.businessModel.TruckOrderVo;

import java.util.Calendar;

public class FragNewCarloadOrder extends Fragment implements View.OnClickListener,
		ShowSelectTime_Car.SelectedTime, OnLocationGetListener {

	/**
	 * Key of the host activity's intent extra that may hold a TruckOrderVo to copy from; it is
	 * read only on the first onResume.
	 */
	public static final String COPY = "COTY";

	TextView tv_from;
	TextView tv_to;
	LinearLayout linear_start;
	LinearLayout linear_end;
	LinearLayout linear_time_sel;
	Button btn_ok;

	ImageView iv_from;
	ImageView iv_to;

	/**
	 * Built up across calls: autoFill sets the goods and phone fields, and onOkClick adds the
	 * from, to and time text before the whole object is sent as extra "extra".
	 */
	private PartloadOrder order = new PartloadOrder();
	String ssq_from;
	String ssq_to;
	private LocationHelper locationHelper = new LocationHelper();
	ProgressDialog dlg;

	/**
	 * 0 routes the next location result to the origin and 1 to the destination; it is set just
	 * before each requestLoc call.
	 */
	private int flag = 0;
	
	TextView tv_time;
	Calendar selectedTime = Calendar.getInstance();

	private static final String FMT = "yyyy-MM-dd HH:mm";

	/**
	 * Returns the message for the first empty field, checked in the order from, to, time, or ""
	 * when all three are present. For example, with from filled and to empty, the result is
	 * "请输入到达地" whatever the time holds.
	 */
	public String check(PartloadOrder o) {
		return TextUtils.isEmpty(o.fromSSQ) ? "请输入出发地" : TextUtils
				.isEmpty(o.toSSQ) ? "请输入到达地"
				: TextUtils.isEmpty(o.time) ? "请输入发货时间" : "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.new_carload_order_2, container,
				false);
		tv_from = (TextView) v.findViewById(R.id.tv_from);
		linear_start = (LinearLayout) v.findViewById(R.id.linear_start);
		tv_to = (TextView) v.findViewById(R.id.tv_to);
		linear_end = (LinearLayout) v.findViewById(R.id.linear_end);
		tv_time = (TextView) v.findViewById(R.id.tv_time);
		linear_time_sel = (LinearLayout) v.findViewById(R.id.linear_time_sel);
		btn_ok = (Button) v.findViewById(R.id.btn_ok);
		iv_from = (ImageView) v.findViewById(R.id.iv_from);
		iv_to = (ImageView) v.findViewById(R.id.iv_to);
		linear_start.setOnClickListener(this);
		linear_end.setOnClickListener(this);
		linear_time_sel.setOnClickListener(this);
		iv_from.setOnClickListener(this);
		iv_to.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that onLocationGet always has a non-null dialog to dismiss, even when
		// requestLoc(false) shows none.
		dlg = new ProgressDialog(getActivity());
		mgr = new AccountMgr(getActivity());
	}

	AccountMgr mgr;

	/**
	 * Writes "province city county address" text for both ends into the views. It does not set
	 * ssq_from or ssq_to, so the pickers still open with an empty preset, and the time is left for
	 * the user to choose.
	 */
	private void autoFill(TruckOrderVo vo) {
		tv_from.setText(vo.getConsignerProvince() + " " + vo.getConsignerCity()
				+ " " + vo.getConsignerCounty() + " "
				+ vo.getConsignerAddress());
		tv_to.setText(vo.getConsigneeProvince() + " " + vo.getConsigneeCity()
				+ " " + vo.getConsigneeCounty() + " "
				+ vo.getConsigneeAddress());
		order.fromTel = vo.getConsignerPhone();
		order.goodsName = vo.getCargoName();
		// String concatenation turns the cargo number into the String field.
		order.goodsCount = "" + vo.getCargoNumber();
		order.goodsWt = vo.getCargoWeight();
		order.goodsVol = vo.getCargoVolume();
		order.note = vo.getMessage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			onOkClick();
			break;
		case R.id.linear_start:
			// Request code 1 marks the origin picker and 2 the destination picker; the current
			// value goes in as "ADDRS", with null replaced by "".
			Intent i_from = new Intent(getActivity(), ChooseCity.class);
			i_from.putExtra(
					"ADDRS",
					StringUtils.IsEmptyOrNullString(ssq_from) ? "" : ssq_from);
			startActivityForResult(i_from, 1);
			break;
		case R.id.linear_end:
			Intent i_to = new Intent(getActivity(), ChooseCity.class);
			i_to.putExtra("ADDRS",
					StringUtils.IsEmptyOrNullString(ssq_to) ? "" : ssq_to);
			startActivityForResult(i_to, 2);
			break;
		case R.id.iv_to:
			// The flag must be set before the request, because the callback reads it to pick the
			// target field.
			flag = 1;
			requestLoc(true);
			break;
		case R.id.iv_from:
			flag = 0;
			requestLoc(true);
			break;
		case R.id.linear_time_sel:
			ShowSelectTime_Car show = new ShowSelectTime_Car(getActivity(), this);
			show.showSelectTiemDialog();
			break;
		default:
			break;
		}
	}

	private void onOkClick() {
		// Values are read from the displayed text, so text from the picker, from a location fix or
		// from autoFill all count equally.
		order.fromSSQ = tv_from.getText().toString().trim();
		order.toSSQ = tv_to.getText().toString().trim();
		order.time = tv_time.getText().toString().trim();

		String err = check(order);
		if (!TextUtils.isEmpty(err)) {
			toast(err);
			return;
		}

		Intent i = new Intent(getActivity(), NewCarloadOrderStep2.class);
		i.putExtra("extra", order);
		startActivity(i);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves both fields unchanged.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				// The picked value updates both the label and the preset passed to the next
				// ChooseCity launch.
				ssq_from = data.getStringExtra("PRO_CITY_AREA");
				tv_from.setText(ssq_from);
				break;
			case 2:
				ssq_to = data.getStringExtra("PRO_CITY_AREA");
				tv_to.setText(ssq_to);
				break;
			default:
				break;
			}
		}
	}

	private void toast(String txt) {
		Toast.makeText(getActivity(), txt, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDestroy() {
		locationHelper.stop();

		super.onDestroy();
	}

	/**
	 * With showDlg true, dlg is replaced by a newly shown progress dialog; with false, the earlier
	 * dlg stays in place.
	 */
	private void requestLoc(boolean showDlg) {
		if (showDlg)
			dlg = ProgressDialog.show(getActivity(), "", "正在获取位置");
		locationHelper.request(getActivity(), this);
	}

	@Override
	public void onLocationGet(int ecode, AMapLocation location) {
		if (null != dlg) {
			dlg.dismiss();
		}
		if (ecode == 0) {
			// Only the first "市" is removed from the city name, so "杭州市" becomes "杭州" and the text
			// reads "浙江省 杭州 西湖区".
			String ssq = location.getProvince() + " "
					+ location.getCity().replace("市", "") + " "
					+ location.getDistrict();
			if (flag == 0) {
				tv_from.setText(ssq);
				ssq_from = ssq;
			} else {
				tv_to.setText(ssq);
				ssq_to = ssq;
			}
		}
	}

	private String getNow() {
		return DateFormat.format(FMT, Calendar.getInstance()).toString();
	}

	private long hack = 0;

	// 只在第一次onResume时填充数据或定位
	private long resumeCounter = 0;

	@Override
	public void onResume() {
		super.onResume();
		// The pre-increment makes the first resume count as 1, so returning from ChooseCity or
		// from the next step does not overwrite what the user entered.
		if (1 == ++resumeCounter) {
			TruckOrderVo zc = (TruckOrderVo) getActivity().getIntent()
					.getSerializableExtra(COPY);

			if (null == zc) {
				flag = 0;
				requestLoc(false);
			} else {
				autoFill(zc);
			}
		}
	}

	/**
	 * Only the display string is used; it reaches order.time when OK is pressed.
	 */
	@Override
	public void selectedCallTime(String time, String data, String Real_date,
			String Real_time) {
		tv_time.setText(time);
	}
}
