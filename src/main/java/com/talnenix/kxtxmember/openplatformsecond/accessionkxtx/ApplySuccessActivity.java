/*
 * Post-application screen reached through start_ApplySuccessActivity, which passes storeId as an
 * extra and finishes the calling activity so the form is not left behind it. Each of its two
 * buttons opens the next screen, ManageNatureActivity or UnBusinessedActivity, and then closes
 * this one.
 */
package com.talnenix.kxtxmember.openplatformsecond.accessionkxtx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ManageNatureActivity;
import com.talnenix.kxtxmember.openplatformsecond.managestore.UnBusinessedActivity;

/**
 * 成功申请之后的界面
 */
public class ApplySuccessActivity extends RootActivity implements View.OnClickListener {

    private String storeId;

    public static void start_ApplySuccessActivity(Activity act, String storeId) {
        Intent intent = new Intent(act, ApplySuccessActivity.class);
        intent.putExtra("storeId", storeId);
        act.startActivity(intent);
        act.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_succ_activity);
        findViewById(R.id.release_pro).setOnClickListener(this);
        findViewById(R.id.previewstore).setOnClickListener(this);
        if (getIntent() != null) {
            // storeId stays null if the extra is missing.
            storeId = getIntent().getStringExtra("storeId");
        }
    }


    /**
     * Empty override swallows the back key, so the two buttons are the only way out of this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_pro:
                Intent intent = new Intent(this, ManageNatureActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.previewstore:
                Intent intent2 = new Intent(this, UnBusinessedActivity.class);
                startActivity(intent2);
                finish();
                break;
            default:
                break;
        }
    }
}
