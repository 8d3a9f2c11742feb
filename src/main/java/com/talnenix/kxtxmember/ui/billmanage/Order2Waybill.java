/*
 * Hosts a single FragOrder2Waybill page under a fixed title, supplying one tab label to match the
 * one-element fragment array.
 */
package com.talnenix.kxtxmember.ui.billmanage;

import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostClick;

public class Order2Waybill extends FragHostClick {

    @Override
    protected String getTitleText() {
        return "订单转运单";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{"should not show"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new FragOrder2Waybill()};
    }
}
