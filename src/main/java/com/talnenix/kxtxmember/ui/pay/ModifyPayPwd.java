/*
 * Collects the old, new and confirmation pay passwords from three secure entry fields, checks them
 * locally and submits the change to the server. Each field's completion listener copies its value
 * into a string field. The confirm button runs modifyPayPwd, which checks lengths first, then that
 * the new password differs from the old one, then that the confirmation matches. The last two
 * failures clear the offending fields and show an inline notice. On success the screen returns to
 * ManagePwd with CLEAR_TOP and a PAY_FINISHED message.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.SecurityPasswordEditText;
import com.talnenix.wallet.appModel.Password;
import com.talnenix.wallet.businessModel.PayPasswordVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @description: 修改支付密码界面
 */
@ContentView(R.layout.modify_pay_pwd)
public class ModifyPayPwd extends BaseActivity {
	
	@ViewInject(R.id.title)
	private TextView title; //页头标题
	
	@ViewInject(R.id.back)
	private ImageView back; //返回按钮
	
	@ViewInject(R.id.old_pwd)//原密码
	private SecurityPasswordEditText old_pwd;
	
	@ViewInject(R.id.new_pwd)//新密码
	private SecurityPasswordEditText new_pwd;
	
	@ViewInject(R.id.confirm_pwd)//确认密码
	private SecurityPasswordEditText confirm_pwd;
	
	@ViewInject(R.id.txt_notice)//提示内容
	private TextView txt_notice;
	
	@ViewInject(R.id.btnSure)//确认按钮
	private Button btnSure;

	@ViewInject(R.id.linear_rewrite_err)
	private LinearLayout linear_rewrite_err;
	
	/**
	 * These start empty and change when a field reports a completed entry, and are emptied with
	 * the field that a failed check clears. An untouched field therefore fails the length check.
	 */
	private String str_old="",str_new="",str_confirm="";
	
	/**
	 * @description: 
	 * 初始化组件监听事件
	 */
	@Override
	public void initPages() {
		title.setText("\u4fee\u6539\u652f\u4ed8\u5bc6\u7801");
		back.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		// The inline error row starts hidden; only a failed comparison in modifyPayPwd makes it
		// visible.
		linear_rewrite_err.setVisibility(View.GONE);
		old_pwd.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
			@Override
			public void onNumCompleted(String num) {
				str_old=num;
			}
		});
		new_pwd.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
			@Override
			public void onNumCompleted(String num) {
				str_new=num;
			}
		});
		confirm_pwd.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
			@Override
			public void onNumCompleted(String num) {
				str_confirm=num;
			}
		});
	}

	/**
	 * @description: 
	 * 监听事件
	 */
	@Override
	public void onClickListener(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btnSure:
			modifyPayPwd();
			break;
		}
	}

	/**
	 * @description: 
	 * 修改支付密码操作
	 */
	private void modifyPayPwd() {
		// Length checks come before any comparison and clear nothing. For example, an old value of
		// "12345" (5 characters) shows a dialog and returns, leaving all three fields as typed.
		if(str_old.length()<6) {
			DialogUtil.inform(this, "\u4eb2,\u8bf7\u8f93\u5165\u60a8\u76846\u4f4d\u539f\u5bc6\u7801");
			return;
		}
		if(str_new.length()<6) {
			DialogUtil.inform(this, "\u4eb2,\u8bf7\u8f93\u5165\u60a8\u76846\u4f4d\u65b0\u5bc6\u7801");
			return;
		}
		if(str_confirm.length()<6) {
			DialogUtil.inform(this, "\u4eb2,\u8bf7\u518d\u6b21\u8f93\u5165\u60a8\u76846\u4f4d\u65b0\u5bc6\u7801");
			return;
		}
		// When the new password equals the old one, for example both "123456", the new and confirm
		// entries and their strings are cleared. The old entry is kept, so only the new pair has
		// to be typed again.
		if(str_new.equals(str_old)){
			new_pwd.clearSecurityEdit();
			confirm_pwd.clearSecurityEdit();
			str_new="";
			str_confirm="";
			txt_notice.setText("\u4eb2,\u65b0\u65e7\u5bc6\u7801\u4e0d\u80fd\u4e00\u81f4,\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
			linear_rewrite_err.setVisibility(View.VISIBLE);
			return;
		}
		// On a mismatch such as new "111111" and confirm "111112", only the confirmation is
		// cleared and the new password is kept.
		if(!str_new.equals(str_confirm)){
			confirm_pwd.clearSecurityEdit();
			str_confirm="";
			txt_notice.setText("\u4eb2\uff0c\u5bc6\u7801\u8bbe\u7f6e\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
			linear_rewrite_err.setVisibility(View.VISIBLE);
			return;
		}
		Password.Request req=new Password.Request();
		PayPasswordVo vo=new PayPasswordVo();
		// The user id is ORG_ID if non-empty, else APP_USER_ID, matching ManagePwd.
		vo.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
		vo.setPayPassword(str_new);
		req.setPayPasswordVo(vo);
		// The old password travels beside the VO holding the new one, so the server receives both
		// values in one request.
		req.setOldPassword(str_old);

		ApiCaller.call(mContext,"v300/wallet/password/updatePayPassword", req, true, false, new ApiCaller.AHandler(mContext,  SimpleResponse.class, true, null, null){
			@Override
			protected void onOk(Object data) {
				super.onOk(data);
				Intent i = new Intent(ModifyPayPwd.this, ManagePwd.class);
				// CLEAR_TOP removes any screens above an existing ManagePwd. ManagePwd's onResume
				// reads PAY_FINISHED from getIntent() and shows it as a toast.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra(UniqueKey.PAY_FINISHED.toString(),"\u652f\u4ed8\u5bc6\u7801\u4fee\u6539\u6210\u529f");
				startActivity(i);
				finish();
			}
		});
	}
}
