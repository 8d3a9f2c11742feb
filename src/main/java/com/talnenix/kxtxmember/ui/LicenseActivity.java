/*
 * Shows one of three bundled HTML agreements from the app's assets in a WebView, chosen by the
 * integer "num" extra, with a matching title. The back view calls onBackPressed.
 */
package com.talnenix.kxtxmember.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 协议条款页面
 */
@ContentView(R.layout.license_activity)
public class LicenseActivity extends BaseActivity{


    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.webview)
    private WebView webview;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;


    private int num;
    @Override
    public void initPages() {
        back.setOnClickListener(this);
        // Without the extra, num stays 0 and no case matches, so the page stays empty and the
        // title stays unset.
        if (getIntent().hasExtra("num")){
            num=getIntent().getIntExtra("num",0);
        }
        switch (num){
            case  1:
                //卡行天下会员注册条款
                webview.loadUrl("file:///android_asset/卡行天下会员注册条款.html");
                tv_title.setText("卡行天下会员注册条款");
                break;
            case 2:
                //隐私权政策
                webview.loadUrl("file:///android_asset/隐私权政策.html");
                tv_title.setText("隐私权政策");
                break;
            case 3:
                //征信查询授权书
                webview.loadUrl("file:///android_asset/征信查询授权书.html");
                tv_title.setText("征信查询授权书");
                break;
        }

    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
