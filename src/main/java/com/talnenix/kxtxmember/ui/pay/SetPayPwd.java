/*
 * Drives the phone-verification step of setting a wallet pay password. All state shared with the
 * recovery screens goes through the preference store mgr: initPages clears it, the recovery
 * screens fill it, and onResume and the confirm checks read it back. The confirm button either
 * moves on to SetNewPayPwd or, in question-only mode, posts the stored recovery data with the SMS
 * code. The SMS resend countdown is saved on every tick so it can resume after the activity is
 * recreated. The voice countdown feeds wait_flg and sec, which decide what the voice dialog shows.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.pay.vo.Password;
import com.talnenix.kxtxmember.ui.pay.vo.PayPwdQuestionVo;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Verifies the phone by SMS or voice code and requires a recovery type before the pay password is
 * set. With SET_PWD_QUESTION_ONLY it submits only the recovery questions or ID number.
 */
@ContentView(R.layout.set_pay_pwd_1)
public class SetPayPwd extends BaseActivity {

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.newPassword)
	private EditText newPassword;// 新支付密码
	@ViewInject(R.id.repeatPwd)
	private EditText repeatPwd;// 再输一遍
	@ViewInject(R.id.phoneNum)
	private EditText phoneNum;// 手机号
	@ViewInject(R.id.authNum)
	private TextView authNum;// 验证码
	@ViewInject(R.id.btnSend)
	private TextView btnSend;// 发送验证码
	@ViewInject(R.id.btnSure)
	private Button btnSure;
	@ViewInject(R.id.linear_set_question)
	private LinearLayout linear_set_question;
	// 语音|语音提醒
	@ViewInject(R.id.txt_yuyin)
	private LinearLayout txt_yuyin;

	/**
	 * True while the voice-code timer is running; the voice dialog then shows the wait message
	 * instead of offering another request.
	 */
	private boolean wait_flg = false;
	/**
	 * Seconds left on the voice timer as text, rewritten on every tick and shown in the wait
	 * message.
	 */
	String sec = "60";
	/**
	 * Message view of the most recently built voice dialog; voiceCounter keeps writing the
	 * countdown into it.
	 */
	private TextView mTextView;
	private boolean set_pay_question_only;

	@ViewInject(R.id.txt_ini_title)
	private TextView txt_ini_title;

	/**
	 * Original label of the send button, captured before any countdown replaces it so onFinish can
	 * restore it.
	 */
	private String sendBtnText;

	/**
	 * Only one SMS countdown runs at a time, because startCounter cancels the previous timer
	 * before creating a new one.
	 */
	private CountDownTimer smsTimer;
	private CountDownTimer voiceTimer;

	@Override
	public void initPages() {
		title.setText("设置支付密码");
		back.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		txt_yuyin.setOnClickListener(this);
		phoneNum.setText(mgr.getVal(UniqueKey.APP_MOBILE, ""));
		linear_set_question.setOnClickListener(this);
		sendBtnText = btnSend.getText().toString();
		// Reset here, so onResume closes this screen only if the flag is set true again after this
		// point.
		mgr.putBool(UniqueKey.PAY_FINISHED, false); // 清空状态
		set_pay_question_only = getIntent().getBooleanExtra(
				UniqueKey.SET_PWD_QUESTION_ONLY.toString(), false);
		// The recovery choice starts empty on every creation, so the confirm button is refused
		// until a type is chosen on SetPayQuestionType.
		mgr.putString(UniqueKey.PAY_QUESTION_ID, "");
		mgr.putString(UniqueKey.PAY_QUESTION_TYPE, "");
		//倒计时处理:如果退出时候已记录钟点及有效的退出时间,计算之
		int tickLeft = this.mgr.getInt(UniqueKey.TICK_LEFT, -1);
		long tickQuitAt =this.mgr.getLong(UniqueKey.TICK_QUIT_AT, -1);
		
		long now = System.currentTimeMillis();
		// The saved time is that of the last tick. Example: 40 seconds were left and that tick was
		// 15 seconds ago, so past is 15 and the button resumes at 25. If 40 or more seconds have
		// passed, nothing restarts.
		if(tickLeft > 0 && tickQuitAt > 0) {
			int past = (int) ((now-tickQuitAt)/1000);
			if(past < tickLeft){
				startCounter(tickLeft  - past);
			}
		}
	}

	@Override
	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		case R.id.btnSend:// 验证
			String mobile_1 = phoneNum.getText().toString().trim();
			// SMS sending needs a number that passes isMobileNO, while the voice path below only
			// rejects an empty field.
			if (!ClassPathResource.isMobileNO(mobile_1)) {
				DialogUtil.inform(this, "请输入正确的手机号码");
				return;
			}

			// 发送验证码
			requestCode(mobile_1);
			// The countdown starts as soon as the request is issued, without waiting for the
			// server's reply.
			startCounter(60);
			break;

		case R.id.txt_yuyin: 
			String mobile_str = phoneNum.getText().toString().trim();
			if (TextUtils.isEmpty(mobile_str)) {
				DialogUtil.inform(this, "请输入手机号码");
				return;
			}
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			View layout = LayoutInflater.from(this).inflate(
					R.layout.dlg_countdown, null);
			if (layout != null)
				this.mTextView = (TextView) layout.findViewById(R.id.txt_num);
			dlg.setView(layout);
			dlg.setCancelable(false);
			dlg.setTitle("提示");

			dlg.setIcon(android.R.drawable.ic_dialog_alert);
			// While a voice countdown runs, the dialog offers only a close button, so no second
			// voice request can be made until onFinish clears wait_flg.
			if (!wait_flg) {
				mTextView.setText("收不到信息？是否尝试语音验证？");
				dlg.setPositiveButton("确定", voice_event());
				dlg.setNegativeButton("取消", null);
			} else {
				mTextView.setText("语音发送中，\n请" + sec + "秒后重试");

				dlg.setNegativeButton("关闭", null);
			}
			// Exceptions from show() are printed and not rethrown, so a dialog that fails to show
			// leaves the screen unchanged.
			try {
				dlg.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			break;

		case R.id.btnSure:// 下一步
			// Question-only mode submits to the server here; otherwise the same checks run and the
			// user moves on to choose the new password.
			if (set_pay_question_only) {
				insertPayQuestion();
			} else {
				setPwd();
			}

			break;
		// 设置支付密码 - 找回密码设置安全问题
		case R.id.linear_set_question:
			Intent question_type = new Intent(SetPayPwd.this,
					SetPayQuestionType.class);
			startActivity(question_type);
			break;

		}
	}

	/**
	 * Phone and code come from the fields; the questions, answers and ID number are read from mgr
	 * under the PAY_QUESTION, PAY_ANSWER and PAY_QUESTION_ID keys, and any unset key is sent as an
	 * empty string.
	 */
	private void insertPayQuestion() {
		String mobile_1 = phoneNum.getText().toString().trim();
		if (TextUtils.isEmpty(mobile_1)) {
			DialogUtil.inform(this, "请输入手机号");
			return;
		}

		String code_1 = authNum.getText().toString().trim();
		if (TextUtils.isEmpty(code_1)) {
			DialogUtil.inform(this, "请输入验证码");
			return;
		}
		String questionType = mgr.getString(UniqueKey.PAY_QUESTION_TYPE, "");
		if (TextUtils.isEmpty(questionType)) {
			DialogUtil.inform(this, "请设置密码问题");
			return;
		}
		Password.Request req = new Password.Request();
		String question1 = mgr.getString(UniqueKey.PAY_QUESTION1, "");
		String question2 = mgr.getString(UniqueKey.PAY_QUESTION2, "");
		String question3 = mgr.getString(UniqueKey.PAY_QUESTION3, "");
		String answer1 = mgr.getString(UniqueKey.PAY_ANSWER1, "");
		String answer2 = mgr.getString(UniqueKey.PAY_ANSWER2, "");
		String answer3 = mgr.getString(UniqueKey.PAY_ANSWER3, "");
		String cardNo = mgr.getString(UniqueKey.PAY_QUESTION_ID, "");

		PayPwdQuestionVo vo = new PayPwdQuestionVo();
		// The user id sent is ORG_ID when it is non-empty, otherwise APP_USER_ID.
		String orgId = mgr.getVal(UniqueKey.ORG_ID, "");
		if (orgId.equals("")) {
			orgId = mgr.getVal(UniqueKey.APP_USER_ID, "");
		} else {
			orgId = mgr.getVal(UniqueKey.ORG_ID, "");
		}
		vo.setUserId(orgId);
		vo.setQuestion1(question1);
		vo.setQuestion2(question2);
		vo.setQuestion3(question3);
		vo.setAnswer1(answer1);
		vo.setAnswer2(answer2);
		vo.setAnswer3(answer3);
		vo.setCardNo(cardNo);
		req.setMobile(mobile_1);
		req.setSms(code_1); // 验证码
		req.setPayPwdQuestionVo(vo);

		ApiCaller.call(mContext,
				"v300/wallet/password/insertPayPwdQuestion", req,
				true, false, new ApiCaller.AHandler(mContext,
						SimpleResponse.class, true, null, null) {

					@Override
					protected void onOk(Object response) {
						super.onOk(response);
						// HAS_PAY_PWD is committed as soon as the server accepts, before the
						// success dialog is dismissed; HAS_PAY_PWD_QUESTION and RESULT_OK wait for
						// that click.
						SetPayPwd.this.mgr.getEditor()
								.putBoolean(UniqueKey.HAS_PAY_PWD.toString(),
										true).commit();
						DialogUtil.inform(SetPayPwd.this.mContext, "提交成功", false,
								new DialogInterface.OnClickListener() {
						
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										SetPayPwd.this.mgr.putBool(
												UniqueKey.HAS_PAY_PWD_QUESTION,
												true);
										SetPayPwd.this.setResult(
												RESULT_OK); // 页面刷新
										SetPayPwd.this.onBackPressed();
									}
								});
					}
				});

	}

	/**
	 * Validates phone, code and recovery type locally, then passes phone and code to SetNewPayPwd
	 * as extras; no request is sent from this method.
	 */
	private void setPwd() {
		String mobile = phoneNum.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			DialogUtil.inform(this, "请输入手机号");
			return;
		}
		String code = authNum.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			DialogUtil.inform(this, "请输入验证码");
			return;
		}

		String questionType = mgr.getString(UniqueKey.PAY_QUESTION_TYPE, "");
		if (TextUtils.isEmpty(questionType)) {
			DialogUtil.inform(this, "请设置密码问题");
			return;
		}

		Intent intent = new Intent(this, SetNewPayPwd.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("code", code);
		startActivity(intent);
	}

	/**
	 * Runs 61 seconds with one-second ticks; each tick subtracts a second and drops the fraction,
	 * e.g. 45300 ms left gives 44300 and sec becomes 44.
	 */
	private void voiceCounter() {
		voiceTimer = new CountDownTimer(61000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				wait_flg = true;
				sec = millisUntilFinished - 1000 + "";
				long asec = Long.parseLong(sec) / 1000;
				sec = asec + "";
				mTextView.setText("语音发送中，\n请" + sec + "秒后重试");
			}

			@Override
			public void onFinish() {
				wait_flg = false;
			}
		}.start();

	}

	/**
	 * Confirm handler for the voice dialog: it starts the voice countdown first, then, if the
	 * phone field is non-empty, asks the server for a voice validation code.
	 */
	private DialogInterface.OnClickListener voice_event() {

		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				voiceCounter();
				String mobile_1 = phoneNum.getText().toString().trim();
				if (TextUtils.isEmpty(mobile_1)) {
					DialogUtil.inform(mContext, "请输入手机号");
					return;
				}

				com.talnenix.wallet.appModel.Password.Request req = new com.talnenix.wallet.appModel.Password.Request();

				req.setMobile(mobile_1);
				ApiCaller.call(mContext, "wallet/api/account/insertVoiceValidateCode",
						req, true, false, new ApiCaller.AHandler(
								mContext, SimpleResponse.class, true, null,
								null) {

							@Override
							protected void onOk(Object response) {
								super.onOk(response);
							}
						});
			}
		};
	}

	// 发送验证码
	private void requestCode(String mobile) {
		
		// Asks the server to send an SMS validation code to the given number; the handler adds
		// nothing to the base AHandler's onOk.
		com.talnenix.wallet.appModel.Password.Request req = new com.talnenix.wallet.appModel.Password.Request();

		req.setMobile(mobile);
		ApiCaller.call(mContext, "wallet/api/account/insertSMSValidateCode", req,
				true, false, new ApiCaller.AHandler(
						mContext, SimpleResponse.class, false, null, null) {
					@Override
					protected void onOk(Object response) {
						super.onOk(response);
					}
				});
	}

	/**
	 * The timer runs sec+1 seconds and each tick shows one second less than what remains, so
	 * startCounter(60) first shows 60S. Each tick also saves the value and the current time for
	 * initPages to resume from.
	 */
	private void startCounter(int sec) {
		if (smsTimer != null) {
			smsTimer.cancel();
		}
		smsTimer = new CountDownTimer((sec + 1) * 1000, 1000) {

			@Override
			public void onTick(long arg0) {
				int val = (int)((arg0 - 1000) / 1000);
				btnSend.setText(val + "S");
				btnSend.setEnabled(false);
				SetPayPwd.this.mgr.putInt(UniqueKey.TICK_LEFT, val);
				SetPayPwd.this.mgr.putLong(UniqueKey.TICK_QUIT_AT, System.currentTimeMillis());
			}

			@Override
			public void onFinish() {
					// Restores the captured label and re-enables sending.
					btnSend.setText(sendBtnText);
					btnSend.setEnabled(true);
			}

		}.start();
	}

	@Override
	public void onDestroy() {
		// Cancels both timers so no later tick touches views or mgr after the activity is gone.
		if (smsTimer != null) {
			smsTimer.cancel();
		}
		if (voiceTimer != null) {
			voiceTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When a later step has set PAY_FINISHED, returning to this screen closes it at once.
		if (mgr.getBool(UniqueKey.PAY_FINISHED, false)) {
			onBackPressed();
		} else {
			// Labels the recovery row by the type saved on SetPayQuestionType: 0 questions, 1 ID
			// number, 2 both; empty or any other value keeps the setup prompt.
			String title = mgr.getString(UniqueKey.PAY_QUESTION_TYPE, "");
			if (title.equals("0")) {
				txt_ini_title.setText("问题验证设置完成");
			} else if (title.equals("1")) {
				txt_ini_title.setText("身份证号验证设置完成");
			} else if (title.equals("2")) {
				txt_ini_title.setText("问题 & 身份证号验证设置完成");

			} else {
				txt_ini_title.setText("密码问题设置");

			}
		}
	}

}
