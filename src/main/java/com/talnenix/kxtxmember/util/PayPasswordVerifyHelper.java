/*
 * Asks the user for the payment password and calls the caller's listener when the server accepts
 * it. verifyPayPassword checks a stored flag: if it is set, the password dialog opens; if not, a
 * prompt appears that opens the set-password screen. The dialog passes the entered text to
 * verifyPwd, which posts it and reads the flag in the response. The shared AccountMgr is created
 * by the first verifyPayPassword call and is used by verifyPwd afterwards.
 */
package com.talnenix.kxtxmember.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.pay.SetPayPwd;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.dialog.PayPwdDialog2;
import com.talnenix.wallet.appModel.Password;
import com.talnenix.wallet.appModel.PayPassword;
import com.talnenix.wallet.businessModel.PayPasswordVo;

public class PayPasswordVerifyHelper {

    /**
     * Created lazily from the application context and kept in a static field, so it does not hold
     * the calling activity.
     */
    private static AccountMgr mgr;

    public static void verifyPayPassword(final Activity activity, final OnVerifyListener listener) {
        if (null == mgr) {
            mgr = new AccountMgr(activity.getApplicationContext());
        }

        boolean hasPayPsw = mgr.getBool(UniqueKey.HAS_PAY_PWD, false);
        if (hasPayPsw) {
            showPayPswDialog(activity, listener);
        } else {
            DialogUtil.inform(activity, "请设置支付密码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivity(new Intent(activity, SetPayPwd.class));
                }
            });
        }

    }

    private static void showPayPswDialog(final Activity activity, final OnVerifyListener listener) {
        new PayPwdDialog2(activity).switchBtnColor().setListener(new PayPwdDialog2.Listener() {

            @Override
            public void onOk(String pwd) {
                verifyPwd(activity, pwd, listener);
            }

        }).show();
    }

    private static void verifyPwd(final Activity activity, String psw, final OnVerifyListener listener) {
        Password.Request req = new Password.Request();
        PayPasswordVo paypasswordVo = new PayPasswordVo();
        // Sends ORG_ID when it is stored and non-empty, and APP_USER_ID otherwise. For example, an
        // empty ORG_ID with an APP_USER_ID of "42" sends "42".
        paypasswordVo.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
        paypasswordVo.setPayPassword(psw);
        req.setPayPasswordVo(paypasswordVo);
        ApiCaller.call(activity, "v300/wallet/password/validatePayPassword", req, true, false, new ApiCaller.AHandler(activity, PayPswResponseExt.class, true, null, null) {


            @Override
            protected void onOk(Object data) {
                PayPassword.Response response = (PayPassword.Response) data;
                // A false flag only shows an error, and the listener is not told of failures. A
                // null listener makes success a no-op.
                if (response.isFlag()) {
                    if (null != listener) {
                        listener.onSuccess();
                    }
                } else {
                    DialogUtil.inform(ctx, "支付密码错误");
                }
            }
        });
    }

    public static class PayPswResponseExt extends BaseResponse {
        public PayPassword.Response body;

        /**
         * Returns the parsed body, which onOk casts to PayPassword.Response.
         */
        @Override
        public Object getData() {
            return body;
        }
    }

    public interface OnVerifyListener {
        void onSuccess();
    }
}
