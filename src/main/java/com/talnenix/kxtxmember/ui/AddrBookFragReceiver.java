/*
 * Receiver page of the address book: lists the consignees from the shared reply, tags its requests
 * BOOK_CONSIGNEE, opens screens to add or edit a consignee, and sends a chosen entry to NewOrder
 * as the RECEIVER extra.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class AddrBookFragReceiver extends AddrBookFrag {
    @Override
    protected List<Res1.Item> getListData(Res1 res) {
        return res.consignees;
    }

    @Override
    protected void addOneMore() {
        Intent i = new Intent(getActivity(), AddOneMoreReceiver.class);
        startActivityForResult(i, 100);
    }

    @Override
    protected String getType() {
        return "BOOK_CONSIGNEE";
    }
    @Override
    protected void updateOneAddr(Res1.Item item) {
        Intent i = new Intent(getActivity(), UpdateReceiver.class);
        i.putExtra("json", JSON.toJSONString(item));
        startActivityForResult(i, 100);
    }

    @Override
    protected void jump(Res1.Item item) {
        String json = JSON.toJSONString(item);
        Intent i = new Intent(getActivity(), NewOrder.class);
        // CLEAR_TOP brings an existing NewOrder back to the top, closing the activities stacked
        // above it, rather than stacking a second one.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("RECEIVER", json);
        startActivity(i);
    }
}
