/*
 * First registration step: the user enters a phone number, gets a verification code by SMS or
 * voice call, accepts the terms, and moves on to RegisterStep2Activity. The send button and the
 * voice link both go through isRegistered. It asks the server whether the number is already taken.
 * If so, it offers login; if not, it runs the SMS path (requestCode then startCounter) or the
 * voice path (confirmation dialog, voice_event, then voiceCounter). The next button enables only
 * for a valid phone and a 6-character code. register then fetches the code from the server and
 * compares it locally. The SMS countdown is saved to PrefMgr on every tick, so onCreate can resume
 * it after the screen is recreated.
 */
package com.talnenix.kxtxmember.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talnenix.account.api.oper.VerifyRegister;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.PrefMgr;
import com.talnenix.kxtxmember.ui.LicenseActivity;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.sysoper.requestvo.FindYzmVo;
import com.talnenix.sysoper.requestvo.SendVoiceNoteVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cz.msebera.android.httpclient.Header;

@ContentView(R.layout.register_step1)
public class RegisterStep1Activity extends RootActivity implements View.OnClickListener {
	@ViewInject(R.id.edt_phone)
	private EditTextWithClear vMobile;
	@ViewInject(R.id.edt_code)
	private EditTextWithClear vCode;
	@ViewInject(R.id.btn_send)
	private Button send;
	@ViewInject(R.id.checkbox)
	private CheckBox checkbox;
	@ViewInject(R.id.tiaokuan)
	private TextView tiaokuan;
	@ViewInject(R.id.btn_next)
	private Button nextBtn;

	@ViewInject(R.id.txt_yuyin)
	private TextView txt_yuyin;


	private SharedPreferences sp;
	private String sendBtnText;
	private AccountMgr mgr;
	private PrefMgr pref;
	private int head = 0;
	/**
	 * Text view inside the most recently inflated countdown dialog; voiceCounter rewrites it every
	 * tick, so it must be set before the voice timer runs.
	 */
	private TextView mTextView;
	/**
	 * True while the voice timer runs, and sec holds its remaining seconds as text; isRegistered
	 * reads both to choose between offering a voice call and showing the wait message.
	 */
	private boolean wait_flg = false ;
	String sec = "60";
	/**
	 * Kept so onDestroy can cancel them before their ticks touch views of a destroyed activity.
	 */
	private CountDownTimer sendTimer;
	private CountDownTimer voiceTimer;

	/**
	 * Response wrappers handed to ApiCaller.AHandler by class; each exposes its body through
	 * getData, and the onOk callbacks below cast the data they receive to the matching body type.
	 */
	public static class ResponseExt extends BaseResponse {
		public String body;

		@Override
		public Object getData() {
			return body;
		}
	}

	public static class ResponseExt4 extends BaseResponse {
		public SendVoiceNoteVo.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	public static class ResponseExt3 extends BaseResponse {
		public String body;

		@Override
		public Object getData() {
			return body;
		}
	}

	public static class ResponseExt2 extends BaseResponse {
		public VerifyRegister.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	public static class InsertUser {
		public static class Response {
			public String msgcode;
			public boolean success;
			public String msg;
		}

		public static class Request {
			public String tel;
			public String username;
			public String pwd;
			public String imgid;
			public String yzm;
			public String type;
			public String city;
			public String regType;
		}
	}

	public static class Captcha {
		public static class Request {
			public String tel;
		}

		public static class Response {
			public String code;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before the content view is set, so it comes ahead of
		// inject, which applies the layout.
		ViewUtils.inject(this);
		mgr = new AccountMgr(this);

		sendBtnText = send.getText().toString();
		sp = getSharedPreferences("phoneData", MODE_PRIVATE);
		txt_yuyin.setOnClickListener(this);
		setRegisterWare();
		pref = new PrefMgr(this);
		int tickLeft = pref.getInt(UniqueKey.TICK_LEFT, -1);
		long tickQuitAt = pref.getLong(UniqueKey.TICK_QUIT_AT, -1);
		final long now = System.currentTimeMillis();
		// Resume a countdown that was still running when the screen was left
		if (tickLeft > 0 && tickQuitAt > 0) {
			// Example: TICK_LEFT is 40 and TICK_QUIT_AT was 15 s ago, so passed is 15 and the
			// counter resumes at 25; at 40 s or more nothing resumes. The -1 defaults mean nothing
			// was stored.
			int passed = (int) ((now - tickQuitAt) / 1000);
			if (passed < tickLeft) {
				startCounter((tickLeft - passed));
			}
		}
		vCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setNextBtnStatus();
			}
		});
		vMobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// isSendBtnEnable(true) shows a format dialog on every edit while 11 or more
				// characters are invalid; under 11 it stays silent.
				if (isSendBtnEnable(true))
					send.setEnabled(true);
				else
					send.setEnabled(false);
				setNextBtnStatus();
			}
		});

		// The listener does nothing; register reads isChecked at click time instead.
		checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});
	}

	private void setRegisterWare() {
		String alertMsg = tiaokuan.getText().toString();
		SpannableString spannableString = new SpannableString(alertMsg);
		// Each span covers one phrase from the layout text and opens LicenseActivity with num 1, 2
		// or 3. The end offset is start plus the phrase length (10, 5, 7). The text must contain
		// every phrase, or indexOf gives -1 and setSpan rejects the range.
		spannableString.setSpan(new ClickableSpan() {
		 @Override
			public void onClick(@NonNull View widget) {
			 Intent it = new Intent(RegisterStep1Activity.this,LicenseActivity.class);
			 it.putExtra("num",1);
				startActivity(it);
			}
			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.color0));
				ds.setUnderlineText(false);
			}
		}, alertMsg.indexOf("示例物流会员注册条款"), alertMsg.indexOf("示例物流会员注册条款") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				Intent it = new Intent(RegisterStep1Activity.this,LicenseActivity.class);
				it.putExtra("num",2);
				startActivity(it);
			}
			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.color0));
				ds.setUnderlineText(false);
			}
		}, alertMsg.indexOf("隐私权政策"), alertMsg.indexOf("隐私权政策") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				Intent it = new Intent(RegisterStep1Activity.this,LicenseActivity.class);
				it.putExtra("num",3);
				startActivity(it);
			}
			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.color0));
				ds.setUnderlineText(false);
			}
		}, alertMsg.indexOf("征信查询授权书"), alertMsg.indexOf("征信查询授权书") + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tiaokuan.setText(spannableString);
		tiaokuan.setClickable(true);
		// Without LinkMovementMethod the ClickableSpans receive no clicks.
		tiaokuan.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Returns false under 11 trimmed characters. From 11 up it defers to
	 * ClassPathResource.isMobileNO, and shows a dialog on failure only when isShowDlg is true.
	 */
	private boolean isSendBtnEnable(boolean isShowDlg) {
		String phone = vMobile.getText().toString().trim();
		if (phone.length() >= 11) {
			if (!ClassPathResource.isMobileNO(phone)) {
				if (isShowDlg)
					DialogUtil.inform(this, "请输入正确格式的手机号");
				return false;
			}
			return true;
		}
		return false;
	}

	private void setNextBtnStatus() {
		String code = vCode.getText().toString().trim();
		// Example: a valid phone with code " 123456 " trims to 6 characters and enables next; 5 or
		// 7 characters disable it.
		if (isSendBtnEnable(false) && code.length() == 6) {
			nextBtn.setEnabled(true);
		} else {
			nextBtn.setEnabled(false);
		}
	}




	private void back() {
		onBackPressed();
		overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
	}

	/**
	 * txt_yuyin is not in this annotation; onCreate registers it with setOnClickListener. btn_send
	 * is not re-validated here because it is enabled only while the phone passes isSendBtnEnable.
	 */
	@OnClick({ R.id.back, R.id.btn_next, R.id.btn_send })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.btn_next:
			register();
			break;
		case R.id.txt_yuyin:
			if(isSendBtnEnable(true)) //检测输入手机合法性之后再调用
				isRegistered(vMobile.getText().toString().trim(), true);
			break;
		case R.id.btn_send:
			isRegistered(vMobile.getText().toString().trim(), false);
			break;
		}
	}
	/**
	 * The request reads the phone field directly; moblie is passed on only to requestCode. A state
	 * of 1 means already registered and shows showAltDlg. Otherwise isVoice picks the voice dialog
	 * or the SMS request.
	 */
	private void isRegistered(final String moblie, final boolean isVoice){
		VerifyRegister.Request request = new VerifyRegister.Request();
		request.setMobile(vMobile.getText().toString().trim());
		ApiCaller.call(this, "account/api/oper/verifyRegister", request, true, false, new ApiCaller.AHandler(this, ResponseExt2.class,false,null,null) {
			@Override
			protected void onOk(Object data) {
				super.onOk(data);
				VerifyRegister.Response body = (VerifyRegister.Response)data;
				if(body.getState()==1){  //已经注册过
					showAltDlg();
				}else  //没有注册过
				if(isVoice){
					AlertDialog.Builder builder = new AlertDialog.Builder(RegisterStep1Activity.this);
					View v1 = LayoutInflater.from(RegisterStep1Activity.this).inflate(R.layout.dlg_countdown,null);
					if(v1!=null){
						mTextView = (TextView)v1.findViewById(R.id.txt_num);
					}
					builder.setView(v1);
					builder.setCancelable(false);
					builder.setTitle("提示");
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					// Before any voice call, or after the 61 s voice timer ends, the dialog offers
					// a voice call; during the wait it shows the remaining seconds and only a
					// close button.
					if(wait_flg==false){
						mTextView.setText("收不到信息？是否尝试语音验证？");
						builder.setPositiveButton("确定",voice_event());
						builder.setNegativeButton("取消", null);
					}else {
						mTextView.setText("语音发送中，\n请"+sec+"秒后重试");
						builder.setNegativeButton("关闭", null);
					}
					// The dialog is built inside a network callback, so show may fail if the
					// activity is already gone; the exception is only printed.
					try
					{
						builder.show();
					}catch (Exception e){
						e.printStackTrace();
					}
				}else {
					requestCode(moblie);
				}
			}

			@Override
			protected void onErr(ResponseHeader header) {
				super.onErr(header);
			}
		});
	}
	/**
	 * "前去登录" opens LoginActivity2 with this number; "继续注册" clears the phone field so another
	 * number can be entered.
	 */
	private void showAltDlg(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(vMobile.getText().toString().trim());
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage("此手机号已经注册成为会员\n请登录或更换手机号");
		builder.setPositiveButton("前去登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				gotoLogin();
			}
		});

		builder.setNegativeButton("继续注册", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				vMobile.setText("");
			}
		});
		try {
			builder.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Instead of sending the typed code for checking, this asks the server for the code stored for
	 * the phone. The comparison happens here, and the next step opens only on an exact string
	 * match with the trimmed input.
	 */
	private void register() {
		if (!checkbox.isChecked()) {
			DialogUtil.inform(this, "请阅读并同意服务条款");
		} else {
			final String mobile = vMobile.getText().toString().trim();
			final String code = vCode.getText().toString().trim();

			FindYzmVo.Request request = new FindYzmVo.Request();
			request.setPhone(mobile);

			ApiCaller.call(this, "sysoper/api/voice/findYzmByPhone", request, true, false, new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {
				@Override
				protected void onOk(Object body) {
					if(code.equals(body)){
						RegisterStep2Activity.startActivity(RegisterStep1Activity.this,mobile,code);
					}else{
						DialogUtil.inform(ctx, "验证码输入错误！");
					}
				}

				@Override
				protected void onErr(ResponseHeader header) {
					super.onErr(header);
				}

				@Override
				protected void onException(Exception e, String response) {
					super.onException(e, response);
				}

				@Override
				public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
					super.onFailure(i, headers, bytes, throwable);
				}
			});
		}

	}

	/**
	 * Parses a ResRegister reply. On success it goes to login after the dialog. A message
	 * containing "已存在" returns to the previous screen. Any other message is just shown. Parse
	 * failures and a null msg end in the catch, which only prints.
	 */
	private void handleResult(String response) {
		try {
			ResRegister r = JSON.parseObject(response, ResRegister.class);
			if (r.ok()) {
				DialogUtil.inform(RegisterStep1Activity.this, r.msg, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gotoLogin();
					}
				});
			} else if (r.msg.contains("已存在")) {
				DialogUtil.inform(RegisterStep1Activity.this, r.msg, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBackPressed();
					}
				});
			} else
				DialogUtil.inform(RegisterStep1Activity.this, r.msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void gotoLogin() {
		Intent i = new Intent();
		String mobile = vMobile.getText().toString().trim();
		i.putExtra("MOBILE", mobile);
		i.putExtra("extra_key_from", "注册完成");
		i.setClass(RegisterStep1Activity.this, LoginActivity2.class);
		// FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing login activity in the back
		// stack, so returning to login does not stack another copy on top of registration.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	@Keep
	private static class ResRegister extends Res {
		public String userid;
	}


	/**
	 * Sends the voice-code request when the dialog's confirm button is pressed; only on success
	 * does it start voiceCounter, which blocks further requests for 61 s through wait_flg.
	 */
	private DialogInterface.OnClickListener voice_event(){
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SendVoiceNoteVo.Request request = new SendVoiceNoteVo.Request();
				request.setPhone(vMobile.getText().toString().trim());
				ApiCaller.call(RegisterStep1Activity.this, "/sysoper/api/voice/sendVoiceNote", request, true, false, new ApiCaller.AHandler(RegisterStep1Activity.this, ResponseExt4.class,false,null,null) {
					@Override
					protected void onOk(Object data) {
						super.onOk(data);
						toast("请您等待验证电话");
						voiceCounter();
					}

					@Override
					protected void onErr(ResponseHeader header) {
						super.onErr(header);
						toast("语音发送失败");
					}
				});
			}
		};
	}
	private void toast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Send is disabled before the call so repeated taps cannot fire duplicate requests. The error,
	 * exception and failure handlers re-enable it. Success keeps it disabled, locks the phone
	 * field so the code matches the number, and starts the 60 s counter.
	 */
	private void requestCode(String mobile) {
		SendVoiceNoteVo.Request request = new SendVoiceNoteVo.Request();
		request.phone = vMobile.getText().toString().trim();
		send.setEnabled(false);
		ApiCaller.call(this, "sysoper/api/voice/sendMessageNote", request, true, false, new ApiCaller.AHandler(this, ResponseExt3.class,false,null,null) {
			@Override
			protected void onOk(Object body) {
				super.onOk(body);
				send.setEnabled(false);
				toast("验证码发送成功");
				vMobile.setEnabled(false);
				vCode.requestFocus();
				startCounter(60);

			}

			@Override
			protected void onErr(ResponseHeader header) {
				super.onErr(header);
				send.setEnabled(true);
				toast("验证码发送失败");
			}

			@Override
			protected void onException(Exception e, String response) {
				super.onException(e, response);
				send.setEnabled(true);
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				super.onFailure(i, headers, bytes, throwable);
				send.setEnabled(true);
			}
		});
	}
	private void startCounter(int sec) {
		// The extra second pays for the 1000 ms subtracted in onTick. With sec = 60 the timer runs
		// 61 s, and a tick with 30500 ms left shows (30500 − 1000) / 1000 = 29.
		sendTimer = new CountDownTimer((sec + 1) * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				final int left = (int) ((millisUntilFinished - 1000) / 1000);
				send.setText(left + "S");
				send.setEnabled(false);
				// Saving the remaining seconds and the time on every tick lets onCreate resume the
				// countdown from the last tick.
				pref.putInt(UniqueKey.TICK_LEFT, left);
				pref.putLong(UniqueKey.TICK_QUIT_AT, System.currentTimeMillis());

			}

			@Override
			public void onFinish() {
				// The phone field is unlocked again. The button reads "重新获取" and is enabled only
				// if the current number is still valid.
				vMobile.setEnabled(true);
				if (isSendBtnEnable(false)) {
					send.setText("重新获取");
					send.setEnabled(true);
				} else {
					send.setText("获取验证码");
					send.setEnabled(false);
				}
			}
		}.start();
	}
	private void voiceCounter(){
		// The 61000 ms length follows the same one-second offset as startCounter, so sec counts
		// down from about 60 in the open dialog.
		voiceTimer = new CountDownTimer(61000,1000){
			@Override
			public void onTick(long millisUntilFinished) {
				wait_flg = true;
				sec = (millisUntilFinished - 1000) / 1000+"";
				mTextView.setText("语音发送中，\n请"+sec+"秒后重试");
			}

			@Override
			public void onFinish() {
				wait_flg = false;
			}
		}.start();
	}


	@Override
	protected void onDestroy() {
		// Cancelling stops onTick writing to views and preferences after destruction; the saved
		// tick values still let the next onCreate resume the SMS countdown.
		if (sendTimer != null) {
			sendTimer.cancel();
		}
		if (voiceTimer != null) {
			voiceTimer.cancel();
		}
		super.onDestroy();
	}

}
