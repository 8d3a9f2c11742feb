/*
 * Shows the feedback_v35 layout through setContentView and attaches no views, data or handlers.
 */
package com.talnenix.kxtxmember.v35;

import android.os.Bundle;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;

/**
 * 用户反馈
 */

public class FeedBackV35  extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_v35);
    }
}
