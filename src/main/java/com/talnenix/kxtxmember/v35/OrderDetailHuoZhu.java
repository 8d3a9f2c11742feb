/*
 * Shipper-side order detail screen. It reuses the parent's loading and display, adds the tracking
 * row and three buttons (reorder, pay, rate), and turns the right button into a link to the
 * waybill. setBtn enables the buttons by order status. pay points PayFinished back at this class
 * before opening the payment screen, and onNewIntent reloads the order when that screen comes
 * back. onDestroy resets PayFinished.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.NewOrder_Lingdan;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.LogisticsTraceActivity;
import com.talnenix.kxtxmember.ui.pay.FreightPayActivity;
import com.talnenix.kxtxmember.ui.pay.PayFinished;
import com.talnenix.kxtxmember.v35h.MyOrder_Comment;
import com.talnenix.tms.vo.OrderDetailResult;

public class OrderDetailHuoZhu extends OrderDetailDriver {
	@Override
	protected String getBtnRightText() {
		return "运单";
	}
	@Override
	protected void setup() {
		super.setup();
		// super.setup has just run loadData, which hid these views, so they are made visible
		// again; their enabled state is decided later in setBtn.
		ll_track.setVisibility(View.VISIBLE);
		
		btn0.setVisibility(View.VISIBLE);
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.VISIBLE);
		btn0.setText("再次下单");
		btn1.setText("支付");
		btn2.setText("评价");
	}
	@Override
	protected void setBtn(OrderDetailResult obj){
		super.setBtn(obj);
		btn0.setEnabled(true);
		// The status is parsed as an int. For example, "4" enables pay only, "9" or "10" enables
		// both pay and rating, and any other status leaves only reorder enabled. The right button
		// stays shown only for 4, 9 or 10, and only when a waybill id exists.
		int s = Integer.valueOf(obj.getStatus());
		btn1.setEnabled( 4 == s || 9 == s || 10 == s);
		btn2.setEnabled( 9 == s || 10 == s);
		if((4 != s && 9 != s && 10 != s) || TextUtils.isEmpty(obj.getWaybillId()))
			hideBtnRight();
		else 
			showBtnRight();
	}
	// ====== 右边按钮
	@Override
	protected void onBtnRightClick(View view) {
		// setBtn shows this button only when the waybill id is non-empty.
		Intent i = new Intent(this, YunDanDetailHuoZhuFaHuo.class);
		i.putExtra("id", mData.getWaybillId());
		startActivity(i);
	}
	@Override
	public void onClick(View view){
		Intent i = new Intent();
		switch (view.getId()) {
		case R.id.ll_track:
			// The trace screen gets the order id, the order number, "1", and "3" or "4" depending
			// on isKxMember.
			LogisticsTraceActivity.startActivity(this, mData.getId(), "1", new AccountMgr(this).isKxMember() ? "3" : "4", mData.getOrderNo());
			break;
		case R.id.btn0: // 再次下单
			i.setClass(this, NewOrder_Lingdan.class);
			// The whole order is sent as JSON under the "再次下单" key, so the new order screen can
			// prefill from it.
			i.putExtra("再次下单", JSON.toJSONString(mData));
			startActivity(i);
			break;
		case R.id.btn1: // 支付
			pay();
			break;
		case R.id.btn2: // 评价
		    i.putExtra("Target", "ShouHuo");
		    i.putExtra(MyOrder_Comment.BUSINESSID, mData.getWaybillNo()); // 注意，这个用运单号
			i.putExtra(MyOrder_Comment.RATERID, mgr.getVal(UniqueKey.APP_USER_ID)); // 评价人就是当前
			i.setClass(this, MyOrder_Comment.class);
			startActivity(i);
		default:
			super.onClick(view);
			break;
		}
	}
	private void pay(){
		Intent i = new Intent();
		i.putExtra("orderId", mData.getWaybillId());
        i.putExtra("orderNo", mData.getWaybillNo());
		// The order status is converted through mapCode4Pay before it is handed to the payment
		// screen.
		i.putExtra("status", mapCode4Pay.get(mData.getStatus()));
		i.putExtra("type", "1"); 
		i.setClass(this, FreightPayActivity.class);
		// PayFinished is pointed at this class before payment starts and is reset in onDestroy.
		PayFinished.setBackTo(getClass().getCanonicalName());
		startActivity(i);
	}
	// 支付完成后返回
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloading refreshes the status, and with it the buttons, after returning from payment.
		loadData();
	}
	@Override
	protected void onDestroy() {
		PayFinished.resetBackTo();
		super.onDestroy();
	}
	
}
