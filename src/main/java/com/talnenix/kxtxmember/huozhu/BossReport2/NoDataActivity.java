/*
 * Shows a static empty-state screen whose title and optional right-hand icon are set by the
 * caller. startActivity packs both into the intent, and onCreate reads them back.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

public class NoDataActivity extends RootActivity{

    public static void startActivity(Activity activity, String title, boolean showRightBtn) {
        Intent it = new Intent(activity, NoDataActivity.class);
        it.putExtra("title", title);
        it.putExtra("showRightBtn", showRightBtn);
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_data);

        Intent intent = getIntent();
        ((TextView)findViewById(R.id.title_tv)).setText(intent.getStringExtra("title"));
        // The icon is only ever made visible, never hidden, so without the flag it keeps the
        // layout's default; no click handler is attached to it here.
        if (intent.getBooleanExtra("showRightBtn", false)) {
            findViewById(R.id.more_iv).setVisibility(View.VISIBLE);
        }


        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
