/*
 * After a loan application, asks "v300/wallet/loan/queryLoanApplyStatus" for the application's
 * status and shows one matching result fragment. The request takes the org id from AccountMgr and
 * the product and application ids from the launching intent. Status "7" shows LoanSuccessFragment
 * with the intent's amount, "5" and "6" show LoanApplyFailFragment with the server message, and
 * any other status shows LoanApplySuccessFragment. The "贷款查询" button is made visible on the two
 * non-failure paths and opens LoanQueryActivity. The back button is hidden.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.loan.model.QueryApplyResult;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;

public class LoanResultActivity extends RootActivity implements View.OnClickListener {

    private AccountMgr mgr;
    private Button rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the application context and used here only to read the org id for the status
        // request.
        mgr = new AccountMgr(getApplicationContext());
        setContentView(R.layout.loan_result);

        ((TextView) findViewById(R.id.title)).setText("申请贷款");
        // Made visible in onOk on the success and pending paths, and left as the layout defines it
        // on failure.
        rightBtn = (Button) findViewById(R.id.btn_right);
        rightBtn.setText("贷款查询");

        // The back button is hidden, so leaving this screen goes through the system back key or
        // the fragments' own buttons.
        findViewById(R.id.back).setVisibility(View.GONE);

        rightBtn.setOnClickListener(this);

        queryLoanResult();
    }

    private void queryLoanResult() {
        QueryApplyResult.Request request = new QueryApplyResult.Request();
        request.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
        request.setProductId(getIntent().getStringExtra("productId"));
        // If the launching intent has no "applicationId", the request sends 0.
        request.setApplicationId(getIntent().getIntExtra("applicationId", 0));

        ApiCaller.call(this, "v300/wallet/loan/queryLoanApplyStatus",
                request, true, false, new ApiCaller.AHandler(this, LoanResultResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();

                        // Cast to the type of LoanResultResponseExt.body, which getData returns.
                        QueryApplyResult.Response response = (QueryApplyResult.Response) data;
                        Fragment fragment;
                        switch (response.getStatus()) {
                            case "7":   // 放款成功
                                // The amount comes from the launching intent, not from the
                                // response.
                                fragment = LoanSuccessFragment.getInstance(getIntent().getStringExtra("amount"));

                                rightBtn.setVisibility(View.VISIBLE);       // 显示贷款查询按钮
                                break;
                            case "5":   // 申请失败
                            case "6":   // 放款失败
                                fragment = LoanApplyFailFragment.getInstance(response.getMessage());
                                break;
                            default:    // 其余状态
                                fragment = new LoanApplySuccessFragment();

                                rightBtn.setVisibility(View.VISIBLE);       // 显示贷款查询按钮
                                break;
                        }

                        // Adds the chosen fragment to the container. Each successful reply adds
                        // one fragment.
                        transaction.add(R.id.fragment_container, fragment);
                        // Allows the commit even when the reply arrives after the activity saved
                        // its state, where a plain commit would throw IllegalStateException.
                        transaction.commitAllowingStateLoss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_right:
                startActivity(new Intent(this, LoanQueryActivity.class));
                break;
        }
    }

    /**
     * Response wrapper whose getData exposes the parsed status body to onOk.
     */
    public static class LoanResultResponseExt extends BaseResponse {
        public QueryApplyResult.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
