/*
 * Consigner version of the address picker: type 0, the list taken from res.consigners, its own
 * title, and AddOneMoreSender opened with request code 1 to add one.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;

import java.util.List;

public class PickSender extends PickOneAddr {
    @Override
    protected int getType() {
        return 0;
    }

    @Override
    protected List<AddrBookFrag.Res1.Item> getListData(AddrBookFrag.Res1 res) {
        return res.consigners;
    }

    @Override
    protected void jump() {
        startActivityForResult(new Intent(this, AddOneMoreSender.class), 1);
    }

    @Override
    protected void setTitle() {
        title.setText("选择发货人");
    }
}
