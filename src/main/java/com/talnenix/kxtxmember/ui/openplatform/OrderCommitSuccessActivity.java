/*
 * Confirmation screen shown after an order is submitted, displaying the passed amount with a 元
 * suffix and the order number. The query button returns to ProductQueryActivity and the order
 * button opens the order list through Main_V3_Fahuo, each finishing this screen. Back does the
 * same kind of return to Main_V3_Fahuo.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;

public class OrderCommitSuccessActivity extends RootActivity implements View.OnClickListener{

    public static void startActivity(Activity activity, String amount, String orderNo) {
        Intent it = new Intent(activity, OrderCommitSuccessActivity.class);
        it.putExtra("amount", amount);
        it.putExtra("orderNo", orderNo);
        activity.startActivity(it);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_commit_success);
        Intent intent = getIntent();
        ((TextView)findViewById(R.id.amount_tv)).setText(intent.getStringExtra("amount") + "元");
        ((TextView)findViewById(R.id.order_tv)).setText(intent.getStringExtra("orderNo"));
        findViewById(R.id.query_btn).setOnClickListener(this);
        findViewById(R.id.order_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.query_btn:
                Intent it = new Intent(this, ProductQueryActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing ProductQueryActivity in the task
                // and removes the activities above it instead of stacking a new copy.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(it);
                finish();
                break;
            case R.id.order_btn:
                Main_V3_Fahuo.startSelfAndGotoOrderList(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Main_V3_Fahuo.class);
        // Back skips the previous screens by clearing the task down to an existing Main_V3_Fahuo,
        // so the user cannot return to the submitted order's payment flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
