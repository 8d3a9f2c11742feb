/*
 * A one-tab swipe host whose single fragment is given the order number from the launching intent.
 * The tab strip text is a placeholder label.
 */
package com.talnenix.kxtxmember.v31;

import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.ui.FragHostSwipe;

public class ApplicantList_v31 extends FragHostSwipe {

    @Override
    protected String getTitleText(int current_pager) {
        return "已抢订单";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{"do not show",};
    }

    @Override
    protected Fragment[] getFragments() {
        FragApplicantList_v31 f = new FragApplicantList_v31();
        // Assumes the launching intent carries extras. `getExtras()` returns null otherwise, and
        // this line then throws a NullPointerException.
        f.cargoEntiretyId = getIntent().getExtras().getString(ExtraKeys.ORDER_NO.toString());
        return new Fragment[]{f,};
    }
}
