/*
 * Runs the payment-password management screen. It shows or hides the pay-password rows from the
 * locally stored HAS_PAY_PWD flag and routes each row tap to its activity. On setup, if a pay
 * password is recorded but security questions are not, it asks the server whether questions exist.
 * A false answer shows a dialog that closes this screen and opens SetPayPwd in question-only mode;
 * a true answer is cached in HAS_PAY_PWD_QUESTION so the server check is skipped next time.
 * onResume refreshes the rows and shows a PAY_FINISHED extra once as a toast, which ModifyPayPwd
 * sends here after a successful change.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.ModifyPwd;
import com.talnenix.kxtxmember.ui.pay.vo.GetQueryQuestion;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @description: 支付密码管理
 */
@ContentView(R.layout.manage_pwd)
public class ManagePwd extends BaseActivity {
	
	@ViewInject(R.id.back)
	private ImageView back;//返回按钮
	
	@ViewInject(R.id.modify_login_pwd)
	private RelativeLayout modify_login_pwd;
	
	@ViewInject(R.id.modify_pay_pwd)
	private RelativeLayout modify_pay_pwd;
	
	@ViewInject(R.id.set_pay_pwd)
	private RelativeLayout set_pay_pwd;
	
	@ViewInject(R.id.get_pay_pwd)
	private RelativeLayout get_pay_pwd;
	
	@Override
	public void initPages() {
		/** 支付密码已设置但本地未记录安全问题时，校验安全问题设置情况，没有的话提醒去设置安全问题 **/
		if(mgr.getBool(UniqueKey.HAS_PAY_PWD, false)&&!mgr.getBool(UniqueKey.HAS_PAY_PWD_QUESTION, false))
			check_questions();
		
		back.setOnClickListener(this);
		modify_login_pwd.setOnClickListener(this);
		modify_pay_pwd.setOnClickListener(this);
		set_pay_pwd.setOnClickListener(this);
		get_pay_pwd.setOnClickListener(this);
		// Sets the first visibility state. onResume repeats this, so a change to HAS_PAY_PWD made
		// while another screen was on top shows when this one returns.
		change_status();
	}
	
	//网络校验安全问题设置情况
	private void check_questions() {
		GetQueryQuestion.Request req = new GetQueryQuestion.Request();
		// The user id is ORG_ID when that stored value is non-empty, and APP_USER_ID otherwise;
		// for example ORG_ID "" selects APP_USER_ID. The other payment calls here use the same
		// rule.
		req.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
		// QuestionExt turns the response into the body's flag, so onOk receives a Boolean.
		ApiCaller.call(mContext,"v300/wallet/password/queryPayPwdQuestionSetUp", req, true, false, new ApiCaller.AHandler(mContext, QuestionExt.class, true, null, null) {
			@Override
			protected void onOk(Object data) {
				boolean flag = (Boolean) data;
				if (!flag)DialogUtil.inform(mContext, "\u4e3a\u4e86\u63d0\u9ad8\u7528\u6237\u652f\u4ed8\u5b89\u5168\uff0c\u8bf7\u8bbe\u7f6e\u5bc6\u7801\u95ee\u9898", false, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Finishing first removes this screen from the back stack, so leaving
						// SetPayPwd does not land back here.
						finish();
						Intent i = new Intent(ManagePwd.this, SetPayPwd.class);
						i.putExtra(UniqueKey.SET_PWD_QUESTION_ONLY.toString(), true);
						startActivity(i);
					}
				});
				else mgr.putBool(UniqueKey.HAS_PAY_PWD_QUESTION, true);
			}
		});
	}
	 
	public static class QuestionExt extends BaseResponse {
		public GetQueryQuestion.Response body;
		@Override
		public Object getData() {
			return body.getFlag();
		}
	}

	/**
	 * Set-password and get/modify-password rows are mutually exclusive: exactly one group is
	 * visible for a given HAS_PAY_PWD value.
	 */
	private void change_status(){
		if(mgr.getBool(UniqueKey.HAS_PAY_PWD, false)){
			get_pay_pwd.setVisibility(View.VISIBLE);
			modify_pay_pwd.setVisibility(View.VISIBLE);
			set_pay_pwd.setVisibility(View.GONE);
		}else{
			get_pay_pwd.setVisibility(View.GONE);
			modify_pay_pwd.setVisibility(View.GONE);
			set_pay_pwd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		change_status();
		String s=getIntent().getStringExtra(UniqueKey.PAY_FINISHED.toString());
		if(!TextUtils.isEmpty(s)){
			Toast.makeText(ManagePwd.this, getIntent().getStringExtra(UniqueKey.PAY_FINISHED.toString()),Toast.LENGTH_SHORT).show();
			// Blanking the extra stops the toast from repeating on later resumes, because
			// TextUtils.isEmpty("") is true.
			getIntent().putExtra(UniqueKey.PAY_FINISHED.toString(), "");
		}
	}

	/**
	 * @description: 
	 * 定义监听器
	 */
	@Override
	public void onClickListener(View view) {
		Intent i;
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.modify_login_pwd:
			startActivity(new Intent(ManagePwd.this, ModifyPwd.class));
			break;
		case R.id.modify_pay_pwd:
			startActivity(new Intent(ManagePwd.this, ModifyPayPwd.class));
			break;
		case R.id.get_pay_pwd:
			startActivity(new Intent(ManagePwd.this, ForgetMyPayPwdQuestion.class));
			break;
		case R.id.set_pay_pwd:
			i = new Intent(ManagePwd.this, SetPayPwd.class);
	        startActivity(i);
			break;
		}
	}
}
