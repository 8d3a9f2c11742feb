/*
 * Screen shown after a payment attempt that displays success, failure or pending for one order.
 * Callers open it through startActivity, which passes the status code and order number as extras
 * that onCreate reads back. onCreate finds the views first because updateUI uses them. Button
 * presses, and the back key through the home button, either finish the screen or return to
 * Main_V3_Fahuo.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;

public class TMSPayResultActivity extends RootActivity implements View.OnClickListener {

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = 1;
    public static final int PAYING = 2;

    private ImageView statusIv;
    private TextView statusTv;
    private TextView orderTv;
    private LinearLayout refreshLayout;

    private Button orderBtn;
    private Button homeBtn;

    private int status;
    private String orderNo;

    /**
     * The extra keys "status" and "orderNo" must match the keys onCreate reads. The status should
     * be one of the three constants above.
     */
    public static void startActivity(Activity act, int status, String orderNo){
        Intent it = new Intent(act, TMSPayResultActivity.class);
        it.putExtra("status", status);
        it.putExtra("orderNo", orderNo);
        act.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.tms_pay_result);

        Intent it = getIntent();
        // The default 0 equals PAY_SUCCESS, so a missing extra shows the success state.
        status = it.getIntExtra("status", 0);
        orderNo = it.getStringExtra("orderNo");

        statusIv = (ImageView) findViewById(R.id.status_iv);
        statusTv = (TextView) findViewById(R.id.status_tv);
        orderTv = (TextView) findViewById(R.id.order_tv);
        orderBtn = (Button) findViewById(R.id.order_btn);
        homeBtn = (Button) findViewById(R.id.home_btn);

        // With no orderNo extra, the string getter returns null and the text reads "订单号：null".
        orderTv.setText("订单号：" + orderNo);
        updateUI();
        orderBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
    }

    /**
     * Sets the icon, label and colour for the status. The default branch covers PAY_SUCCESS and
     * any unknown code, so an out-of-range value such as 5 still shows success. Only the failure
     * case relabels the order button to retry.
     */
    private void updateUI(){
        switch (status) {
            case PAY_FAIL:
                statusIv.setImageResource(R.drawable.loan_apply_fail_icon);
                statusTv.setText("支付失败");
                statusTv.setTextColor(Color.parseColor("#fb5859"));
                orderBtn.setText("重新支付");
                break;
            case PAYING:
                statusIv.setImageResource(R.drawable.loan_apply_ing_icon);
                statusTv.setText("支付中");
                statusTv.setTextColor(getResources().getColor(R.color.color6));
                break;
            default:
                statusIv.setImageResource(R.drawable.loan_apply_success_icon);
                statusTv.setText("支付成功");
                statusTv.setTextColor(Color.parseColor("#6ac300"));
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_btn:
                // On failure, finishing returns to the screen that launched this one so payment
                // can be retried there. Otherwise the user is sent to the order list.
                if(status == PAY_FAIL){
                    finish();
                }else{
                    Main_V3_Fahuo.startSelfAndGotoOrderList(this);
                    finish();
                }
                break;
            case R.id.home_btn:
                Intent it = new Intent(this, Main_V3_Fahuo.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing Main_V3_Fahuo instance and removes
                // every activity above it in the task.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(it);
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the home button's handler, so back behaves the same as
        // pressing home.
        homeBtn.performClick();
    }
}
