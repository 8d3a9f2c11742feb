/*
 * Hosts a single fixed "history" tab in FragHostSwipe, holding one FragHistoryTask_V4 that is
 * given the argument chezhu=1.
 */
package com.talnenix.kxtxmember.chezhu;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.swkdriver.FragHostSwipe;

/**
 * ClassName:HistoryTaskAct_V4
 * 历史任务(车主端)
 *
 */
public class HistoryTaskAct_V4 extends FragHostSwipe {


    @Override
    protected String getTitleText(int position) {

        return "历史任务";
    }


    @Override
    protected String[] getTabText() {
        return new String[]{"历史"};
    }

    @Override
    protected Fragment[] getFragments() {
        FragHistoryTask_V4 f1 = new FragHistoryTask_V4();
        Bundle b = new Bundle();
        // Flag passed to the fragment for this owner-side screen.
        b.putInt("chezhu", 1);
        f1.setArguments(b);

        return new Fragment[]{f1};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the inherited title to the fixed text each time the screen resumes.
        title.setText(getTitleText(0));
    }

}
