/*
 * Shows the outcome of a payment for one order, as success, failure or in progress. The initial
 * status and order numbers arrive as Intent extras from the startActivity helpers, and updateUI
 * renders whichever status is current. While the status is in progress, tapping the refresh area
 * queries the server by paymentOrderNo, maps the reply to a status and renders again. The order
 * button either returns to the payment screen on failure or opens the order list. The home button
 * and the back key both return to the main screen.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.ui.openplatform.model.BalancePayResult;
import com.talnenix.kxtxmember.ui.openplatform.model.PayStatus;
import com.talnenix.kxtxmember.ui.openplatform.model.PayStatusResponse;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v35.ApiCaller;

public class PayResultActivity extends RootActivity implements View.OnClickListener {
    /**
     * Status codes carried in the "status" extra and held in the status field.
     */
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = 1;
    public static final int PAYING = 2;
    private ImageView statusIv;
    private TextView statusTv;
    private TextView orderTv;
    private Button orderBtn;
    private Button homeBtn;
    private int status;
    private String orderNo;
    private String paymentOrderNo;
    private LinearLayout refreshLayout;

    public static void startActivity(Activity activity, int status, String orderNo) {
        Intent it = new Intent(activity, PayResultActivity.class);
        it.putExtra("status", status);
        it.putExtra("orderNo", orderNo);
        activity.startActivity(it);
    }

    /**
     * Only this overload passes paymentOrderNo, which the refresh query sends; the three-argument
     * form leaves it null.
     */
    public static void startActivity(Activity activity, int status, String orderNo, String paymentOrderNo) {
        Intent it = new Intent(activity, PayResultActivity.class);
        it.putExtra("status", status);
        it.putExtra("orderNo", orderNo);
        it.putExtra("paymentOrderNo", paymentOrderNo);
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent it = getIntent();
        // A missing status extra falls back to PAY_SUCCESS.
        status = it.getIntExtra("status", PAY_SUCCESS);
        orderNo = it.getStringExtra("orderNo");
        paymentOrderNo = it.getStringExtra("paymentOrderNo");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_pay_result);
        statusIv = (ImageView) findViewById(R.id.status_iv);
        statusTv = (TextView) findViewById(R.id.status_tv);
        orderTv = (TextView) findViewById(R.id.order_tv);
        orderBtn = (Button) findViewById(R.id.order_btn);
        homeBtn = (Button) findViewById(R.id.home_btn);
        refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
        orderTv.setText("订单号：" + orderNo);
        updateUI();
        orderBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
    }

    private void updateUI() {
        switch (status) {
            case PAY_SUCCESS:
            // The default case shares the success branch, so any status other than 1 or 2 is shown
            // as success.
            default:
                statusIv.setImageResource(R.drawable.loan_apply_success_icon);
                statusTv.setText("支付成功");
                statusTv.setTextColor(Color.parseColor("#6ac300"));
                refreshLayout.setVisibility(View.GONE);
                break;
            case PAY_FAIL:
                statusIv.setImageResource(R.drawable.loan_apply_fail_icon);
                statusTv.setText("支付失败");
                statusTv.setTextColor(Color.parseColor("#fb5859"));
                orderBtn.setText("重新支付");
                refreshLayout.setVisibility(View.GONE);
                break;
            case PAYING:
                statusIv.setImageResource(R.drawable.loan_apply_ing_icon);
                statusTv.setText("支付中");
                statusTv.setTextColor(getResources().getColor(R.color.color6));
                // The refresh area is visible only in the in-progress state, so getPayResult can
                // only be triggered from there.
                refreshLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_btn:
                if (status == PAY_FAIL) {
                    Intent intent = new Intent(this, PayCostActivity.class);
                    // With CLEAR_TOP and SINGLE_TOP, an existing PayCostActivity in the task has
                    // the activities above it cleared and is reused instead of a new copy being
                    // created.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Main_V3_Fahuo.startSelfAndGotoOrderList(this);
                    finish();
                }
                break;
            case R.id.home_btn:
                Intent intent = new Intent(this, Main_V3_Fahuo.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.refresh_layout:
                getPayResult();
                break;
        }
    }

    private void getPayResult(){
        BalancePayResult request =new BalancePayResult();
        request.setPaymentOrderNo(paymentOrderNo);
        String url = "v300/wallet/gaPay/queryPayResult";
        ApiCaller.call(this, url, request, true, false, new ApiCaller.AHandler(this, PayStatusResponse.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                PayStatus payStatus = (PayStatus) data;
                // "0" maps to failure and "1" to success; any other value, including null, keeps
                // the screen in progress, where it can be refreshed again.
                if("0".equals(payStatus.getPayStatus())){
                    status = PAY_FAIL;
                }else  if("1".equals(payStatus.getPayStatus())){
                    status= PAY_SUCCESS;
                }else {
                    status = PAYING;
                }
                updateUI();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back runs the same navigation as the home button instead of simply finishing, so the
        // user returns to the main screen rather than to the payment screens.
        homeBtn.performClick();
    }
}
