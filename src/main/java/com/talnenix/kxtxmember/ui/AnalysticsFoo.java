/*
 * First analytics demo screen and the entry to AnalysticsBar: it turns on MobclickAgent debug mode
 * when created and sends event_id_foo with a page-specific which value for each of its two
 * buttons. Its next button opens the Bar page.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟统计应用示例类
 *
 */
@ContentView(R.layout.activity_analytics_foo)
public class AnalysticsFoo extends BaseActivity {
    @ViewInject(R.id.btn1)
    private Button btn1;

    @ViewInject(R.id.btn2)
    private Button btn2;

    @ViewInject(R.id.next)
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Debug mode is switched on each time this screen is created.
        MobclickAgent.setDebugMode(true);

    }

    @Override
    public void initPages() {
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void onClickListener(View v) {

    }

    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Both buttons, here and on the Bar page, share one event id, so the which value is what
        // separates the buttons and the two pages.
        map.put("type", "btn_click");// type是一个key,表示用来分类
        switch (v.getId()) {
            case R.id.btn1:
                map.put("which", "btn1 on page Foo");
                MobclickAgent.onEvent(this, "event_id_foo", map);// 使用可以带参数的方法统计，仅记录发生次数
                break;
            case R.id.btn2:
                map.put("which", "btn2 on page Foo");
                MobclickAgent.onEvent(this, "event_id_foo", map);// 使用可以带参数的方法统计，仅记录发生次数
                break;

            case R.id.next:
                // The next button sends no event; it only opens the second page.
                startActivity(new Intent(this, AnalysticsBar.class));
                break;
        }

    }

}
