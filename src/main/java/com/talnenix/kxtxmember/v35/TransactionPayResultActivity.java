/*
 * Shows the outcome of a transaction payment from the bean that TransactionConfirmPayActivity
 * sends. A pay status of "0" shows the in-progress icon and text; any other value, including null,
 * shows the failure icon in red. The back key is swallowed, so the home button, which opens
 * TransactionConfirmActivity, is the exit offered.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.ui.loan.model.TransactionConfirmedResponseBean;

public class TransactionPayResultActivity extends RootActivity implements View.OnClickListener{
	private ImageView status_iv;
	private TextView status_tv;
	private TextView order_tv;
	private TransactionConfirmedResponseBean trancrbean;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transactionpayresult);
		if(getIntent()!=null&&getIntent().getSerializableExtra("trancrbean")!=null){
			trancrbean = (TransactionConfirmedResponseBean) getIntent().getSerializableExtra("trancrbean");
		}
		
		status_iv = (ImageView) findViewById(R.id.status_iv);
		status_tv = (TextView) findViewById(R.id.status_tv);
		order_tv = (TextView) findViewById(R.id.order_tv);
		findViewById(R.id.home_btn).setOnClickListener(this);
		
		// Without a bean the image and texts keep their layout defaults.
		if(trancrbean!=null){
			// Only the exact string "0" counts as in progress; "1" or any other value falls to the
			// failure branch.
			if("0".equals(trancrbean.getPayStatus())){
				status_iv.setImageResource(R.drawable.loan_apply_ing_icon);
				status_tv.setText("支付中");
				status_tv.setTextColor(getResources().getColor(R.color.color6));
			}else{
				status_iv.setImageResource(R.drawable.loan_apply_fail_icon);
				status_tv.setText("支付失败");
				status_tv.setTextColor(Color.parseColor("#fb5859"));
			}
			order_tv.setText("订单号："+trancrbean.getWaybillNo());
		}
	}

	// 屏蔽返回键
	@Override
	public void onBackPressed() {
	}

	/**
	 * Only home_btn is registered as a click source here; this activity is not finished when it
	 * opens the confirm screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_btn:
			Intent i = new Intent(this,TransactionConfirmActivity.class);
			startActivity(i);
			
			break;
		default:
			break;
		}
	}

}
