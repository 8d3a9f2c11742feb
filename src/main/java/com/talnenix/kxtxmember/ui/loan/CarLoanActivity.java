/*
 * Car-loan screen that shows the project_loan layout under a "购车贷" title and returns to the
 * previous screen when the back view is tapped.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

public class CarLoanActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_loan);

        ((TextView) findViewById(R.id.title)).setText("购车贷");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
