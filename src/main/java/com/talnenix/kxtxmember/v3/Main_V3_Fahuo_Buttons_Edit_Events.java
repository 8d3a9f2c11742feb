/*
 * Maps a button function code to its click listener: only "yjcx" yields one, and its onClick does
 * nothing. Any other code returns null, and a null code throws at equals.
 */
package com.talnenix.kxtxmember.v3;

import android.view.View;

/**
 * 常用按钮的事件添加
 *
 */
public class Main_V3_Fahuo_Buttons_Edit_Events {


    /**
     * 返回常用按钮事件
     *
     * @param func_name 功能代码
     * @return 对应的点击事件，没有时为 null
     */
    public static View.OnClickListener getEvent(String func_name) {

        View.OnClickListener e = null;
        // 公布运价
        if (func_name.equals("yjcx")) {

            e = new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            };

        }

        return e;
    }
}
