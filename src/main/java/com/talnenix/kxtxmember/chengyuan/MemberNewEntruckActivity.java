/*
 * Edits a car load in two steps: step one holds the vehicle and driver summary, and step two holds
 * the waybill count. It starts from a record passed by startMemberNewEntruckActivity or, without
 * one, fetches by a loadingId extra, and both paths end in updateCarInfoUI. Step one opens the
 * build screen for a result, and the returned record is refetched by its id. Step two becomes
 * clickable only when canClick receives true from the HYQButton it is registered on. Submitting
 * only checks the step-one field and then finishes.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.MemberCarLoadRequest;
import com.talnenix.kxtxmember.bean.MemberCarLoadResp;
import com.talnenix.kxtxmember.bean.MemberCarLoadResponseBean;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.view.HYQButton;

public class MemberNewEntruckActivity extends RootActivity implements
		View.OnClickListener, HYQButton.OnCanClickInter {

	private ImageView newentruck_stepone_iv;
	private RelativeLayout newentruck_stepone_rl;
	private RelativeLayout newentruck_steptwo_rl;
	private ImageView newentruck_steptwo_iv;
	private EditText newentruck_stepone_carinfo_tv;
	private TextView newentruck_steptwo_top_tv;
	private TextView newentruck_steptwo_goodsnum_tv;
	private TextView newentruck_stepone_carnum_tv;

	/**
	 * Request codes that onActivityResult uses to tell the build screen's result from the waybill
	 * list's.
	 */
	private static int CAR_INFO = 10;
	private static int WAYBILL_SELECT = 11;
	private MemberCarLoadResponseBean bean;
	private String loadingId;
	/**
	 * True for a new load, and also the default when the extra is missing; it picks the title and
	 * whether the load-number row starts hidden.
	 */
	private boolean isBuild;

	/**
	 * Starts this screen with the mode flag and the record serialized under "carinfo"; no
	 * loadingId extra is set on this path, so the screen shows the passed bean.
	 */
	public static void startMemberNewEntruckActivity(Activity act,
			boolean isBuild, MemberCarLoadResponseBean bean) {
		Intent intent = new Intent(act, MemberNewEntruckActivity.class);
		intent.putExtra("isBuild", isBuild);
		intent.putExtra("carinfo", bean);
		act.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_newentruck);
		if (getIntent() != null) {
			isBuild = getIntent().getBooleanExtra("isBuild", true);
			bean = (MemberCarLoadResponseBean) getIntent().getSerializableExtra(
					"carinfo");
			loadingId = getIntent().getStringExtra("loadingId");
		}
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(isBuild ? "新建装车" : "修改装车");
		findViewById(R.id.back_iv).setOnClickListener(this);

		newentruck_stepone_iv = (ImageView) findViewById(R.id.newentruck_stepone_iv);
		newentruck_stepone_rl = (RelativeLayout) findViewById(R.id.newentruck_stepone_rl);
		newentruck_steptwo_rl = (RelativeLayout) findViewById(R.id.newentruck_steptwo_rl);
		newentruck_stepone_carinfo_tv = (EditText) findViewById(R.id.newentruck_stepone_carinfo_tv);
		newentruck_steptwo_top_tv = (TextView) findViewById(R.id.newentruck_steptwo_top_tv);
		newentruck_steptwo_goodsnum_tv = (TextView) findViewById(R.id.newentruck_steptwo_goodsnum_tv);
		newentruck_stepone_carnum_tv = (TextView) findViewById(R.id.newentruck_stepone_carnum_tv);
		newentruck_steptwo_iv = (ImageView) findViewById(R.id.newentruck_steptwo_iv);

		HYQButton newentruck_submit_bt = (HYQButton) findViewById(R.id.newentruck_submit_bt);
		newentruck_submit_bt.addEditv(newentruck_stepone_carinfo_tv);
		newentruck_submit_bt.setOnCanClickInter(this);
		newentruck_submit_bt.setOnClickListener(this);
		newentruck_stepone_rl.setOnClickListener(this);

		// The row is hidden for a new load, but updateCarInfoUI makes it visible again whenever a
		// record is shown.
		newentruck_stepone_carnum_tv.setVisibility(isBuild ? View.GONE
				: View.VISIBLE);

		// A passed record is shown at once with no fetch; only when there is none does a non-empty
		// loadingId trigger a fetch 500 ms later.
		if (null != bean) {
			updateCarInfoUI(bean);
		} else if (!TextUtils.isEmpty(loadingId)){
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
		ApiCaller.call(this, "order/api/load/getCarLoadInfo", req, true,
				false, new ApiCaller.AHandler(this, MemberCarLoadResp.class, true, null,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								MemberNewEntruckActivity.this.onBackPressed();
							}
						}) {

					@Override
					protected void onOk(Object data) {
						if (!MemberNewEntruckActivity.this.isFinishing()) {
							bean = (MemberCarLoadResponseBean) data;
							if (bean != null) {
								updateCarInfoUI(bean);
							}
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_iv:
			onBackPressed();
			break;

		case R.id.newentruck_stepone_rl:
			// A record with status 15 only gets a toast refusing changes; otherwise the build
			// screen opens with request code CAR_INFO and the current bean, which is null for a
			// new load.
			if (null != bean && 15 == bean.getStatus()) {
				ToastUtil.show(this, "已卸车，不允许修改");
			} else {
				MemberEntruckBuildActivity.startMemberEntruckBuildActivityForResult(
						this, CAR_INFO, bean != null ? bean : null);
			}
			break;

		case R.id.newentruck_steptwo_rl:
			// This branch is reachable only after canClick(true) has set the listener, and it
			// reads bean, so a record must already be loaded.
			ReLoadWayBillListActivity.startActivityForResult(this, WAYBILL_SELECT, bean.getLoadingId(),
					bean.getLoadingNo(),""+bean.getStatus());
			break;

		case R.id.newentruck_submit_bt:
			// Submit only requires a non-blank step-one field and then closes; this branch sends
			// no request.
			if (TextUtils.isEmpty(newentruck_stepone_carinfo_tv
					.getEditableText().toString().trim())) {
				ToastUtil.show(this, "请先填写车单信息");
				break;
			}
			finish();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A returned record replaces bean and is refetched by its loadingId so the fields show the
		// server copy. A waybill result only updates the count text, e.g. "5" shows 5票.
		if (CAR_INFO == requestCode) {
			if (data != null && data.getSerializableExtra("carinfo") != null) {
				bean = (MemberCarLoadResponseBean) data
						.getSerializableExtra("carinfo");
				if (bean != null) {
					loadingId = bean.getLoadingId();
					ReqApi(loadingId);
				}
			}
		}else if (WAYBILL_SELECT == requestCode && data != null 
				&& !TextUtils.isEmpty(data.getStringExtra("waybillNumber"))) {
			newentruck_steptwo_goodsnum_tv.setText(data.getStringExtra("waybillNumber") + "票");
		}
	}

	/**
	 * Shows the load number, the plate with the driver name, and the waybill count; it also makes
	 * the load-number row visible even in build mode.
	 */
	private void updateCarInfoUI(MemberCarLoadResponseBean resp) {
		newentruck_stepone_carnum_tv.setVisibility(View.VISIBLE);
		newentruck_stepone_carnum_tv.setText(resp.getLoadingNo());
		newentruck_stepone_carinfo_tv.setText(resp.getVehicleNo() + "  司机："
				+ resp.getDriverName());
		newentruck_steptwo_goodsnum_tv.setText(resp.getWaybillNumber() + "票");
	}

	@Override
	public void canClick(boolean iscanclick) {
		if (iscanclick) {
			newentruck_stepone_iv.setBackground(getResources().getDrawable(
					R.drawable.stepone_light));
			newentruck_steptwo_iv.setBackground(getResources().getDrawable(
					R.drawable.steptwo_light));

			newentruck_steptwo_top_tv.setTextColor(getResources().getColor(
					R.color.color1));
			newentruck_steptwo_goodsnum_tv.setTextColor(getResources()
					.getColor(R.color.color1));
			newentruck_steptwo_rl.setOnClickListener(this);
		} else {
			newentruck_steptwo_iv.setBackground(getResources().getDrawable(
					R.drawable.steptwo_grey));
			newentruck_stepone_iv.setBackground(getResources().getDrawable(
					R.drawable.stepone_grey));

			newentruck_steptwo_top_tv.setTextColor(getResources().getColor(
					R.color.color3));
			newentruck_steptwo_goodsnum_tv.setTextColor(getResources()
					.getColor(R.color.color3));
			newentruck_steptwo_rl.setOnClickListener(null);
		}
	}
}
