/*
 * Screen that shows a single FragChooseLine page through the FragHostSwipe base class, supplying
 * its title text, one tab label and one fragment.
 */
package com.talnenix.kxtxmember.ui.billmanage;

import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostSwipe;

public class ChooseLine extends FragHostSwipe {
    @Override
    protected String getTitleText(int i) {
        return "路线选择";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{"should not show"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new FragChooseLine()};
    }
}
