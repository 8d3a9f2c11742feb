/*
 * Payment page built on BasePayActivity. onCreate tags orderInfo with fixed bill and trade types
 * and attaches one PayOrderVo with fee code "88" for the total. When the "isZengBu" extra is true,
 * that PayOrderVo is marked as a supplement bill tied to the "supId" extra. Balance-pay callbacks
 * and the payment control's result both open GpPayResult with a status code and a back mode, in
 * which DEFAULT becomes ORDER_DETAIL. For a non-supplement payment, back shows a warning dialog
 * before leaving.
 */
package com.talnenix.kxtxmember.huozhu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.WX_PAY_CALLER;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v31.BasePayActivity;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.wallet.businessModel.PayOrderVo;

import java.util.ArrayList;
import java.util.List;

public class GpPayActivity extends BasePayActivity {

	private TextView gp_payAmount_tv;
	private boolean isZengBu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		orderInfo.setTransactionBillType(14);
		orderInfo.setTradeType(12);
		gp_payAmount_tv = (TextView) findViewById(R.id.gp_payAmount_tv);
		// getPayAmount reads this text view back, so the amount reported to the base class is the
		// one displayed here.
		gp_payAmount_tv.setText(orderInfo.getTotalMoney());
		if (getIntent() != null) {
			isZengBu = getIntent().getBooleanExtra("isZengBu", false);
		}
		
		List<PayOrderVo> payOrders = new ArrayList<PayOrderVo>();
		PayOrderVo vo = new PayOrderVo();
		vo.setFeeTypeCode("88");
		vo.setAmount(orderInfo.getTotalMoney());
		// "1" marks a supplement bill, and only then is a losses detail id attached.
		vo.setIsSupplementBill(isZengBu ? "1" : "0");
		if( isZengBu ){
			vo.setLossesDetailId(getSupId());
		}
		payOrders.add(vo);
		orderInfo.setPayOrders(payOrders);
		
		setOnBackClickListener();
	}

	@Override
	protected int createDiffAreaLayout() {
		return R.layout.gp_pay_activity;
	}

	@Override
	protected String getTitleContent() {
		return getIntent().getStringExtra("title");
	}

	@Override
	public String getPayAmount() {
		return gp_payAmount_tv.getText().toString();
	}
	@Override
	public void onBalancePaySucc() {
		// Balance success sends status 1, while the payment control's success sends 0.
		GpPayResult.start(this, 1, orderInfo.getOrderNo(),

				getBackModeForPayResult(getBackMode()));
	}
	@Override
	public void onBalancePayFail() {
		GpPayResult.start(this, 2, orderInfo.getOrderNo(),
				getBackModeForPayResult(getBackMode()));
	}
	@Override
	public void onBalancePaying() {
		// A balance payment still in progress is reported the same way as a success.
		onBalancePaySucc();
	}
	@Override
	public WX_PAY_CALLER payResultplat() {
		return WX_PAY_CALLER.GONG_PEI;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 处理支付控件返回的支付结果
		 */
		if (data == null) {
			return;
		}
		if (RESULT_OK == resultCode) {
			Bundle bundle = data.getExtras();
			String pay_result = bundle.getString("pay_result");
			if (pay_result.equalsIgnoreCase("success")) {
				GpPayResult.start(this, 0, orderInfo.getOrderNo(),
						getBackModeForPayResult(getBackMode()));
			} else if (pay_result.equalsIgnoreCase("fail")) {// 支付失败！
				GpPayResult.start(this, 2, orderInfo.getOrderNo(),
						getBackModeForPayResult(getBackMode()));

			
				
			} else if (pay_result.equalsIgnoreCase("cancel")) {// 用户取消了支付
				GpPayResult.start(this, 2, orderInfo.getOrderNo(),
						getBackModeForPayResult(getBackMode()));

			}
		}
	}
	
	@Override
	public void onBackPressed(){
		// A supplement payment leaves normally; otherwise the user must confirm leaving in a
		// dialog that warns the order is cancelled once the payment time limit passes.
		if(isZengBu){
			super.onBackPressed();
		}else{
			final DialogTitleContentButton2 dlg = new DialogTitleContentButton2(this);
			dlg.setContent("超过支付时效后订单将被取消，请尽快完成支付。").setBtnLeftText("继续支付")
					.setBtnLeftOrange().setBtnLeftListener(new View.OnClickListener() {
		
						@Override
						public void onClick(View v) {
							dlg.dismiss();
						}
					}).setBtnRightText("确定离开").setBtnRightGray()
					.setBtnRightListener(new View.OnClickListener() {
		
						@Override
						public void onClick(View v) {
							// Leaving goes to the order detail or the order list according to the
							// back mode; any other mode, including DEFAULT or none, just finishes.
							if (BACK_MODE.ORDER_DETAIL == getBackMode()) {
								dlg.dismiss();
								gotoOrderDetail();
							} else if (BACK_MODE.ORDER_LIST == getBackMode()) {
								dlg.dismiss();
								gotoOrderList();
							} else {
								dlg.dismiss();
								finish();
							}
						}
					}).setContentGravity(3)
					.show();
		}
	}

	/**
	 * The cast is to this class's own nested BACK_MODE, so callers must store that type under
	 * "backMode".
	 */
	private BACK_MODE getBackMode() {
		return (BACK_MODE) getIntent().getSerializableExtra("backMode");
	}
	
	private String getSupId(){
		return getIntent().getStringExtra("supId");
	}
	
	private void gotoOrderDetail() {
		Main_V3_Fahuo.startSelfAndGotoOrderDetail(this, orderInfo.getOrderNo());
		finish();
	}

	private void gotoOrderList() {
		Main_V3_Fahuo.startSelfAndGotoOrderList(this);
		finish();
	}

	/**
	 * Maps DEFAULT to ORDER_DETAIL and passes other values through unchanged, so DEFAULT becomes
	 * ORDER_DETAIL, ORDER_LIST stays ORDER_LIST, and null stays null.
	 */
	private BACK_MODE getBackModeForPayResult(BACK_MODE modeForThisPage){
		return BACK_MODE.DEFAULT == modeForThisPage ? BACK_MODE.ORDER_DETAIL
				: modeForThisPage;
	}

	public enum BACK_MODE {
		DEFAULT, ORDER_LIST, ORDER_DETAIL
	}
	
}
