/*
 * Single-page swipe host that shows one FragTake under the same title for every index. Its back
 * button calls onBackPressed, and other clicks are ignored.
 */
package com.talnenix.kxtxmember.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.talnenix.kxtxmember.R;

/**
 * 接单
 *
 */
public class Take extends FragHostSwipe {

    @Override
    protected String getTitleText(int index) {
        return "我要承接";
    }

    @Override
    protected String[] getTabText() {
        // One entry, matching the single fragment below.
        return new String[]{"should not show"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new FragTake()};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

}
