/*
 * Feedback screen: submit sends the trimmed text, the user id from AccountMgr and appType "1" to
 * share/feedbackContent, and empty text sends nothing. The handler is given a listener that calls
 * onBackPressed.
 */
package com.talnenix.kxtxmember.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.ApiCaller;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 投诉与建议页
 */
@ContentView(R.layout.reply)
public class Reply extends RootActivity {

    @ViewInject(R.id.title)
    private TextView tvTitle;
    @ViewInject(R.id.btn_ok)
    private Button btn_ok;

    @ViewInject(R.id.et)
    private EditText et;
    /**
     * Source of the user id sent with each feedback entry.
     */
    private AccountMgr mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        tvTitle.setText("反馈");
        mgr = new AccountMgr(this);
    }

    /**
     * Leaves with the same slide-out animation as the registration screen.
     */
    private void back() {
        onBackPressed();
        overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
    }

    /**
     * Routes the back and submit ids; any other id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.btn_ok:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Whitespace-only text trims to empty, so nothing is sent and no message appears.
     */
    private void submit() {
        String content = et.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            JSONObject jo = new JSONObject();
            jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
            jo.put("content", content);
            jo.put("appType", "1");
            // The listener passed to the handler returns to the previous screen when it is
            // invoked.
            ApiCaller.call(this, "share/feedbackContent", jo,
                    new ApiCaller.AHandler(this, true, Res.class, true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            onBackPressed();
                        }
                    }, null));
        }
    }

}
