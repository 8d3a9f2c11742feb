/*
 * Two-tab swipe host with the same title on both pages; tab labels map by index to FragViewOrder
 * and then FragViewYundan.
 */
package com.talnenix.kxtxmember.ui;

import android.support.v4.app.Fragment;

public class ViewOrderAndYundan extends FragHostSwipe {
    @Override
    protected String getTitleText(int index) {
        return "查看";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{"订单","运单"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new FragViewOrder(),new FragViewYundan()};
    }
}
