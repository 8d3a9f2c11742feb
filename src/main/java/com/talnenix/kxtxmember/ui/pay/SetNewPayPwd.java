/*
 * Final step of setting a pay password. The user enters a six-digit password twice; the questions,
 * answers and ID number saved by SetFindPayPwdQuestion are read from mgr; and mobile and code are
 * taken from the intent extras. On a matching confirmation, insertPayPwd sends everything in one
 * insertPayPassword request. On success, it records that a pay password exists and returns to
 * SetPayPwd.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.pay.vo.Password;
import com.talnenix.kxtxmember.ui.pay.vo.PayPwdQuestionVo;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.SecurityPasswordEditText;
import com.talnenix.wallet.businessModel.PayPasswordVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.modify_pay_pwd)
public class SetNewPayPwd extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.new_pwd)
    private SecurityPasswordEditText new_pwd;
    @ViewInject(R.id.confirm_pwd)
    private SecurityPasswordEditText confirm_pwd;
    @ViewInject(R.id.old_pwd)
    private SecurityPasswordEditText old_pwd;
    @ViewInject(R.id.btnSure)
    private Button btnSure;
    //请求参数
    private String mobile;
    private String code;
    private String str_new = "";
    private String str_confirm = "";
    private String question1 = "";
    private String question2 = "";
    private String question3 = "";
    private String answer1 = "";
    private String answer2 = "";
    private String answer3 = "";
    private String ID = "";
    @ViewInject(R.id.linear_rewrite_err)
    private LinearLayout linear_rewrite_err;
    @ViewInject(R.id.linear_original_pwd)
    private LinearLayout linear_original_pwd;

    @Override
    public void initPages() {
        back.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        linear_original_pwd.setVisibility(View.GONE);
        linear_rewrite_err.setVisibility(View.GONE);
        // These are read from the launching intent's extras and are null if that intent did not
        // supply them. They are sent as the request's mobile number and SMS code.
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        title.setText("设置支付密码");
        question1 = mgr.getString(UniqueKey.PAY_QUESTION1, "");
        question2 = mgr.getString(UniqueKey.PAY_QUESTION2, "");
        question3 = mgr.getString(UniqueKey.PAY_QUESTION3, "");
        answer1 = mgr.getString(UniqueKey.PAY_ANSWER1, "");
        answer2 = mgr.getString(UniqueKey.PAY_ANSWER2, "");
        answer3 = mgr.getString(UniqueKey.PAY_ANSWER3, "");
        // Holds the ID number that SetFindPayPwdQuestion stored under PAY_QUESTION_ID. It may be
        // "", and it is sent as the card number.
        ID= mgr.getString(UniqueKey.PAY_QUESTION_ID,"");
        // These fields are set when the widget reports a completed entry, so they stay "" until
        // then; a cleared confirmation empties str_confirm again.
        new_pwd.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String num) {
                str_new = num;
            }
        });
        confirm_pwd.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String num) {
                str_confirm = num;
            }
        });
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btnSure:
                insertPayPwd();
                break;
            default:
                break;
        }
    }

    //输入支付密码以及验证信息
    private void insertPayPwd() {
        // Only lengths are checked here. Either field stays "" until its widget reports a
        // completed entry, so an unfinished entry fails the length test.
        if (str_new.length() < 6) {
            DialogUtil.inform(SetNewPayPwd.this,"亲,请输入您的6位新密码");
        } else {
            if (str_confirm.length() < 6) {
                DialogUtil.inform(SetNewPayPwd.this,"亲,请再次输入您的6位新密码");
            } else {
                // On a mismatch, the confirmation widget and its cached value are both cleared and
                // the error row is shown, so the user must enter the confirmation again before
                // resubmitting.
                if (!str_new.equals(str_confirm)) {
                    confirm_pwd.clearSecurityEdit();
                    str_confirm = "";
                    linear_rewrite_err.setVisibility(View.VISIBLE);
                } else {
                    Password.Request req = new Password.Request();
                    PayPasswordVo vo = new PayPasswordVo();
                    // The user id is ORG_ID when that value is non-empty and APP_USER_ID
                    // otherwise. The same rule is repeated for the question VO so both parts of
                    // the request name the same user.
                    vo.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
                    vo.setPayPassword(str_new);
                    PayPwdQuestionVo questionVo = new PayPwdQuestionVo();
                    questionVo.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
                    questionVo.setQuestion1(question1);
                    questionVo.setQuestion2(question2);
                    questionVo.setQuestion3(question3);
                    questionVo.setAnswer1(answer1);
                    questionVo.setAnswer2(answer2);
                    questionVo.setAnswer3(answer3);
                    questionVo.setCardNo(ID);
                    req.setMobile(mobile);
                    req.setSms(code);
                    req.setPayPasswordVo(vo);
                    req.setPayPwdQuestionVo(questionVo);
                    ApiCaller.call(mContext, "v300/wallet/password/insertPayPassword", req, true, false, new ApiCaller.AHandler(mContext, SimpleResponse.class, true, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            super.onOk(data);
                            // Writes HAS_PAY_PWD through the editor directly and commits it, so
                            // the flag is saved before the success dialog appears.
                            mgr.getEditor().putBoolean(UniqueKey.HAS_PAY_PWD.toString(), true).commit();
                            DialogUtil.inform(mContext, "支付密码设置成功", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After the dialog is dismissed, this screen finishes,
                                    // PAY_FINISHED is set, and SetPayPwd is brought forward with
                                    // CLEAR_TOP, which finishes any activities above an existing
                                    // instance.
                                    finish();
                                    mgr.putBool(UniqueKey.PAY_FINISHED, true);
                                    Intent i = new Intent(SetNewPayPwd.this, SetPayPwd.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });
                        }
                    });
                }
            }
        }
    }
}
