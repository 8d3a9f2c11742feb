/*
 * Collects a recharge amount and, on submit, shows a non-cancelable wait dialog, then posts the
 * user id and amount as encrypted JSON to the app server's recharge endpoint. The reply is
 * decrypted and parsed into AppResult. A successful reply with a non-empty payment order number
 * starts PayActivity, carrying the amount and that number. The static wait_dlg is created in the
 * click handler, and every exit of submitPage and its HTTP callbacks dismisses it.
 */
package com.talnenix.kxtxmember.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

@ContentView(R.layout.alipay_charge)
public class AlipayCharge extends RootActivity {

	@ViewInject(R.id.btn_submit)
	private Button btn_submit;
	@ViewInject(R.id.txt_alipay_amt)
	private EditText txt_alipay_amt;

	/**
	 * Trimmed amount text captured when submitting; it is later forwarded unchanged as the
	 * Charge_Amt extra.
	 */
	private String alipay_amt;

	private AlipayCharge _AlipayCharge;

	private AccountMgr sp;
	// 提交时显示的等待框
	static CustomProgressDialog wait_dlg;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_AlipayCharge = this;
		sp = new AccountMgr(this);
		// Window features must be requested before content is added, so this runs before
		// ViewUtils.inject applies the @ContentView layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Fills btn_submit and txt_alipay_amt from the layout; the listener below would hit a null
		// button if this ran later.
		ViewUtils.inject(this);

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new dialog replaces the static reference on each click; making it
				// non-cancelable keeps the user from leaving it while the request is in flight.
				wait_dlg = CustomProgressDialog.createDialog(_AlipayCharge, 0);
				wait_dlg.setCancelable(false);
				wait_dlg.setMessage("正在提交...");
				wait_dlg.show();
				_AlipayCharge.submitPage();
			}
		});
	}

	/**
	 * 默认方法,此处用于获取点击事件
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			super.onBackPressed();// 返回上一级
			break;
		}
	}

	/**
	 * 数据校验成功后提交信息,跳转支付宝插件
	 */
	private void submitPage() {

		try {

			// 页面验证通过则提交
			alipay_amt = txt_alipay_amt.getText().toString().trim();
			// The dialog was already shown by the click handler, so this early return must dismiss
			// it first.
			if (TextUtils.isEmpty(alipay_amt)) {
				wait_dlg.dismiss();
				Toast.makeText(AlipayCharge.this, "金额不能为空！",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// 调用服务器接口，申请orderId
				AsyncHttpClient ahc = new AsyncHttpClient();
				String url = new HttpConstant().getAppSvrAddr() + "recharge/transfer";

				JSONObject jo = new JSONObject();
				String u = sp.getVal(UniqueKey.APP_USER_ID);

				jo.put("userId", u);
				// Non-numeric text such as "abc" throws NumberFormatException here, and the outer
				// catch dismisses the dialog and toasts the exception text.
				jo.put("amount", Float.parseFloat(alipay_amt));
				jo.put("inputIsExp", 0);

				RequestParams params = new RequestParams();

				String postStr = jo.toJSONString();


				// The whole JSON string is encrypted and sent as the single form field "data"; the
				// reply is expected in the same encrypted form.
				String encrypted = EncryptionUtil.encrypt(postStr);


				params.put("data", encrypted);
				ahc.post(url, params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] purple) {
						String strBody = new String(purple);

						try {
							// Dismissed before decrypting, so the dialog closes even when
							// decryption or parsing throws below.
							wait_dlg.dismiss();
							String respStr = EncryptionUtil.descrypt(strBody);

							AppResult appResult = JSON.parseObject(respStr, AppResult.class);

							if (appResult.success == true) {
								// paymentOrderNo defaults to "" when the reply omits it; an
								// explicit null would make equals throw, which lands in the catch
								// below.
								if (!appResult.paymentOrderNo.equals("")) {
									// 唤起支付宝插件
									Intent intent = new Intent(_AlipayCharge,
											PayActivity.class);
									intent.putExtra("Charge_Amt", alipay_amt);
									intent.putExtra("Pay_ID", appResult.paymentOrderNo);
									startActivity(intent);

								} else {
									showErr("无法获取支付单号");
								}

							} else {
								showErr("错误:" + appResult.msg);
							}
						} catch (Exception e) {
							showErr(e.toString());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] body, Throwable e) {
						// Covers non-2xx statuses and connection errors alike; the dialog is
						// closed here because onSuccess will not run.
						showErr("服务器连接失败！");
						wait_dlg.dismiss();
					}

				});
			}


		} catch (Exception e) {
			wait_dlg.dismiss();
			showErr(e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * 显示错误信息
	 *
	 * @param sMsg
	 *            要提示的字符串
	 */
	private void showErr(String sMsg) {
		if (this != null) {
			Toast.makeText(this, sMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Keep
	static class AppResult {

		public boolean success;
		public String msgcode = "";
		public String msg = "";
		public String paymentOrderNo = "";

	}
}
