// Stand-in for the old WeChat SDK's WXAPIFactory (a billing/sign-in service): WeChat is never installed, so no request is sent and nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    /** Intent extras that carry an answer to the app's callback activity (type and errCode). */
    public static final String EXTRA_RESP_TYPE = "_wxapi_command_type";
    public static final String EXTRA_RESP_ERRCODE = "_wxapi_baseresp_errcode";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            /** Hands the answer an intent carries (see the EXTRA_ names) to handler; false when it carries none. */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_RESP_TYPE, 0),
                        intent.getIntExtra(EXTRA_RESP_ERRCODE, -1)));
                return true;
            }
        };
    }
}
