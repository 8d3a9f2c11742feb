/*
 * Consignee's view of an incoming waybill, built on YunDanDetailDriver. setup shows three buttons,
 * self pickup, pay and comment, and hides the cost and collection rows. customize enables them
 * from the delivery type, this waybill's status and the previous leg's status. Pickup and payment
 * act on the previous leg's id, while comments use this waybill's number; pay and the refresh on
 * return follow the same PayFinished and request code 100 pattern as the shipper screen.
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
import com.talnenix.kxtxmember.v35h.Pickup_Self;
import com.talnenix.tms.vo.TMSWaybillVo;
import com.lidroid.xutils.ViewUtils;

/**
 * 货主－收货运单界面
 *
 */
public class YunDanDetailHuoZhuShouHuo extends YunDanDetailDriver {
	@Override
	protected void setup() {
		super.setup();
		ViewUtils.inject(this);
		btn0.setVisibility(View.VISIBLE);
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.VISIBLE);
		btn0.setText("自助提货");
		btn1.setText("支付");
		btn2.setText("评价");
		ll_cost.setVisibility(View.GONE);
		ll_daishou.setVisibility(View.GONE);
	}
	@Override
	protected void customize(TMSWaybillVo obj) {
		super.customize(obj);

		String status_code = obj.getWaybillStatus();
		//送货方式为2，且为最后一段或上一段运单状态为7、9、10时可自助提货
		btn0.setEnabled(
				2 == obj.getWaybillModel().getDeliverType()
				&& (obj.getIsLast() || obj.getLastWaybillStatus().equals("7") ||
				obj.getLastWaybillStatus().equals("9") || obj.getLastWaybillStatus().equals("10")) );
		//最后一段或上一段运单状态为7到10时支付按钮可用
		btn1.setEnabled(
				obj.getIsLast() ||
				obj.getLastWaybillStatus().equals("7") ||
				obj.getLastWaybillStatus().equals("8") ||
				obj.getLastWaybillStatus().equals("9") ||
				obj.getLastWaybillStatus().equals("10") );
		// Commenting depends on this waybill's own status, not the previous leg's.
		btn2.setEnabled(
				status_code.equals("10") );
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()){

		case R.id.btn1 :
			pay();
			break;
		case R.id.btn2 :
			i.putExtra("Target", "FaHuo");
			i.putExtra(MyOrder_Comment.BUSINESSID, mData.getWaybillModel().getWaybillNo());
			i.putExtra(MyOrder_Comment.RATERID, mgr.getVal(UniqueKey.APP_USER_ID));
			i.setClass(this, MyOrder_Comment.class);
			startActivity(i);
			break;
		case R.id.btn0 :
			// Self pickup is keyed by the previous leg's waybill id.
			i.putExtra(Pickup_Self.PICKUP_ID, mData.getLastWaybillId());
			i.setClass(this, Pickup_Self.class);
			startActivity(i);
			break;
		default :
			super.onClick(v);
		}
	}
	private void pay(){
		Intent i = new Intent();
		// Unlike the shipper screen, the order id is the previous leg's id and the status is sent
		// raw without mapCode4Pay, while the order number is this waybill's.
		i.putExtra("orderId", mData.getLastWaybillId());
		i.putExtra("orderNo", mData.getWaybillModel().getWaybillNo());
		i.putExtra("status", mData.getLastWaybillStatus());
		i.putExtra("type", "2");//type:1发货2收货
		i.setClass(this, FreightPayActivity.class);
		PayFinished.setBackTo( this.getClass().getCanonicalName() );
		// 如果支付成功，返回运单详情并刷新
		startActivityForResult(i, 100);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 with RESULT_OK reloads via call(); other results are dropped.
		if( Activity.RESULT_OK == resultCode
				&& 100 == requestCode ){
			call();
			return;
		}
	}
	@Override
	protected String getClickType(){
		return "2";//1发货2收货
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		call();
	}
	@Override
	protected void onDestroy() {
		// Clears the return target set in pay before the base teardown runs.
		PayFinished.resetBackTo();
		super.onDestroy();
	}
}
