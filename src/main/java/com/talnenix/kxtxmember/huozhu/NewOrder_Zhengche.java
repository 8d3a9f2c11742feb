/*
 * Hosts the carload order screen as a single swipe tab holding FragNewCarloadOrder, with a fixed
 * title and an empty tab label.
 */
package com.talnenix.kxtxmember.huozhu;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostSwipe;

public class NewOrder_Zhengche extends FragHostSwipe {
    public static final String DEFAULT_TAB = "DEFAULT_TAB";

    @Override
    protected String getTitleText(int position) {
        return "整车发货";
    }

    @Override
    protected String[] getTabText() {
    	return new String[] {""};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[] { new FragNewCarloadOrder() };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Selects the only tab once the host has been built.
        switchToTab(0);
    }

}
