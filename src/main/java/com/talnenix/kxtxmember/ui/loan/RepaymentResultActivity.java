/*
 * Shows the outcome of a loan repayment and offers one button whose action depends on that
 * outcome. onCreate wires the views and then asks the server for the repayment status of the
 * application id passed in the launch intent. When the reply arrives, the status is stored in a
 * field, initData paints the icon, texts and button label for it, and the click handler later
 * reads the same field to pick where to go next. The back key is ignored, so the button is the
 * only way out.
 */
package com.talnenix.kxtxmember.ui.loan;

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
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.loan.model.QueryRepaymentResult;
import com.talnenix.kxtxmember.ui.pay.RechargeActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;

public class RepaymentResultActivity extends RootActivity{

    private AccountMgr mgr ;
    /**
     * Repayment status from the server reply; it keeps its default of 0 until the query succeeds,
     * so a click before then takes the default branch of the button switch.
     */
    private byte status ;
    private ImageView statusIv ;
    private TextView statusTv ;
    private TextView alertTv ;
    private Button btn ;

    /**
     * The two extras are read back from getIntent() later: applicationId keys the status query,
     * and loanAccountC is passed on to the repayment record screen.
     */
    public static void startActivity(Activity activity, String applicationId, String loanAccountC) {
        Intent it = new Intent(activity, RepaymentResultActivity.class) ;
        it.putExtra("applicationId", applicationId) ;
        it.putExtra("loanAccountC", loanAccountC) ;
        activity.startActivity(it) ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        // Created before the listener and the query because both read the organisation id from it.
        mgr = new AccountMgr(getApplicationContext()) ;
        setContentView(R.layout.repayment_result);
        statusIv = findViewById(R.id.iv_status) ;
        statusTv = findViewById(R.id.tv_status) ;
        alertTv = findViewById(R.id.tv_alert) ;
        btn = findViewById(R.id.btn) ;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 3 and 4 just close this screen, 5 returns to the loan screen, 6 opens
                // recharge, and any other value, including the initial 0, opens the repayment
                // records for this loan account.
                switch (status) {
                    case 3:
                    case 4:
                        finish() ;
                        break ;
                    case 5:
                        Intent it = new Intent(RepaymentResultActivity.this, LoanActivity.class) ;
                        // CLEAR_TOP removes whatever sits above an existing LoanActivity in the
                        // task, so the user lands back on that screen instead of a new copy on
                        // top.
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                        finish() ;
                        break ;
                    case 6:
                        Intent toRecharge = new Intent(RepaymentResultActivity.this, RechargeActivity.class);
                        toRecharge.putExtra("ISHIDEBTNRIGHT", true);
                        startActivity(toRecharge);
                        finish() ;
                        break ;
                    default:
                        RepaymentRecordActivity.startActivity(RepaymentResultActivity.this,
                                mgr.getVal(UniqueKey.ORG_ID),
                                getIntent().getStringExtra("loanAccountC"),
                                true);
                        finish() ;
                        break ;
                }
            }
        });
        // Runs last so that every view the reply handler touches has already been found.
        queryRepaymentResult() ;
    }

    private void queryRepaymentResult() {
        QueryRepaymentResult.Request request = new QueryRepaymentResult.Request() ;
        request.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
        request.setApplicationId(getIntent().getStringExtra("applicationId"));
        // The handler is built with RepaymentResultResponseExt, whose getData returns its body
        // field, the same type onOk casts to.
        ApiCaller.call(this, "v300/wallet/loan/queryRepaymentResult", request, true, false, new ApiCaller.AHandler(this, RepaymentResultResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                QueryRepaymentResult.Response response = (QueryRepaymentResult.Response) data ;
                status = response.getData().getStatus() ;
                initData() ;
            }
        });
    }

    private void initData() {
        // Only statuses 3 to 6 change the screen; any other value leaves the views as the layout
        // defines them.
        switch (status) {
            case 3:
            case 4:
                statusIv.setImageResource(R.drawable.loan_apply_fail_icon);
                statusTv.setText("还款失败");
                statusTv.setTextColor(Color.parseColor("#fb5859"));
                alertTv.setVisibility(View.INVISIBLE);
                btn.setText("重新还款");
                break ;
            case 5:
                statusIv.setImageResource(R.drawable.loan_apply_success_icon);
                statusTv.setText("还款成功");
                statusTv.setTextColor(Color.parseColor("#6dc114"));
                alertTv.setVisibility(View.INVISIBLE);
                btn.setText("完成");
                break ;
            case 6:
                statusIv.setImageResource(R.drawable.repayment_not_enough);
                statusTv.setVisibility(View.GONE);
                alertTv.setText("亲，您的自有资金不足，为避免借款逾期，请充值");

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) alertTv.getLayoutParams() ;
                // Converts dp to pixels: on a density of 2.0 the margins become 48 and 120 pixels,
                // with any fraction dropped by the int cast.
                float pixel = getResources().getDisplayMetrics().density ;
                layoutParams.topMargin = (int) (24 * pixel) ;
                layoutParams.bottomMargin = (int) (60 * pixel) ;
                alertTv.setLayoutParams(layoutParams);

                btn.setText("充值");
                break ;
        }
    }

    /**
     * Left empty so the back key does nothing and the user must leave through the status button.
     */
    @Override
    public void onBackPressed() {
        ;
    }

    /**
     * Wraps the reply so getData hands the body straight to the handler's onOk.
     */
    public static class RepaymentResultResponseExt extends BaseResponse {

        public QueryRepaymentResult.Response body ;

        @Override
        public Object getData() {
            return body ;
        }
    }
}
