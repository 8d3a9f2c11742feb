/*
 * Hosts the product_center layout under the title "产品中心", and its back button calls onBackPressed.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

public class ProductCenterActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_center);

        ((TextView) findViewById(R.id.title)).setText("产品中心");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
