/*
 * Second analytics demo screen: each of its two buttons sends the same MobclickAgent event,
 * event_id_foo, with type btn_click and a which value naming the button and this page, while back
 * returns to the previous screen.
 */
package com.talnenix.kxtxmember.ui;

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
@ContentView(R.layout.activity_analytics_bar)
public class AnalysticsBar extends BaseActivity {

    @ViewInject(R.id.btn1)
    private Button btn1;
    @ViewInject(R.id.btn2)
    private Button btn2;
    @ViewInject(R.id.back)
    private Button back;
    /**
     * Registers this activity as the click listener for all three buttons, so their clicks reach
     * onClick.
     */
    public void initPages() {
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    public void onClickListener(View v) {

    }

    public void onClick(View v) {
        // A fresh map is built for each click; the back button reaches onBackPressed without
        // sending it.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "btn_click");
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn1:
                map.put("which", "btn1 on page Bar");
                MobclickAgent.onEvent(this, "event_id_foo", map);// 只发送事件
                break;
            case R.id.btn2:
                map.put("which", "btn2 on page Bar");
                MobclickAgent.onEvent(this, "event_id_foo", map);// 只发送事件
                break;
        }
    }
}
