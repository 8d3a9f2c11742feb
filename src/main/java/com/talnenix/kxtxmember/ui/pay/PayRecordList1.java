/*
 * Hosts FragPayRecordList as the single page of a FragHostClick screen titled "充值提现明细", supplying
 * the title, tab label and fragment through three overrides.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostClick;

public class PayRecordList1 extends FragHostClick {
    @Override
    protected String getTitleText() {
        return "充值提现明细";
    }

    @Override
    protected String[] getTabText() {
        // One label to match the one fragment returned below.
        return new String[]{"should not show"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new FragPayRecordList()};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
