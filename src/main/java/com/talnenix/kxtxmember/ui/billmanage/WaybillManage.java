/*
 * Hosts FragWaybillManage as its only page in a swipe host, returning the same title for any
 * position and a one-entry tab label array.
 */
package com.talnenix.kxtxmember.ui.billmanage;

import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostSwipe;

public class WaybillManage extends FragHostSwipe {

    @Override
    protected String[] getTabText() {
        return new String[]{"should not show"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new FragWaybillManage()};
    }

    @Override
    protected String getTitleText(int position) {
        return "运单管理";
    }
}
