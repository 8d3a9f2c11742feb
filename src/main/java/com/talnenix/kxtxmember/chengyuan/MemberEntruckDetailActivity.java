/*
 * Shows one car-load record fetched by its loadingId, and lets the user edit it, open its waybills
 * or send the car off. onCreate binds the views and reads loadingId from the intent. Each onResume
 * then schedules ReqApi 500 ms later, and a successful fetch stores the response in bean and calls
 * updateCarInfoUI to fill driver, vehicle, route stops, fees, payment type, remark and the depart
 * button. The edit, waybill and depart click branches read bean, so they depend on a fetch having
 * completed. The depart request posts the loadingId with the account's org or user id and closes
 * the screen when the reply carries the success code.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.MemberCarLoadRequest;
import com.talnenix.kxtxmember.bean.MemberCarLoadResp;
import com.talnenix.kxtxmember.bean.MemberCarLoadResponseBean;
import com.talnenix.kxtxmember.bean.MemberDepart;
import com.talnenix.kxtxmember.bean.RouteCity;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.DateUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IResponse;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as its own click listener, and onClick dispatches by view id.
 */
public class MemberEntruckDetailActivity extends RootActivity implements
		View.OnClickListener {

	private TextView entruck_detail_carnum_tv;
	private TextView entruck_detail_carnum_time;
	private TextView mem_com_carinfo_rl_tv;
	private TextView mem_com_start_endcity_ll_start_name_tv;
	private RelativeLayout entruck_detail_waybill_rl;
	private TextView entruck_detail_waybill_count;
	private TextView entruck_detail_totalfee_tv;
	private TextView entruck_detail_payway_tv;
	private TextView entruck_detail_preparfee;
	private TextView entruck_detail_arrivefee;
	private TextView entruck_detail_retrivefee;
	private TextView entruck_detail_remaker;
	private TextView mem_com_start_endcity_ll_end_add;
	private EditText mem_com_carinfo_rl_ed;
	private EditText mem_com_start_endcity_ll_end_ed;
	private LinearLayout mem_com_start_endcity_ll_ll;
	private RelativeLayout entruck_detail_feedetail_rl;
	private TextView entruck_detail_submit_tv;
    private ScrollView entruck_detail_sv;
	private LayoutInflater layoutInflater;
	/**
	 * Number dialled when the contact text is tapped; updateCarInfoUI sets it to the driver phone,
	 * or to the car owner phone when the driver name is empty.
	 */
	String phoneNum = "";
	/**
	 * Formats fee amounts with two decimals, e.g. 12.5 becomes 12.50 and 0.5 becomes 0.50.
	 */
	private DecimalFormat df = new DecimalFormat("#0.00");
	/**
	 * Middle route-stop rows inflated by the last updateCarInfoUI, kept so the next refresh can
	 * remove them before adding new ones; without this each refetch would stack duplicate stops.
	 */
	private ArrayList<View> tempViews = new ArrayList<View>();
	/**
	 * Latest car-load response; it is null until the first fetch succeeds, and is replaced by
	 * every later successful fetch.
	 */
	private MemberCarLoadResponseBean bean;
	/**
	 * Key of the record to show, taken from the intent only when non-empty; if it is absent,
	 * onResume never fetches.
	 */
	private String loadingId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_entruck_detail);

		((TextView) findViewById(R.id.title_tv)).setText("车单信息");
		findViewById(R.id.back_iv).setOnClickListener(this);
		findViewById(R.id.title_tv).setOnClickListener(this);

		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("修改");
		btn_right.setOnClickListener(this);

		entruck_detail_sv = (ScrollView) findViewById(R.id.entruck_detail_sv);
		entruck_detail_carnum_tv = (TextView) findViewById(R.id.entruck_detail_carnum_tv);
		entruck_detail_carnum_time = (TextView) findViewById(R.id.entruck_detail_carnum_time);
		mem_com_carinfo_rl_ed = (EditText)findViewById(R.id.mem_com_carinfo_rl_ed);
		mem_com_carinfo_rl_tv = (TextView) findViewById(R.id.mem_com_carinfo_rl_tv);
		mem_com_start_endcity_ll_start_name_tv = (TextView) findViewById(R.id.mem_com_start_endcity_ll_start_name_tv);
		entruck_detail_waybill_rl = (RelativeLayout) findViewById(R.id.entruck_detail_waybill_rl);
		entruck_detail_waybill_rl.setOnClickListener(this);
		entruck_detail_waybill_count = (TextView) findViewById(R.id.entruck_detail_waybill_count);
		ImageView jiantou_end = (ImageView) findViewById(R.id.mem_com_start_endcity_ll_end_jiantou);
		
		jiantou_end.setVisibility(View.GONE);
		entruck_detail_totalfee_tv = (TextView) findViewById(R.id.entruck_detail_totalfee_tv);
		entruck_detail_payway_tv = (TextView) findViewById(R.id.entruck_detail_payway_tv);
		entruck_detail_preparfee = (TextView) findViewById(R.id.entruck_detail_preparfee);
		entruck_detail_arrivefee = (TextView) findViewById(R.id.entruck_detail_arrivefee);
		entruck_detail_retrivefee = (TextView) findViewById(R.id.entruck_detail_retrivefee);
		entruck_detail_remaker = (TextView) findViewById(R.id.entruck_detail_remaker);
		mem_com_start_endcity_ll_end_add = (TextView) findViewById(R.id.mem_com_start_endcity_ll_end_add);
		mem_com_start_endcity_ll_end_ed = (EditText) findViewById(R.id.mem_com_start_endcity_ll_end_ed);
		mem_com_start_endcity_ll_ll = (LinearLayout) findViewById(R.id.mem_com_start_endcity_ll_ll);
		entruck_detail_feedetail_rl = (RelativeLayout) findViewById(R.id.entruck_detail_feedetail_rl);
		entruck_detail_submit_tv = (TextView) findViewById(R.id.entruck_detail_submit_tv);

		entruck_detail_submit_tv.setOnClickListener(this);

		if (getIntent() != null
				&& !TextUtils.isEmpty(getIntent().getStringExtra("loadingId"))) {
			loadingId = getIntent().getStringExtra("loadingId");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The call runs on the main thread 500 ms after every resume, so returning from the edit
		// or waybill screen triggers a fresh fetch.
		if (!TextUtils.isEmpty(loadingId)){
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ReqApi(loadingId);
				}
			}, 500);
		}
	}

	private void ReqApi(String loadingId) {
		MemberCarLoadRequest req = new MemberCarLoadRequest();
		req.setLoadingId(loadingId);
		// Sends the loadingId to the load-info endpoint. The listener given to AHandler calls
		// onBackPressed when clicked, and onOk drops the result if the activity is already
		// finishing.
		ApiCaller.call(this, "order/api/load/getCarLoadInfo", req, true,
				false, new ApiCaller.AHandler(this, MemberCarLoadResp.class, true, null,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								MemberEntruckDetailActivity.this.onBackPressed();
							}
						}) {

					@Override
					protected void onOk(Object data) {
						if (!MemberEntruckDetailActivity.this.isFinishing()) {
							bean = (MemberCarLoadResponseBean) data;
							if (bean != null) {
								updateCarInfoUI(bean);
							}
						}
					}
				});
	}

	/**
	 * Fills the detail sections from one response; because it runs again after each fetch, it
	 * first removes the route rows built by the previous call.
	 */
	private void updateCarInfoUI(MemberCarLoadResponseBean bean) {
		entruck_detail_sv.setVisibility(View.VISIBLE);
		entruck_detail_carnum_tv.setText("车单号："+bean.getLoadingNo());
		findViewById(R.id.mem_com_carinfo_rl_iv).setVisibility(View.INVISIBLE);
		// An empty send time leaves that line at its layout visibility; only a non-empty value
		// shows it with the 发车时间 prefix.
		if (!TextUtils.isEmpty(bean.getSendTime())) {
			entruck_detail_carnum_time.setVisibility(View.VISIBLE);
			entruck_detail_carnum_time.setText("发车时间："+bean.getSendTime());
		}
		// The field shows the driver name and phone when a driver name exists, otherwise the car
		// owner's; phoneNum follows the same choice, so a tap dials the number being shown.
		if (!TextUtils.isEmpty(bean.getDriverName())) {
			mem_com_carinfo_rl_ed.setText(bean.getDriverName() + "  "
					+ bean.getDriverPhone());
			phoneNum = bean.getDriverPhone();
		} else {
			mem_com_carinfo_rl_ed.setText(bean.getCarOwnerName() + "  "
					+ bean.getCarOwnerPhone());
			phoneNum = bean.getCarOwnerPhone();
		}
		mem_com_carinfo_rl_ed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.call(MemberEntruckDetailActivity.this,phoneNum);
			}
		});
		mem_com_carinfo_rl_tv.setVisibility(View.VISIBLE);
		// Example: plate X, type 厢式 and length 9.6 give "X   车型:厢式(9.6米)"; an empty type gives "X
		// 车型:无(米)" and ignores the length.
		mem_com_carinfo_rl_tv.setText(bean.getVehicleNo()
				+ "   车型:"
				+ (TextUtils.isEmpty(bean.getVehicleType()) ? "无(米)" : bean
						.getVehicleType() + "(" + bean.getVehicleLengthName()
						+ "米)"));
		entruck_detail_waybill_count
				.setText(bean.getWaybillNumber()+ "票");

		// 清除
		if (tempViews.size() > 0) {
			for (int j = 0; j < tempViews.size(); j++) {
				mem_com_start_endcity_ll_ll
						.removeView(tempViews.get(j));
			}
			tempViews.clear();
		}

		if (bean.getRouteList() != null && bean.getRouteList().size() > 0) {
			// Sorts the route list in place by ascending routeOrder, so index 0 is the start and
			// the last index is the end in the loop below.
			Collections.sort(bean.getRouteList(), new Comparator<RouteCity>(){
				@Override
				public int compare(RouteCity o1, RouteCity o2) {
					return o1.getRouteOrder() < o2.getRouteOrder() ? -1 : 1;
				}
			});
			// The child count is taken once, before any insertion. Each middle stop row is added
			// after the rows added before it, ahead of what was the last child (appended when the
			// container starts empty). With a single route entry, only the start row is set.
			int totalSize = mem_com_start_endcity_ll_ll.getChildCount();
			if (layoutInflater == null)
				layoutInflater = LayoutInflater.from(this);
			for (int i = 0; i < bean.getRouteList().size(); i++) {
				RouteCity item = bean.getRouteList().get(i);
				// For three sorted stops A, B and C, A fills the start label, C fills the end city
				// and point fields, and only B gets an inflated row.
				if (i == 0) {
					mem_com_start_endcity_ll_start_name_tv
							.setText(item.getRouteCityName());
				} else if (i == bean.getRouteList().size() - 1) {
					mem_com_start_endcity_ll_end_ed
							.setText(item.getRouteCityName());
					mem_com_start_endcity_ll_end_add
							.setText(item.getRoutePointName());
				} else {
					View view = layoutInflater.inflate(
							R.layout.address_item,
							mem_com_start_endcity_ll_ll, false);
					// Example: with 3 existing children the base index is 2, so the first middle
					// row goes at 2 and the second at 3, which keeps them in route order.
					mem_com_start_endcity_ll_ll.addView(view,
							Math.max(totalSize - 1, 0) + tempViews.size());
					tempViews.add(view);

					EditText address_item_ed = (EditText) view
							.findViewById(R.id.address_item_ed);
					TextView address_item_addr = (TextView) view
							.findViewById(R.id.address_item_addr);
					address_item_ed.setText(item.getRouteCityName());
					address_item_addr.setText(item.getRoutePointName());
				}
			}
		}
		// A missing or non-positive total shows 0.00 and hides the whole fee breakdown; only a
		// positive total shows the prepaid, arrival and return amounts. A non-numeric string makes
		// the BigDecimal constructor throw NumberFormatException.
		if (TextUtils.isEmpty(bean.getTotalFee())
				|| new BigDecimal(bean.getTotalFee()).doubleValue() <= 0) {
			DateUtils.setFeeDetail(
					MemberEntruckDetailActivity.this, "车费合计：¥", "0.00",
					entruck_detail_totalfee_tv, R.color.color0, true);
			entruck_detail_feedetail_rl.setVisibility(View.GONE);
		} else {
			entruck_detail_feedetail_rl.setVisibility(View.VISIBLE);
			DateUtils.setFeeDetail(
					MemberEntruckDetailActivity.this, "车费合计：¥",
					bean.getTotalFee(), entruck_detail_totalfee_tv,
					R.color.color0, true);

			// Each part fee follows the same rule: an empty value or one at or below zero prints
			// 0.00, otherwise df formats it, e.g. "150.5" prints 预付金额：150.50.
			if (TextUtils.isEmpty(bean.getCurrentFee())
					|| new BigDecimal(bean.getCurrentFee())
							.doubleValue() <= 0)
				entruck_detail_preparfee.setText("预付金额：0.00");
			else
				entruck_detail_preparfee.setText("预付金额："
						+ df.format(new BigDecimal(bean.getCurrentFee())));

			if (TextUtils.isEmpty(bean.getArriveFee())
					|| new BigDecimal(bean.getArriveFee())
							.doubleValue() <= 0)
				entruck_detail_arrivefee.setText("到付金额：0.00");
			else
				entruck_detail_arrivefee.setText("到付金额："
						+ df.format(new BigDecimal(bean.getArriveFee())));

			if (TextUtils.isEmpty(bean.getReturnFee())
					|| new BigDecimal(bean.getReturnFee())
							.doubleValue() <= 0)
				entruck_detail_retrivefee.setText("回付金额：0.00");
			else
				entruck_detail_retrivefee.setText("回付金额："
						+ df.format(new BigDecimal(bean.getReturnFee())));
		}

		// Only account types 1, 3 and 4 set a payment label; any other value leaves the text from
		// the layout or from a previous fill.
		if (1 == bean.getAccountType()) {
			entruck_detail_payway_tv.setText("现金支付");
		} else if (3 == bean.getAccountType()) {
			entruck_detail_payway_tv.setText("结算账户支付");
		} else if (4 == bean.getAccountType()) {
			entruck_detail_payway_tv.setText("油卡支付");
		}

		if (!TextUtils.isEmpty(bean.getRemark())) {
			entruck_detail_remaker.setText(bean.getRemark());
		} else {
			entruck_detail_remaker.setText("无");
		}

		// The depart button is shown only for status 12 and hidden for every other status.
		if (12 == bean.getStatus()) {
			entruck_detail_submit_tv.setVisibility(View.VISIBLE);
		} else {
			entruck_detail_submit_tv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_iv:
			onBackPressed();
			break;
			
		case R.id.btn_right:
			Umeng_Util.umengAnalysisHasnotMap(this, "chengyuan_xiugaichedan");
			// Opens the edit screen in modify mode (isBuild false) with the current bean, which is
			// still null if no fetch has succeeded.
			MemberNewEntruckActivity.startMemberNewEntruckActivity(this, false, bean);
			break;

		case R.id.entruck_detail_waybill_rl:
			// Opens the waybill screen for this load with request code 10, passing the status as a
			// string; the onResume refetch updates the count on return.
			ReLoadWayBillDetailActivity.startActivityForResult(this, 10, bean.getLoadingId(), bean.getLoadingNo(),""+bean.getStatus());
			break;

		case R.id.entruck_detail_submit_tv:
			Umeng_Util.umengAnalysisHasnotMap(this, "chengyuan_fache");
			// The depart request carries the current loadingId and the org id, or user id, that
			// AccountMgr reports.
			MemberDepart req = new MemberDepart();
			req.setLoadingId(bean.getLoadingId());
			
			AccountMgr mgr = new AccountMgr(this);
			req.setOrgId(mgr.getOrgIdOrUserId());
			ApiCaller.call(this, "order/api/load/startCar", req,
					true, false, new ApiCaller.AHandler(this, MemberCarLoadResp.class,
							true, null, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									MemberEntruckDetailActivity.this.onBackPressed();
								}
							}) {
						@Override
						protected void onResponse(IResponse response) {
							// The base handler runs first. Then header code "10000" closes this
							// screen, and any other code shows the header message as a toast.
							super.onResponse(response);

							if ("10000".equals(response.getHeader().getCode())) {
								MemberEntruckDetailActivity.this.finish();
							} else {
								ToastUtil
										.show(MemberEntruckDetailActivity.this,
												response.getHeader().getMsg());
							}
						}
					});
			break;
		}
	}
}
