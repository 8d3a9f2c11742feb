/*
 * Swipe host with a single tab that shows FragViewTaskOrder; its title is the same for any index.
 */
package com.talnenix.kxtxmember.ui;

import android.support.v4.app.Fragment;

public class ViewTaskOrder extends FragHostSwipe {
    @Override
    protected String getTitleText(int index) {
        return "查看";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{"运单"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new FragViewTaskOrder()};
    }

}
