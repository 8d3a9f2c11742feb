/*
 * Confirmation screen shown after an order is submitted. start packs the pay way, the order
 * number, the amount and a BACK_MODE into the intent, and initPages displays them with the
 * title-bar back view hidden. The left button goes to the order list when the mode is ORDER_LIST
 * and to the order detail otherwise. The right button returns to the shipper main page, and each
 * route finishes this screen.
 */
package com.talnenix.kxtxmember.huozhu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.gp_ouline_result)
public class GpOuLineResult extends BaseActivity {


	/**
	 * Only ORDER_LIST changes the left button's target; DEFAULT, ORDER_DETAIL or a missing extra
	 * all lead to the order detail.
	 */
	public enum BACK_MODE {
		DEFAULT, ORDER_LIST, ORDER_DETAIL
	}

	@ViewInject(R.id.title)
	private TextView tv_title;

	@ViewInject(R.id.tv_info)
	private TextView tv_info;
	@ViewInject(R.id.tv_payway)
	private TextView tv_payway;
	@ViewInject(R.id.tv_account)
	private TextView tv_account;
	@ViewInject(R.id.btn0)
	private Button btn0;
	@ViewInject(R.id.btn1)
	private Button btn1;
	@ViewInject(R.id.back)
	private View back;
	
	private static String backTo=null;

	@Override
	public void initPages() {
		btn0.setOnClickListener(this);
		btn1.setOnClickListener(this);
		// With the title back view hidden, the two buttons are the visible ways off this page.
		back.setVisibility(View.INVISIBLE);

		tv_title.setText("订单提交成功");

		tv_payway.setText(getIntent().getStringExtra("payway"));
		tv_account.setText(getIntent().getStringExtra("account") + "元");

		// Adds "订单号:" unless the number already starts with "订单号", so "123" is shown as "订单号:123".
		tv_info.setText(getOrderNo().startsWith("订单号") ? getOrderNo() : "订单号:"
				+ getOrderNo());
	}

	@Override
	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.btn0:
			onBtnLeftClick();
			break;
		case R.id.btn1:
			onBtnRightClick();
			break;
		default:
			finish();
			break;
		}
	}
	
	private void defaultBack(){
		setResult(RESULT_OK);
		finish();
	}
	
	public static void setBackTo(String clzName){
		backTo=clzName;
	}
	
	public static void resetBackTo(){
		backTo=null;
	}
	
	/**
	 * The enum is stored as a Serializable extra, and getBackMode casts it back to this class's
	 * BACK_MODE.
	 */
	public static void start(Context context, String payway, String orderNo,
			String account, BACK_MODE backMode) {
		Intent i = new Intent(context, GpOuLineResult.class);
		i.putExtra("payway", payway);
		i.putExtra("orderNo", orderNo);
		i.putExtra("account", account);
		i.putExtra("backMode", backMode);
		context.startActivity(i);
	}

	private String getOrderNo() {
		return getIntent().getStringExtra("orderNo");
	}

	private BACK_MODE getBackMode() {
		return (BACK_MODE) getIntent().getSerializableExtra("backMode");
	}

	/**
	 * 回到货主版主页
	 */
	private void gotoHuoZhuMainPage() {
		Intent i = new Intent(this, Main_V3_Fahuo.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing Main_V3_Fahuo to the front and removes the
		// activities above it, instead of stacking a new instance.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		finish();
	}

	private void gotoOrderList() {
		Main_V3_Fahuo.startSelfAndGotoOrderList(this);
		finish();
	}

	private void gotoOrderDetail() {
		String orderNo = getOrderNo();
		Main_V3_Fahuo.startSelfAndGotoOrderDetail(this, orderNo);
		finish();
	}

	private void onBtnLeftClick() {
		if (BACK_MODE.ORDER_LIST == getBackMode()) {
			gotoOrderList();
		} else {
			gotoOrderDetail();
		}
	}

	private void onBtnRightClick() {
		gotoHuoZhuMainPage();
	}

	private BACK_MODE getBackModeForPayResult(BACK_MODE modeForThisPage) {
		return BACK_MODE.DEFAULT == modeForThisPage ? BACK_MODE.ORDER_DETAIL
				: modeForThisPage;
	}

}
