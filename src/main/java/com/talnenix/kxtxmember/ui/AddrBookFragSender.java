/*
 * Sender page of the address book, mirroring the receiver page: lists the consigners from the
 * shared reply, tags its requests BOOK_CONSIGNER, opens add and edit screens for a consigner, and
 * passes a chosen entry to NewOrder as the SENDER extra.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class AddrBookFragSender extends AddrBookFrag {
    @Override
    protected void addOneMore() {
        Intent i = new Intent(getActivity(), AddOneMoreSender.class);
        // Add and edit both use request code 100, so a result cannot be told apart by its code.
        startActivityForResult(i, 100);
    }

    @Override
    protected List<Res1.Item> getListData(Res1 res) {
        return res.consigners;
    }

    @Override
    protected String getType() {
        return "BOOK_CONSIGNER";
    }

    @Override
    protected void updateOneAddr(Res1.Item item) {
        Intent i = new Intent(getActivity(), UpdateSender.class);
        i.putExtra("json", JSON.toJSONString(item));
        startActivityForResult(i, 100);
    }

    @Override
    protected void jump(Res1.Item item) {
        String json = JSON.toJSONString(item);
        Intent i = new Intent(getActivity(), NewOrder.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("SENDER", json);
        startActivity(i);
    }
}
