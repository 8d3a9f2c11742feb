/*
 * Collects the SMS code sent to the card's reserved phone and completes the card binding. onCreate
 * reads the BankCardVo and the SOURCE tag from the intent and starts the resend countdown at once.
 * A resend posts the card to one of two endpoints chosen by SOURCE, then restarts the countdown
 * and replaces bindId. Next is enabled only when the trimmed code has six characters.
 * validateSmsMsg submits userId, the latest bindId and the code, then returns to the screen picked
 * by SOURCE.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.intra_city.FamiliarCarPay;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v31.PayPageActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.wallet.appModel.AddQuickCard;
import com.talnenix.wallet.appModel.BankCard;
import com.talnenix.wallet.businessModel.BankCardVo;

/**
 * 验证银行预留手机号并绑卡
 *
 */
public class VerifyAndBindCardActivity extends RootActivity implements View.OnClickListener {
	/**
	 * Supplies the user id, the reserved phone, the bank phone and the initial bindId.
	 */
	private BankCardVo bankCardVo;
	private TextView alertTv;
	private Button sendBtn;
	private Button nextBtn;
	private EditTextWithClear codeEdt;
	/**
	 * Refreshed on every edit, so it holds the trimmed text when Next is tapped.
	 */
	private String verifyCode;
	private String source;//来源页面标记
	/**
	 * Starts as the card's bindId and is replaced after each successful resend, so binding always
	 * sends the newest id.
	 */
	private String bindId;
	/**
	 * Kept so a running countdown can be cancelled before a restart and on destroy.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		bankCardVo = (BankCardVo) intent.getSerializableExtra("bankCard");
		source = intent.getStringExtra("SOURCE");
		// The "bankCard" extra is required; without it this call throws.
		bindId = bankCardVo.getBindId();
		setContentView(R.layout.verify_bind_card);
		alertTv = (TextView) findViewById(R.id.tv_alert);
		sendBtn = (Button) findViewById(R.id.btn_send);
		nextBtn = (Button) findViewById(R.id.btn_next);
		codeEdt = (EditTextWithClear) findViewById(R.id.edt_code);
		((TextView)findViewById(R.id.title)).setText("验证手机号");
		sendBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tv_receive_fail).setOnClickListener(this);
		codeEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				verifyCode = codeEdt.getText().toString().trim();
				// The trimmed length must be exactly 6; for example "12345 " trims to five
				// characters and keeps Next disabled.
				if (verifyCode.length() == 6) {
					nextBtn.setEnabled(true);
				} else {
					nextBtn.setEnabled(false);
				}
			}
		});
		// The countdown starts on open, although no request is sent from this screen at that
		// point.
		beginCountDown();
	}

	/**
	 * 倒计时，用于发送验证码后
	 * 到时间后重新可点击发送
	 */
	private void beginCountDown() {
		sendBtn.setEnabled(false);
		String phone = bankCardVo.getReservePhone();
		if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
			// Only 11-character numbers are masked, for example "12345678901" becomes
			// "123*****8901"; other values are shown unchanged.
			phone = phone.substring(0, 3) + "*****" + phone.substring(phone.length() - 4);
		}
		alertTv.setText("已向" + phone + "发送短信验证码，请在输入框填写校验码，切勿泄露。");
		// Cancelling first stops two timers from writing to the same button.
		if (timer != null) {
			timer.cancel();
		}
		// 61 seconds with 1-second ticks; onTick truncates, so 60400 ms left shows "60s".
		timer = new CountDownTimer(61 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				sendBtn.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				sendBtn.setEnabled(true);
				sendBtn.setText("重新获取");
			}
		};
		timer.start();
	}

	/**
	 * 发送短信验证码
	 */
	private void sendSmsMsg() {
		BankCard.Request request = new BankCard.Request();
		request.setBankCardVo(bankCardVo);
		String url = "v300/wallet/bank/addQuickCard";
		// Any other SOURCE, including null, uses the add-card endpoint.
		if ("OPEN_ADD".equals(source)) { //开通快捷支付时使用开通接口
			url = "v300/wallet/bank/openQuickPayment";
		}
		ApiCaller.call(this, url, request, true, false,
				new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {
					@Override
					protected void onOk(Object data) {
						// The countdown restarts only on success, so after a failed request the
						// resend button stays enabled.
						beginCountDown();
						BankCard.Response response = (BankCard.Response) data;
						bindId = response.getBindId();
					}
				});
	}

	/**
	 * 绑卡
	 */
	private void validateSmsMsg() {
		AddQuickCard.Request request = new AddQuickCard.Request();
		request.setUserId(bankCardVo.getUserId());
		request.setBindId(bindId);
		request.setSmsCode(verifyCode);
		// Binding uses the bindId from the latest resend, or the card's own id if no resend
		// succeeded.
		ApiCaller.call(this, "v300/wallet/sendmsg/sendQuickBindMsg", request, true, false,
				new ApiCaller.AHandler(this, SimpleResponse.class, true, null, null) {
					@Override
					protected void onOk(Object data) {
						Intent i;
						switch (source) { //判断是哪个页面跳转过来
							case "NORMAL_ADD": //个人中心的银行卡列表
							case "OPEN_ADD":
								i = new Intent(VerifyAndBindCardActivity.this, MyBankCardList.class);
								break;
							case "RECHARGE_ADD":
								i = new Intent(VerifyAndBindCardActivity.this, RechargeActivity.class);
								break;
							case "FOR_RECHARGE_ADD":
								i = new Intent(VerifyAndBindCardActivity.this, RechargeForOtherActivity.class);
								break;
							case "PAY_ADD":
								i = new Intent(VerifyAndBindCardActivity.this, PayPageActivity.class);
								break;
							case "CITY_PAY_ADD":
								i = new Intent(VerifyAndBindCardActivity.this, FamiliarCarPay.class);
								break;
							default:
								i = new Intent(VerifyAndBindCardActivity.this, MyBankCardList.class);
								break;
						}
						// CLEAR_TOP brings an existing instance of the target to the front and
						// finishes the activities above it, this one included.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						final Intent intent = i;
						// Navigation waits until the user closes the success dialog.
						DialogUtil.inform(ctx, "成功", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(intent);
								finish();
							}
						});
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Stops ticks from reaching the button after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_send:
				sendSmsMsg();
				break;
			case R.id.btn_next:
				validateSmsMsg();
				break;
			case R.id.back:
				onBackPressed();
				break;
			case R.id.tv_receive_fail:
				String service = "4000-123-456";
				// The bank's phone number is inserted into the help text and passed to
				// setTelPhoneSpan together with the service number.
				String phone = bankCardVo.getBankTel();
				String content = "验证码发送至你的银行预留手机号。\n\n" +
						"1、请确认当前是否使用预留手机号码\n" +
						"2、请查看短信是否被手机安全软件拦截\n" +
						"3、若预留号码已停用，请联系银行客服咨询" + phone + "\n" +
						"4、获取更多帮助，可联系卡行客服" + service;
				new DialogTitleContentButton2(this)._setTitle("收不到验证码").setBtnRightText("知道了")
						.setContent(StringUtils.setTelPhoneSpan(this, content, getResources().getColor(R.color.color0), service, phone)).show();
				break;
		}
	}

	/**
	 * Lets AHandler parse the response body as BankCard.Response; getData hands it to onOk, which
	 * casts it.
	 */
	private static class ResponseExt extends BaseResponse {
		public BankCard.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

}
