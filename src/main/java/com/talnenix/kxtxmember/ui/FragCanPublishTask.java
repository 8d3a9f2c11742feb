/*
 * Sends a task-assignment request to /myTask/assignOrder and reports the result in a dialog.
 * Subclasses call publish with a type, a JSON array string of tasks and user ids. The request body
 * is encrypted into the "data" parameter. The decrypted reply decides whether the host activity
 * finishes with RESULT_OK.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public abstract class FragCanPublishTask<T> extends FragWithList<T> {

    /**
     * These are the Type values sent in the request; TYPE_ALL also forces an empty UserId.
     */
    protected static final String TYPE_ALL = "0";
    protected static final String TYPE_LOCAL = "1";

    /**
     * The tasks string must parse as a JSON array, or fastjson throws to the caller before any
     * request is made. If encryption fails, the method returns quietly and nothing is sent.
     */
    protected void publish(String type, String tasks, String ids) {
        JSONObject jo = new JSONObject();
        jo.put("Type", type);
        // For example, Type "0" sends UserId "" whatever ids holds, while Type "1" sends ids as
        // given.
        jo.put("UserId", type.equals(TYPE_ALL) ? "" : ids);
        jo.put("OperatorId", mgr.getVal(UniqueKey.APP_USER_ID));
        JSONArray arr = JSON.parseArray(tasks);
        jo.put("TaskActivelist", arr);

        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        }
        catch (Exception e) {
            return;
        }

        // The plain JSON string goes along with the encrypted params; callApi decides how each is
        // used.
        super.callApi("/myTask/assignOrder", jo.toJSONString(), params, new AHandler(getActivity(), true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                super.onSuccess(statusCode, headers, bytes);
                try {
                    // If decryption or parsing fails, control goes to the catch below, which tells
                    // the user the result is unknown rather than reporting a failure.
                    response = EncryptionUtil.descrypt(response);
                    final Res r = JSON.parseObject(response, Res.class);
                    // On success the fixed text "publish succeeded" is shown; otherwise the
                    // server's msg is shown.
                    String s = r.ok() ? "发布成功" : r.msg;
                    DialogUtil.inform(ctx, s, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The host finishes with Activity.RESULT_OK only when the
                            // server reported success. Otherwise the dialog just closes.
                            if (r.ok()) {
                                Activity host = FragCanPublishTask.this.getActivity();
                                host.setResult(Activity.RESULT_OK);
                                host.finish();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.inform(ctx, "发布结果未知，请刷新后确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
            }
        });
    }
}
