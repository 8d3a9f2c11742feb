/*
 * Keeps the app's global configuration in step with the server from an IntentService worker thread
 * and reports the outcome through a ResultReceiver supplied by the caller. onHandleIntent reports
 * success early when Config already holds a complete set. It then sends the locally stored version
 * list, or a seed list on first run, to the config API. A good response stores the new version
 * list and four payload fields, each under its own key, falling back to the stored copy when a
 * field is missing or too short. Config is then refreshed and checked, so a caller can receive
 * SUCCESS first and ERR afterwards.
 */
package com.talnenix.kxtxmember.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.logic.ConfigPrefMgr;
import com.talnenix.kxtxmember.logic.PrefMgr;
import com.talnenix.kxtxmember.v35.ApiCaller;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步请求服务器，获取全局配置数据 API: sysOper/config/getConfigData
 * 服务器未返回某项配置时，沿用本地已存储的配置；本地也没有时通知失败。
 */
public class ConfigService extends IntentService {
    /**
     * Extra key under which start() passes the ResultReceiver that onHandleIntent reads back.
     */
    public static final String RECEIVER = "RECEIVER";

    /**
     * 启动配置更新服务。
     */
    public static void start(Context context, ResultReceiver resultReceiver) {
        // A new start request is dropped while Utils.isServiceRunning reports this service as
        // running, so the receiver passed with a dropped request is never called.
        if ( !Utils.isServiceRunning(context, ConfigService.class)) {
            Intent intent = new Intent(context, ConfigService.class);
            intent.putExtra(RECEIVER, resultReceiver);
            context.startService(intent);
        }
    }


    /**
     * Result codes given to ResultReceiver.send; the result Bundle is always empty, so the code is
     * the only outcome signal.
     */
    public static final int SUCCESS = 0;
    public static final int ERR = 1;
    /**
     * Replaced at the start of each onHandleIntent; it is null when the intent carried no
     * receiver, and then both senders do nothing.
     */
    private ResultReceiver resultReceiver; // 异步通知结果回调器

    public ConfigService(String name) {
        super(name);
    }

    public ConfigService() {
        super("CofigService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        resultReceiver = intent.getParcelableExtra(RECEIVER);
        // Records whether success was already reported, so the response handler does not report it
        // a second time.
        boolean ok = false;
        Config c = Config.getInstance(this);
        if (c.isCompleted()) { // 原始配置已拉新成功，则先调用获取配置成功回调，但继续更新其他
            ok = true;
            sendSuccess();
        }

        PrefMgr prefMgr = new ConfigPrefMgr(this);
        String strConfigVersions = prefMgr.getString(UniqueKey.CONFIG_VERSION); // RESPONSE格式
        RequestBody reqBody;
        // Empty or missing version text, as on first run, sends the seed list of four codes, each
        // at version "0".
        if (TextUtils.isEmpty(strConfigVersions)) {
            reqBody = makeInitialRequestBody();
        } else { // 用本地记录的配置版本号请求API
            reqBody = new RequestBody();
            // The stored text is the configs array saved from the last good response, parsed here
            // by field name into RequestBody.Item entries.
            reqBody.configs = JSON.parseArray(strConfigVersions, RequestBody.Item.class);
        }

        // Effectively final copy of ok, needed because the anonymous handler below reads it.
        boolean finalOk = ok;
        ApiCaller.callSync(this, "sysOper/config/getConfigData", reqBody, new
                ApiCaller.AHandler(this, null, false, null, null) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[]
                            responseBody) {
                        try {
                            // The response bytes are decoded with the platform default charset
                            // before JSON parsing.
                            JSONObject resJson = new JSONObject((new String(responseBody)));
                            // The header code is compared as a string, so any other value,
                            // including a non-string value, counts as failure.
                            if ( !"10000".equals(resJson.getJSONObject("header").get("code"))) {
                                sendErr();
                            } else {
                                PrefMgr prefMgr = new ConfigPrefMgr(ConfigService.this);
                                JSONObject body = resJson.getJSONObject("body");
                                // Without a configs field nothing is stored and the request counts
                                // as failed.
                                if ( !body.isNull("configs")) {
                                    String strCfgVers = body.getString("configs");
                                    // The version list is saved before any payload is checked, so
                                    // it stays stored even when a later check reports an error.
                                    prefMgr.putString(UniqueKey.CONFIG_VERSION, strCfgVers);
                                    String paras1 = null;
                                    try {
                                        paras1 = body.getString("paras");
                                    } catch (JSONException e) {
                                        // 字段缺失时沿用本地存储的配置
                                    } finally {
                                        // A payload counts as present only when longer than the
                                        // two characters of "[]": for example "[]" (length 2)
                                        // falls back to the stored copy. If that copy is also
                                        // absent or at most two characters, ERR is sent and the
                                        // return ends the handler, skipping the remaining fields.
                                        if (paras1 != null && paras1.length() > "[]".length()) {
                                            prefMgr.putString(UniqueKey.CONFIG, paras1);
                                        } else {
                                            paras1 = prefMgr.getString(UniqueKey.CONFIG);
                                            if (paras1 == null || paras1.length() <= "[]".length()) {
                                                sendErr();
                                                return;
                                            }
                                        }
                                    }

                                    String paras2 = null;
                                    try {
                                        paras2 = body.getString("paras2");
                                    } catch (JSONException e) {
                                        // 字段缺失时沿用本地存储的配置
                                    } finally {
                                        // This field also needs more than four characters, so a
                                        // three-character value such as "[1]" is treated as absent
                                        // and replaced by the stored copy.
                                        if (paras2 != null && paras2.length() > "[]".length() && paras2
                                                .length() > "null".length()) {
                                            prefMgr.putString(UniqueKey.CONFIG2, paras2);
                                        } else {
                                            paras2 = prefMgr.getString(UniqueKey.CONFIG2);
                                            if (paras2 == null || paras2.length() <= "[]".length()) {
                                                sendErr();
                                                return;
                                            }
                                        }
                                    }

                                    // Same fallback rule as the first payload, under its own key;
                                    // the fourth payload below follows it too.
                                    String paras3 = null;
                                    try {
                                        paras3 = body.getString("paras3");
                                    } catch (JSONException e) {
                                        // 字段缺失时沿用本地存储的配置
                                    } finally {
                                        if (paras3 != null && paras3.length() > "[]".length()) {
                                            prefMgr.putString(UniqueKey.CONFIG3, paras3);
                                        } else {
                                            paras3 = prefMgr.getString(UniqueKey.CONFIG3);
                                            if (paras3 == null || paras3.length() <= "[]".length()) {
                                                sendErr();
                                                return;
                                            }
                                        }
                                    }

                                    String paras4 = null;
                                    try {
                                        paras4 = body.getString("paras4");
                                    } catch (JSONException e) {
                                        // 字段缺失时沿用本地存储的配置
                                    } finally {
                                        if (paras4 != null && paras4.length() > "[]".length()) {
                                            prefMgr.putString(UniqueKey.CONFIG4, paras4);
                                        } else {
                                            paras4 = prefMgr.getString(UniqueKey.CONFIG4);
                                            if (paras4 == null || paras4.length() <= "[]".length()) {
                                                sendErr();
                                                return;
                                            }
                                        }
                                    }
                                    // Config re-reads what was just stored. Only a complete result
                                    // counts as success, and success is sent here only if it was
                                    // not already sent before the request.
                                    Config c = Config.getInstance(ConfigService.this);
                                    c.refresh(ConfigService.this);
                                    if ( !c.isCompleted()) {
                                        sendErr();
                                    } else if (finalOk == false) {
                                        sendSuccess();
                                    }
                                } else {
                                    sendErr();
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            sendErr();
                        }
                    }

                    // Transport failures and handler exceptions both map to ERR, even when SUCCESS
                    // was already sent earlier in this run.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable
                                                  error) {
                        sendErr();
                    }

                    @Override
                    protected void onException(Exception e, String failMsg) {
                        sendErr();
                    }
                });

    }


    /**
     * Both senders build a fresh empty Bundle; only the result code differs.
     */
    private void sendSuccess() {
        Bundle resultData = new Bundle();
        if (resultReceiver != null)
            resultReceiver.send(SUCCESS, resultData);
    }

    private void sendErr() {
        Bundle resultData = new Bundle();
        if (resultReceiver != null)
            resultReceiver.send(ERR, resultData);
    }


    /**
     * Seed list for a first request: each of the four config codes at version "0", in a list sized
     * for exactly four entries.
     */
    private RequestBody makeInitialRequestBody() {
        RequestBody result = new RequestBody();
        result.configs = new ArrayList<>(4);
        RequestBody.Item item001 = new RequestBody.Item();
        item001.configCode = "001";
        item001.configVersion = "0";
        result.configs.add(item001);
        RequestBody.Item item002 = new RequestBody.Item();
        item002.configCode = "002";
        item002.configVersion = "0";
        result.configs.add(item002);
        RequestBody.Item item003 = new RequestBody.Item();
        item003.configCode = "003";
        item003.configVersion = "0";
        result.configs.add(item003);
        RequestBody.Item item004 = new RequestBody.Item();
        item004.configCode = "004";
        item004.configVersion = "0";
        result.configs.add(item004);
        return result;
    }

    @Keep
    public static class RequestBody {
        public List<Item> configs;

        @Keep
        public static class Item {
            public String configCode;
            public String configVersion;
        }
    }

}
