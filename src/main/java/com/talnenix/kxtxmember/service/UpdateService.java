/*
 * Checks the server for a newer app version and opens UpdateDialogActivity when the user should
 * update. onHandleIntent posts a JSON request as the single "data" form field. The handler accepts
 * the reply as plain JSON or, when the reply does not start with a brace, decrypts it first. The
 * first entry's version codes are compared with the installed one. Below the minimum forces an
 * update. Below the newest offers one, once per newer version, tracked in AccountMgr.
 */
package com.talnenix.kxtxmember.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.SyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.UpdateDialogActivity;
import com.talnenix.kxtxmember.util.AppUpdaterUtils;
import com.talnenix.kxtxmember.util.CurrentVersionUtils;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class UpdateService extends IntentService {
    /**
     * Skipped while Utils.isServiceRunning reports this service as running.
     */
    public static void start(Context context) {
        if ( !Utils.isServiceRunning(context, UpdateService.class)) {
            Intent intent = new Intent(context, UpdateService.class);
            context.startService(intent);
        }
    }


    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        SyncHttpClient httpClient = new SyncHttpClient();
        String url = new HttpConstant().getAppNewSvrAddr() + "appversion/getVersion";
        JSONObject jsobj = new JSONObject();
        jsobj.put("appType", "1");
        jsobj.put("appName", "swk");
        jsobj.put("token", "");
        RequestParams temp = new RequestParams();
        // The request JSON travels as a string in the "data" parameter rather than as the raw
        // body.
        temp.put("data", jsobj.toJSONString());
        httpClient.post(url, temp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                String txt = new String(body);
                AppUpdaterUtils.Res appVer = null;
                try {
                    // A reply starting with "{" is taken as plain JSON; anything else goes through
                    // EncryptionUtil.descrypt before parsing.
                    if (txt.startsWith("{")) {
                        appVer = JSON.parseObject(txt, AppUpdaterUtils.Res.class);
                    } else {
                        String des = EncryptionUtil.descrypt(txt);
                        appVer = JSON.parseObject(des, AppUpdaterUtils.Res.class);
                    }
                    // Only the first data entry is used. An empty list, or any other exception
                    // here, ends in the catch below without a dialog.
                    if (appVer.ok()) {
                        String url = appVer.data.get(0).appShortUrl;
                        // Codes are parsed as floats and truncated, so "12.0" gives 12 and an
                        // empty string gives 0.
                        int newerVerCode = (int) Float.parseFloat(appVer.data.get(0).versionCode
                                .length() > 0 ? appVer.data.get(0).versionCode : "0");
                        int suportMinVerCode = (int) Float.parseFloat(appVer.data.get(0)
                                .minVersionCode.length() > 0 ? appVer.data.get(0).minVersionCode : "0");
                        int currentVerCode = CurrentVersionUtils.getVerCode(getApplicationContext());
                        // Example: installed 10 with minimum 12 forces the dialog, whatever the
                        // hint record holds.
                        if (currentVerCode < suportMinVerCode) { //强制更新
                            startDialogActivity(newerVerCode, url, true);
                        } else if (currentVerCode < newerVerCode) {
                            AccountMgr mgr = new AccountMgr(getApplicationContext());
                            long lastVCode = mgr.getLong(UniqueKey.VERSION_CODE_WHEN_HINT_LAST_TIME, -1);
                            // Example: newest 11 with last hinted 11 shows nothing. With no record
                            // (-1) the dialog opens and 11 is stored, so each newer version
                            // prompts only once.
                            if (newerVerCode > lastVCode) {
                                mgr.putLong(UniqueKey.VERSION_CODE_WHEN_HINT_LAST_TIME,
                                        newerVerCode);
                                startDialogActivity(newerVerCode, url, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network failures are only logged; no dialog is shown.
                Log.d("UpdateService", error.toString());
            }

            private void startDialogActivity(int version, String url, boolean isForce) {
                Intent intent = new Intent(UpdateService.this, UpdateDialogActivity.class);
                // NEW_TASK is required to start an activity from a service context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("version", version);
                intent.putExtra("url", url);
                intent.putExtra("force", isForce);
                startActivity(intent);
            }
        });
    }
}
