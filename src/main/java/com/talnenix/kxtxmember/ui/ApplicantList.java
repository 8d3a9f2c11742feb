/*
 * Single-page swipe host that shows FragApplicantList under a fixed title; its one tab label is
 * "do not show", matching the single fragment.
 */
package com.talnenix.kxtxmember.ui;

import android.support.v4.app.Fragment;

public class ApplicantList extends FragHostSwipe {

    @Override
    protected String getTitleText(int position) {
        return "已抢订单";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{
                "do not show",

        };
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{
                new FragApplicantList()
        };
    }
}
