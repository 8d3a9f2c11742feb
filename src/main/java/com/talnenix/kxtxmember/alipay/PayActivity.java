package com.talnenix.kxtxmember.alipay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.ui.pay.PayResult;

import java.util.Map;

/**
 * Pays a recharge order that AlipayCharge obtained: shows the amount ("Charge_Amt") and the
 * payment order number ("Pay_ID"), and hands the order to the Alipay SDK.
 */
public class PayActivity extends RootActivity {

	private static final int SDK_PAY_FLAG = 1;

	private String chargeAmt;
	private String payId;
	private Button btnPay;

	private final Handler payHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != SDK_PAY_FLAG) {
				return;
			}
			@SuppressWarnings("unchecked")
			PayResult payResult = new PayResult((Map<String, String>) msg.obj);
			String resultStatus = payResult.getResultStatus();
			btnPay.setEnabled(true);
			// "9000" is paid; "8000" means the result is still being confirmed.
			if (TextUtils.equals(resultStatus, "9000")) {
				showNormalToast("支付成功");
				finish();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				showNormalToast("支付结果确认中");
			} else if (TextUtils.equals(resultStatus, "6001")) {
				showNormalToast("支付已取消");
			} else {
				showNormalToast("支付失败");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);

		chargeAmt = getIntent().getStringExtra("Charge_Amt");
		payId = getIntent().getStringExtra("Pay_ID");

		((TextView) findViewById(R.id.title)).setText("支付宝充值");
		((TextView) findViewById(R.id.tv_charge_amt)).setText(chargeAmt + "元");
		((TextView) findViewById(R.id.tv_pay_id)).setText(payId);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btnPay = (Button) findViewById(R.id.btn_pay);
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	private void pay() {
		btnPay.setEnabled(false);
		final String orderInfo = "out_trade_no=" + payId + "&total_amount=" + chargeAmt;
		// payV2 blocks until the Alipay flow ends, so it runs on its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(PayActivity.this).payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				payHandle.sendMessage(msg);
			}
		}).start();
	}
}
