package com.talnenix.kxtxmember.ui.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

/**
 * Static screen for a loan product without its own flow: the project_loan layout under the product
 * name that the caller passes as "title".
 */
public class ProjectLoanActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_loan);

        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
