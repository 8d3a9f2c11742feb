/*
 * Host screen titled 订单发布 for every index, passing one tab label and an empty fragment array to
 * FragHostSwipe.
 */
package com.talnenix.kxtxmember.ui;

import android.support.v4.app.Fragment;

public class PublishTask extends FragHostSwipe {
    @Override
    protected String getTitleText(int i) {
        return "订单发布";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{"do not show"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[0];
    }
}
