/*
 * Click-host screen titled for order viewing that shows a single FragViewOrder with one
 * placeholder tab label.
 */
package com.talnenix.kxtxmember.ui;

import android.support.v4.app.Fragment;

public class ViewOrder extends FragHostClick {

    @Override
    protected String getTitleText() {
        return "订单查看";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{"不用显示"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new FragViewOrder()};
    }

}
