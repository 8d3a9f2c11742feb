/*
 * Lets the user change their password. initPages wires the confirm button and builds field hints
 * from integer resources for the length limits. Pressing the button runs loadFromNet, which checks
 * the three trimmed inputs in a fixed order, shows the first failing message, and only when all
 * checks pass sends old and new password with the stored user id to the update endpoint. The
 * success dialog's listener finishes the activity. loadFromNet1 separately posts the stored mobile
 * number to a voice-note endpoint.
 */
package com.talnenix.kxtxmember.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnenix.account.api.oper.UpdPwd;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.sysoper.requestvo.SendVoiceNoteVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * The xUtils ContentView annotation sets the layout, and each ViewInject field below is filled
 * from the view with the given id.
 */
@ContentView(R.layout.layout_modify_pwd)
public class ModifyPwd extends BaseActivity {

    @ViewInject(R.id.nowPsw)
    private EditText nowPsw;//原密码

    @ViewInject(R.id.newPsw)
    private EditText newPsw;//新密码

    @ViewInject(R.id.enSurePsw)
    private EditText enSurePsw;//确认新密码

    @ViewInject(R.id.btnSure)
    private Button btnSure;

    @Override
    public void initPages() {
        btnSure.setOnClickListener(this);

        // The hint texts are built from these resource values, so they stay in step with the
        // limits that loadFromNet reads.
        int min_old = getResources().getInteger(R.integer.pwd_min_old);
        int min_new = getResources().getInteger(R.integer.pwd_min_new);
        int max = getResources().getInteger(R.integer.pwd_max);

        nowPsw.setHint("请输入原始密码" + "(" + min_old + "-" + max + "位" + ")");
        newPsw.setHint("请输入新密码" + "(" + min_new + "-" + max + "位" + ")");
        enSurePsw.setHint("请再次输入新密码" + "(" + min_new + "-" + max + "位" + ")");
    }

    private void loadFromNet() {

        // All three inputs are trimmed, so leading or trailing spaces neither count toward length
        // nor affect the equality checks.
        final String nowpwd = nowPsw.getText().toString().trim();
        String newpwd = newPsw.getText().toString().trim();
        final String enpwd = enSurePsw.getText().toString().trim();

        // Checks stop at the first failure, in this order: any field empty, old password too
        // short, new or confirm too short, new and confirm differ, new equals old.
        if (StringUtils.IsEmptyOrNullString(nowpwd)) {
            DialogUtil.inform(this, "原密码为空");
        } else if (StringUtils.IsEmptyOrNullString(newpwd)) {
            DialogUtil.inform(this, "新密码为空");
        } else if (StringUtils.IsEmptyOrNullString(enpwd)) {
            DialogUtil.inform(this, "确认密码为空");
        } else {

            //旧密码6-20位
            int min_new = getResources().getInteger(R.integer.pwd_min_new);
            int max = getResources().getInteger(R.integer.pwd_max);
            String err = "密码长度必须为" + min_new + "-" + max + "位";
            // Only minimum lengths are compared here; the max resource appears in the hints.
            if (nowpwd.length() < getResources().getInteger(R.integer.pwd_min_old)) {
                DialogUtil.inform(this, "旧密码长度必须为6-20位");
            } else if (newpwd.length() < min_new || enpwd.length() < min_new) {
                DialogUtil.inform(this, "密码长度必须为8-20位");
            } else if (!newpwd.equals(enpwd)) {
                DialogUtil.inform(this, "两次输入的密码不一致！");
            } else if (nowpwd.equals(newpwd)) {
                DialogUtil.inform(this, "新密码跟旧密码要不一样");
            } else {
                UpdPwd.Request req = new UpdPwd.Request();
                req.oldpwd = nowpwd;
                // The user id comes from the stored settings under APP_USER_ID, not from the form.
                req.userId = mgr.getVal(UniqueKey.APP_USER_ID);
                // enpwd equals newpwd at this point, since the mismatch check already passed.
                req.newpwd = enpwd;
                // The handler parses the reply as ModifyPwd.ResponseExt, and the listener passed
                // to its constructor closes this screen when clicked.
                ApiCaller.call(this, "account/api/oper/updPwd", req, true, false,
                        new ApiCaller.AHandler(this, ModifyPwd.ResponseExt.class, true,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }, null) {
                            @Override
                            protected void onOk(Object data) {
                                // When the handler's showConfirmDlg flag is set, the success
                                // dialog is shown with the handler's ok listener.
                                if (showConfirmDlg)
                                    DialogUtil.inform(ctx, "修改密码成功", ok);
                            }
                        });
            }
        }
    }

    private void loadFromNet1() {
        SendVoiceNoteVo.Request req = new SendVoiceNoteVo.Request();
        // Sends the mobile number stored under APP_MOBILE, or an empty string when none is stored,
        // and parses the reply as SimpleResponse.
        req.setPhone(mgr.getVal(UniqueKey.APP_MOBILE, ""));
        ApiCaller.call(mContext, "/sysoper/api/voice/sendMessageNote", req, true, false,
                new ApiCaller.AHandler(mContext, SimpleResponse.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                    }
                });
    }

    @Override
    public void onClickListener(View v) {
        // The back view leaves via onBackPressed, and the confirm button starts validation and the
        // request.
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.btnSure:
                loadFromNet();
                break;
        }
    }

    /**
     * Wraps the password-update reply so getData returns the UpdPwd.Response body.
     */
    public static class ResponseExt extends BaseResponse {
        public UpdPwd.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
