/*
 * Shows a fixed screen built from the raise_limit layout, titled "我要提额", whose only action is
 * going back.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

public class RaiseLimitActivity extends RootActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raise_limit);
        ((TextView)findViewById(R.id.title)).setText("我要提额");
        // The layout's back view calls onBackPressed, so it behaves the same as the system back
        // key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
