/*
 * Posts one encrypted "data" field built from any object and parses the reply into a BaseResponse
 * subclass. call serializes param to JSON, encrypts it and posts to the app server address,
 * leaving failures to the handler. AHandler closes an optional wait dialog, decrypts bodies that
 * are not bare JSON, and maps a boolean false success flag to 0 so it fits the numeric success
 * field. Only success equal to 1 reaches onOk; other values go to onErr, and any exception,
 * including a missing flag, goes to onException. Its fields are protected so subclasses can reuse
 * the dialogs in overridden hooks.
 */
package com.talnenix.kxtxmember.logic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class ApiCaller2 {
    public static void call(Context ctx, String api, Object param, AHandler handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getAppSvrAddr() + api;

        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(JSON.toJSONString(param)));
        } catch (Exception e) {
            // The handler is not told about the error, so its wait dialog stays open.
            return;
        }

        client.post(url, params, handler);
    }

    public static class AHandler extends AsyncHttpResponseHandler {
        protected Context ctx;
        protected ProgressDialog dlg;
        protected boolean showConfirmDlg;
        /**
         * Custom text for the success dialog; null or empty falls back to the default text.
         */
        private String okMsg;
        private Class<?> clz;
        private DialogInterface.OnClickListener ok;
        protected DialogInterface.OnClickListener err;

        public AHandler(Context ctx, boolean showWaitDlg, Class<?> clz, boolean showConfirmDlg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener err, String okMsg) {
            this.ctx = ctx;
            if (showWaitDlg) {
                dlg = ProgressDialog.show(ctx, "", "稍等...");
            }
            this.clz = clz;
            this.showConfirmDlg = showConfirmDlg;
            this.ok = ok;
            this.err = err;
            this.okMsg = okMsg;
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String response = new String(bytes);

            if (dlg != null) {
                dlg.dismiss();
            }

            try {
                // Bodies starting with "{" skip decryption.
                if (!response.startsWith("{")) {
                    response = EncryptionUtil.descrypt(response);
                }

                // Plain text replace: "success": false with a space is not rewritten, and
                // "success":true is left as is.
                response = response.replace("\"success\":false", "\"success\":0");
                BaseResponse r = (BaseResponse) JSON.parseObject(response, this.clz);
                // A null success value throws here and is routed to onException, not onErr.
                if (1 == r.success.intValue()) {
                    onOk(r);
                } else {
                    onErr(r);
                }
            } catch (Exception e) {
                onException(e, response);
            }
        }

        protected void onOk(BaseResponse r) {
            if (showConfirmDlg) {
                DialogUtil.inform(ctx, TextUtils.isEmpty(okMsg) ? "成功" : okMsg, ok);
            }
        }

        protected void onErr(BaseResponse r) {
            if (showConfirmDlg) {
                // Shows the server's msg field, which may be null.
                DialogUtil.inform(ctx, r.msg, err);
            }
        }

        protected void onException(Exception e, String content) {
            e.printStackTrace();
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            if (dlg != null) {
                dlg.dismiss();
            }

            // Shown whether or not showConfirmDlg is set; the ok and err listeners are not used.
            DialogUtil.inform(ctx, "网络请求失败", null);
        }
    }
}
