/*
 * Shows the edit-result screen, whose finish button is its only way to close.
 */
package com.talnenix.kxtxmember.openplatformsecond.managestore;

import android.os.Bundle;
import android.view.View;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

/**
 * 修改结果页
 *
 */
public class EditResultActivity extends RootActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_result_activity);
        findViewById(R.id.edit_result_finish_tv).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The empty body makes the back key do nothing, so the user must leave through the finish
     * button.
     */
    @Override
    public void onBackPressed() {
    }
}
