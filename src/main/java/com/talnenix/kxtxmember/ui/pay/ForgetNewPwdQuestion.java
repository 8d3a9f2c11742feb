/*
 * Sets a new payment password once the security-question check in ForgetMyPayPwdQuestion has
 * passed. It reuses the modify-password layout with the original-password row hidden. Each
 * SecurityPasswordEditText reports its completed entry through a listener into str_new or
 * str_confirm. Pressing btnSure runs insertPayPwd, which compares the two strings and sends the
 * new password together with the tokenCode from the launching Intent. On success it records that a
 * pay password exists and replaces this screen with PwdResetFinished.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.pay.vo.Password;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.SecurityPasswordEditText;
import com.talnenix.wallet.businessModel.PayPasswordVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 重置支付密码
*         modify_pay_pwd
 */
@ContentView(R.layout.modify_pay_pwd)
public class ForgetNewPwdQuestion extends BaseActivity{
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.new_pwd)
    private SecurityPasswordEditText new_pwd;//新密码
    @ViewInject(R.id.confirm_pwd)
    private SecurityPasswordEditText confirm_pwd;//确认新密码

    @ViewInject(R.id.btnSure)
    private Button btnSure;// 对勾保存按钮
    @ViewInject(R.id.linear_original_pwd)
    private LinearLayout linear_original_pwd;// 如果是找回密码功能隐藏原密码
    @ViewInject(R.id.linear_rewrite_err)
    private LinearLayout linear_rewrite_err;// 两次输入密码不一致提示框
    @ViewInject(R.id.old_pwd)
    private SecurityPasswordEditText old_pwd;


    /**
     * Both strings stay "" until their field reports a completed entry, so insertPayPwd treats an
     * untouched field as too short.
     */
    private String str_new = "";
    private String str_confirm = "";
    private String tokenCode;
    @Override
    public void initPages() {
        // getStringExtra returns null when the extra is absent; the value is sent unchanged in the
        // reset request.
        tokenCode = getIntent().getStringExtra("tokenCode");
        back.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        linear_original_pwd.setVisibility(View.GONE);
        linear_rewrite_err.setVisibility(View.GONE);

        new_pwd.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String password) {
                str_new = password;
            }
        });
        confirm_pwd.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String password) {
                str_confirm = password;
            }
        });
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btnSure:
                insertPayPwd();
                break;
            default :
                break;
        }
    }


    private void insertPayPwd(){
        // Checks run in order: new password length, confirmation length, then equality. The first
        // failure shows a dialog or error row and stops.
        if(str_new.length() < 6){
            DialogUtil.inform(this,"亲,请输入您的6位新密码");
            return;
        } else if(str_confirm.length() < 6){
            DialogUtil.inform(this,"亲,请再次输入您的6位新密码");
            return;
        } else if(!str_new.equals(str_confirm)){
            // On a mismatch, only the confirmation field and its cached value are cleared, so the
            // user re-enters just that entry while the error row is shown.
            confirm_pwd.clearSecurityEdit();
            str_confirm = "";
            linear_rewrite_err.setVisibility(View.VISIBLE);
            return;
        }

        Password.Request req = new Password.Request();
        PayPasswordVo vo = new PayPasswordVo();
        // Uses the same ORG_ID-then-APP_USER_ID fallback as the question query, so the reset
        // targets the same account.
        vo.setUserId(mgr.getVal(UniqueKey.ORG_ID,"").equals("")?
                mgr.getVal(UniqueKey.APP_USER_ID,""):mgr.getVal(UniqueKey.ORG_ID,""));
        vo.setPayPassword(str_new);
        vo.setTokenCode(tokenCode);

        req.setPayPasswordVo(vo);
        ApiCaller.call(mContext, "v300/wallet/password/resetPayPasswordNew", req, true, false,
                new ApiCaller.AHandler(mContext, SimpleResponse.class, true, null,null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        // Records locally that a payment password now exists, so other screens can
                        // read HAS_PAY_PWD without asking the server.
                        mgr.getEditor().putBoolean(UniqueKey.HAS_PAY_PWD.toString(),true).commit();

                        Intent i = new Intent(mContext, PwdResetFinished.class);
                        i.putExtra(UniqueKey.PAY_FINISH_TITLE.toString(), "找回支付密码");
                        i.putExtra(UniqueKey.PAY_BIG_TITLE.toString(), "找回密码成功");
                        startActivity(i);
                        // Finishing here keeps the back button from returning to this form after
                        // the success screen.
                        finish();
                    }
                });
    }



}
