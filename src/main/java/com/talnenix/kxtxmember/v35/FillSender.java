/*
 * Sender variant of the FillPeople form: it titles the page for a sender, and its right button
 * picks from PickSender into the shared BTN_RIGHT handling.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Intent;
import android.view.View;

import com.talnenix.kxtxmember.constant.UniqueKey;

public class FillSender extends FillPeople {

    @Override
    protected String getTitleText() {
        return "发货人信息";
    }

    @Override
    protected void setup() {
        super.setup();
    }

    /**
     * 联系人按钮事件,选择最近收发地址
     */
    @Override
    protected void onBtnRightClick(View view) {
        Intent i = new Intent(this, PickSender.class);
        startActivityForResult(i, BTN_RIGHT);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On every resume the mobile is reset to the account's stored mobile and made unfocusable.
        et_mobile.setText(mgr.getVal(UniqueKey.APP_MOBILE));
        et_mobile.setFocusable(false);
    }
}
