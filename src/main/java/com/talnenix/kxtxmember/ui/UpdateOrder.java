/*
 * Click-host screen titled for order modification that shows a single FragUpdateOrder; its tab
 * array holds one placeholder label.
 */
package com.talnenix.kxtxmember.ui;

import android.support.v4.app.Fragment;

public class UpdateOrder extends FragHostClick {
    @Override
    protected String getTitleText() {
        return "订单修改";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{"不用显示"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new FragUpdateOrder()};
    }
}
