/*
 * Shipper's view of an outgoing waybill, built on YunDanDetailDriver. setup shows the pay and
 * comment buttons, hides the third and shows the cost row; customize fills the first fee row with
 * the cash payment and its pending status, hides the second row and enables buttons from the
 * waybill status. pay opens FreightPayActivity for result with request code 100 after registering
 * this class through PayFinished.setBackTo. An OK result or a new intent reloads data with call(),
 * and onDestroy resets the back target.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.pay.FreightPayActivity;
import com.talnenix.kxtxmember.ui.pay.PayFinished;
import com.talnenix.kxtxmember.v35h.MyOrder_Comment;
import com.talnenix.tms.vo.TMSWaybillVo;
import com.lidroid.xutils.ViewUtils;

/**
 * 货主－发货运单界面
 *
 */
public class YunDanDetailHuoZhuFaHuo extends YunDanDetailDriver {
	@Override
	protected void setup() {
		super.setup();
		ViewUtils.inject(this);
		btn0.setVisibility(View.VISIBLE);
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.GONE);
		btn0.setText("支付");
		btn1.setText("评价");
		ll_cost.setVisibility(View.VISIBLE);
	}
	@Override
	protected void customize(TMSWaybillVo obj) {
		super.customize(obj);

		tv_label0.setText("现付");
		tv_fee0.setText( obj.getWaybillModel().getSendPayment() );
		// An empty status means no pending entry, so no status text is shown; a non-empty one is
		// looked up in mapPayStatusCode2Color, which must hold every status getPayStatus returns.
		String status = getPayStatus( "现付", obj.getPendList() );
		if( !status.isEmpty() ){
			tv_status0.setText("("+status+")");
			tv_status0.setTextColor(
					getResources().getColor(mapPayStatusCode2Color.get(status)));
		}
		tv_label1.setVisibility(View.GONE);
		tv_fee1.setVisibility(View.GONE);
		tv_yuan1.setVisibility(View.GONE);
		tv_status1.setVisibility(View.GONE);

		// Only the exact strings "1" to "10" enable payment, so "0", "11" or "01" leave it
		// disabled; a null status throws on equals.
		String status_code = obj.getWaybillStatus();
		//运单状态为1到10时支付按钮可用
		btn0.setEnabled(
				status_code.equals("1") || 
				status_code.equals("2") || 
				status_code.equals("3") || 
				status_code.equals("4") || 
				status_code.equals("5") || 
				status_code.equals("6") || 
				status_code.equals("7") || 
				status_code.equals("8") || 
				status_code.equals("9") || 
				status_code.equals("10") );
		// Commenting opens only at status "10", the last status that still allows payment.
		btn1.setEnabled(
				status_code.equals("10") );
	}
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()){

		// The comment screen gets this waybill's number and the logged-in user's id from mgr as
		// rater.
		case R.id.btn1 :
			i.putExtra("Target", "ShouHuo");
			i.putExtra(MyOrder_Comment.BUSINESSID, mData.getWaybillModel().getWaybillNo());
			i.putExtra(MyOrder_Comment.RATERID, mgr.getVal(UniqueKey.APP_USER_ID));
			i.setClass(this, MyOrder_Comment.class);
			startActivity(i);
			break;
		case R.id.btn0 :
			pay();
			break;
		// Any other view, including ones handled by the parent screen, goes to the parent's click
		// handler.
		default :
			super.onClick(v);
		}
	}
	private void pay(){
		Intent i = new Intent();
		i.putExtra("orderId", mData.getWaybillModel().getWaybillId());
		i.putExtra("orderNo", mData.getWaybillModel().getWaybillNo());
		// The status passes through mapCode4Pay; a status with no entry sends a null extra.
		i.putExtra("status", mapCode4Pay.get( mData.getWaybillStatus() ));
		i.putExtra("type", "1");//type:1发货2收货
		i.setClass(this, FreightPayActivity.class);
		PayFinished.setBackTo( this.getClass().getCanonicalName() );
		// 如果支付成功，返回运单详情并刷新
		startActivityForResult(i, 100);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 with RESULT_OK reloads; other results are ignored and not passed
		// to super.
		if( Activity.RESULT_OK == resultCode
				&& 100 == requestCode ){
			call();
			return;
		}
	}
	@Override
	protected String getClickType(){
		return "1";//1发货2收货
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		call();
	}
	@Override
	protected void onDestroy() {
		// Clears the target set in pay so later payments do not return to a destroyed screen.
		PayFinished.resetBackTo();
		super.onDestroy();
	}
}
