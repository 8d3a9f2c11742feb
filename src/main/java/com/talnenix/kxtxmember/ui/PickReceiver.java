/*
 * Consignee version of the address picker: type 1, the list taken from res.consignees, its own
 * title, and AddOneMoreReceiver opened with request code 1 to add one.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;

import java.util.List;

public class PickReceiver extends PickOneAddr {
    @Override
    protected int getType() {
        return 1;
    }

    @Override
    protected List<AddrBookFrag.Res1.Item> getListData(AddrBookFrag.Res1 res) {
        return res.consignees;
    }

    @Override
    protected void jump() {
        startActivityForResult(new Intent(this, AddOneMoreReceiver.class), 1);
    }

    @Override
    protected void setTitle() {
        title.setText("选择收货人");
    }
}
