/*
 * Loan application screen for the product passed in the launching Intent. It shows the product's
 * limit, repayment mode, term and rates, then takes an amount and an SMS code. onCreate loads the
 * legal representative's phone without sending anything. The send button requests an SMS code,
 * loading the phone first if it is missing; a successful send starts a resend countdown and locks
 * the amount. Commit confirms the loan only after a code was sent, then opens the result screen.
 * Amounts are typed as whole yuan and multiplied by 100 for requests.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.loan.model.ApplyLoanConfirmModel;
import com.talnenix.kxtxmember.ui.loan.model.QueryCorpSimpleInfoModel;
import com.talnenix.kxtxmember.ui.loan.model.SendLoanMsgModel;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.view.CountDownDialog;
import com.talnenix.kxtxmember.view.EditTextWithClear;

public class ApplyLoanActivity extends RootActivity implements View.OnClickListener, TextWatcher {

    private AccountMgr mgr;

    private TextView alertTv;
    private TextView rateTv;
    private TextView dayRateTv;
    private TextView loanDeadlineTv;
    private TextView repaymentModeTv;
    private EditTextWithClear amountEdt;
    private TextView phoneNumTv;
    private EditTextWithClear codeEdt;
    private Button sendBtn;
    private Button commitBtn;
    private CheckBox checkBox;

    /**
     * Read from the "YINPIAO_PRODUCT" extra in onCreate; initData dereferences it at once, so the
     * launching screen must supply it.
     */
    private LoanActivity.YinPiaoProduct yinPiaoProduct;

    /**
     * Empty until queryLegalInfo succeeds; the send button uses that emptiness to decide whether
     * to fetch the phone first.
     */
    private String legalPhoneNum;
    /**
     * Trimmed amount text in whole yuan, refreshed by commitBtnEnable and queryLoanContract;
     * sendSmsMsg and loan parse it and multiply by 100.
     */
    private String amount;
    private String code;

    /**
     * While true, commitBtnEnable leaves the send button disabled, so typing cannot cut the resend
     * wait short.
     */
    private boolean isCountDown = false;
    /**
     * Set only after an SMS send succeeds; onClick refuses to submit until then.
     */
    private boolean hasSendSms = false;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mgr = new AccountMgr(getApplicationContext());
        yinPiaoProduct = (LoanActivity.YinPiaoProduct) getIntent().getSerializableExtra("YINPIAO_PRODUCT");
        setContentView(R.layout.apply_loan);
        initView();
        initData();
        // isFirst is true, so a successful lookup only displays the masked phone and sends no SMS.
        queryLegalInfo(true);
    }

    private void initView() {
        ((TextView)findViewById(R.id.title)).setText("申请贷款");
        alertTv = (TextView) findViewById(R.id.tv_alert);
        repaymentModeTv = (TextView) findViewById(R.id.tv_repayment_mode);
        loanDeadlineTv = (TextView) findViewById(R.id.tv_loan_deadline);
        rateTv = (TextView) findViewById(R.id.tv_rate);
        dayRateTv = (TextView) findViewById(R.id.tv_day_rate);
        phoneNumTv = (TextView) findViewById(R.id.tv_phone_num);

        amountEdt = (EditTextWithClear) findViewById(R.id.edt_amount);
        codeEdt = (EditTextWithClear) findViewById(R.id.edt_code);

        sendBtn = (Button) findViewById(R.id.btn_send);
        commitBtn = (Button) findViewById(R.id.btn_commit);

        checkBox = (CheckBox) findViewById(R.id.checkbox);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        amountEdt.addTextChangedListener(this);
        codeEdt.addTextChangedListener(this);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCommitBtnStatus();
            }
        });
    }

    private void initData() {
        // The product limit is divided by 100 for display, mirroring the ×100 applied to the
        // entered amount in requests.
        String amt = "" + yinPiaoProduct.avaliableAmount / 100;
        alertTv.setText("您可申请的金额不超过" + amt + "元");
        String repaymentMode = "到期自动扣款，一次性还本付息";
        // Any calculation type other than 2, 3 or 4 keeps the default one-time
        // principal-and-interest text.
        switch (yinPiaoProduct.productInfo.getInterestCaculationType()) {
            case 2:
                repaymentMode = "等额本金";
                break;
            case 3:
                repaymentMode = "等额本息";
                break;
            case 4:
                repaymentMode = "先息后本";
                break;
        }
        repaymentModeTv.setText(repaymentMode);
        // Any unit other than "M" or "Y" is shown as days; the rate unit below follows the same
        // rule.
        String deadline = "天";
        if ("M".equals(yinPiaoProduct.productInfo.getLoanDurationUnit())) {
            deadline = "个月";
        } else if ("Y".equals(yinPiaoProduct.productInfo.getLoanDurationUnit())) {
            deadline = "年";
        }
        loanDeadlineTv.setText(yinPiaoProduct.productInfo.getLoanDuration() + deadline);
        String rateUnit = "日";
        if ("M".equals(yinPiaoProduct.productInfo.getInterestRateUnit())) {
            rateUnit = "月";
        } else if ("Y".equals(yinPiaoProduct.productInfo.getInterestRateUnit())) {
            rateUnit = "年";
        }
        // The rate is an integer in hundredths of a percent, e.g. 1850 with unit "Y" shows
        // "18.5%/年"; intValue drops any fraction first.
        rateTv.setText(yinPiaoProduct.productInfo.getInterestRate().intValue() / 100.0 + "%/" + rateUnit);
        dayRateTv.setText(yinPiaoProduct.productInfo.getPenatlyInterestRate().intValue() / 100.0 + "%");
    }

    private void setCommitBtnStatus() {
        // Re-run after every edit of either field and every checkbox toggle, so button states
        // always reflect the current input.
        if (commitBtnEnable()) commitBtn.setEnabled(true);
        else commitBtn.setEnabled(false);
    }

    private boolean commitBtnEnable() {
        boolean enable = false;
        // Also stores the amount for later requests as a side effect.
        amount = amountEdt.getText().toString().trim();
        // A leading zero clears the field; setText fires afterTextChanged again, which then sees
        // empty text and disables the send button.
        if (amount.startsWith("0")) amountEdt.setText("");
        else if (TextUtils.isEmpty(amount)) sendBtn.setEnabled(false);
        else {
            if (!isCountDown) sendBtn.setEnabled(true);
            int amountInt = Integer.parseInt(amount);
            // Clamps to the limit: with avaliableAmount 150000, typing 2000 rewrites the field to
            // "1500" and moves the cursor to its end. The rewrite re-enters this method with the
            // clamped value.
            if (amountInt > yinPiaoProduct.avaliableAmount / 100) {
                amount = "" + yinPiaoProduct.avaliableAmount / 100;
                amountEdt.setText(amount);
                int selectionIndex = amount.length();
                amountEdt.setSelection(selectionIndex);
            }
            code = codeEdt.getText().toString().trim();
            // Commit needs an amount, a code and a ticked agreement box; an empty or zero-led
            // amount leaves it disabled without checking the rest.
            if (TextUtils.isEmpty(code) || !checkBox.isChecked()) enable = false;
            else enable = true;
        }
        return enable;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        setCommitBtnStatus();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the button after the screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    private void beginCountDown() {
        sendBtn.setEnabled(false);
        isCountDown = true;
        // Ticks every second, showing the remaining whole seconds on the button, e.g. 42500 ms
        // left shows "42s".
        countDownTimer = new CountDownTimer(61000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendBtn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Clearing isCountDown lets later validation keep the send button enabled again.
                sendBtn.setEnabled(true);
                sendBtn.setText("重新获取");
                isCountDown = false;
            }
        }.start();
    }

    /**
     * Response wrappers expose the typed body through getData; each onOk below casts the data it
     * receives to that body type.
     */
    public static class QueryLegalInfoResponseExt extends BaseResponse {
        public QueryCorpSimpleInfoModel.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * isFirst false means the lookup was triggered by the send button, so a successful lookup
     * continues straight into sending the SMS.
     */
    private void queryLegalInfo(final boolean isFirst) {
        QueryCorpSimpleInfoModel.Request req = new QueryCorpSimpleInfoModel.Request();
        req.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
        ApiCaller.call(this, "v300/wallet/loan/queryCorpSimpleInfo", req, true, false, new ApiCaller.AHandler(this, QueryLegalInfoResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                QueryCorpSimpleInfoModel.Response response = (QueryCorpSimpleInfoModel.Response) data;
                if (response.getSuccess()) {
                    legalPhoneNum = response.getData().getPhoneNumber();
                    String phone = legalPhoneNum;
                    // Only 11-character numbers are masked, e.g. 12345678901 becomes 123*****8901;
                    // other lengths are shown as returned.
                    if (!TextUtils.isEmpty(legalPhoneNum) && legalPhoneNum.length() == 11) {
                        phone = legalPhoneNum.substring(0, 3) + "*****" + legalPhoneNum.substring(legalPhoneNum.length() - 4);
                    }
                    phoneNumTv.setText("法人代表手机号：" + phone);
                    if (!isFirst) sendSmsMsg();
                }
            }
        });
    }

    public static class SendLoanMsgResponseExt extends BaseResponse {
        public SendLoanMsgModel.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    private void sendSmsMsg() {
        SendLoanMsgModel.Request req = new SendLoanMsgModel.Request();
        req.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
        req.setPhoneNumber(legalPhoneNum);
        req.setProductId(yinPiaoProduct.productId);
        // Whole yuan to request units: "1500" is sent as 150000.
        req.setApplicationAmount(Long.parseLong(amount) * 100);
        req.setApplicationId(yinPiaoProduct.applicationId);
        // In DEV and UAT modes the application id is toasted, for example to look up the request
        // in test systems.
        if ("DEV".equals(HttpConstant.MODE) || "UAT".equals(HttpConstant.MODE)) {
            Toast.makeText(this, yinPiaoProduct.applicationId + "", Toast.LENGTH_LONG).show();
        }
        ApiCaller.call(this, "v300/wallet/sendmsg/sendLoanMsg", req, true, false, new ApiCaller.AHandler(this, SendLoanMsgResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                SendLoanMsgModel.Response response = (SendLoanMsgModel.Response) data;
                if (response.getSuccess()) {
                    // Locking the amount field keeps the amount that the code was sent for
                    // unchanged until the loan is confirmed.
                    beginCountDown();
                    hasSendSms = true;
                    amountEdt.setEnabled(false);
                    amountEdt.setClearIconVisible(false);
                } else {
                    DialogUtil.inform(ApplyLoanActivity.this, response.getErrorMessage());
                }
            }
        });
    }

    public static class LoanResponseExt extends BaseResponse {
        public ApplyLoanConfirmModel.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    private void loan() {
        ApplyLoanConfirmModel.Request req = new ApplyLoanConfirmModel.Request();
        req.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
        req.setProductId(yinPiaoProduct.productId);
        req.setApplicationId(yinPiaoProduct.applicationId);
        req.setPhoneNumber(legalPhoneNum);
        // Uses the code captured by the last validation run, which is the field's trimmed text at
        // the time commit was enabled.
        req.setSmsCode(code);
        req.setApplyAmount(Long.parseLong(amount) * 100);
        ApiCaller.call(this, "v300/wallet/loan/applyLoanConfirm", req, true, false, new ApiCaller.AHandler(this, LoanResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                ApplyLoanConfirmModel.Response response = (ApplyLoanConfirmModel.Response) data;
                if (response.getSuccess()) {
                    // On success a countdown dialog runs first; the result screen opens only when
                    // it finishes, receiving the ids and the whole-yuan amount string.
                    new CountDownDialog(ApplyLoanActivity.this).setListener(new CountDownDialog.Listener() {
                        @Override
                        public void onFinish() {
                            Intent intent = new Intent(ApplyLoanActivity.this, LoanResultActivity.class);
                            intent.putExtra("applicationId", yinPiaoProduct.applicationId);
                            intent.putExtra("productId", yinPiaoProduct.productId);
                            intent.putExtra("amount", amount);
                            startActivity(intent);
                        }
                    }).showDialog();
                } else {
                    // Failure here shows the response's data, not its error message as in
                    // sendSmsMsg.
                    DialogUtil.inform(ApplyLoanActivity.this, response.getData());
                }
            }
        });
    }

    private void queryLoanContract() {
        // Reads the field directly because the contract can be opened before any validation ran;
        // an empty amount is sent as money=0.
        amount = amountEdt.getText().toString().trim();
        String url = new HttpConstant().getAppNewSvrAddr() + "v300/wallet/loan/loanContract?outsideId=" + mgr.getVal(UniqueKey.ORG_ID) +
                "&applicationId=" + yinPiaoProduct.applicationId + "&money=" + (TextUtils.isEmpty(amount) ? 0 : amount);
        Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "借款合同");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_commit:
                // The commit button may be enabled by input alone, so this guard enforces that an
                // SMS was actually sent.
                if (!hasSendSms) {
                    Toast.makeText(this, "请先获取短信验证码", Toast.LENGTH_LONG).show();
                } else {
                    loan();
                }
                break;
            case R.id.tv_protocol:
                queryLoanContract();
                break;
            case R.id.btn_send:
                // If the initial phone lookup failed or has not returned, fetch it again; its
                // success handler then sends the SMS.
                if (TextUtils.isEmpty(legalPhoneNum)) {
                    queryLegalInfo(false);
                } else {
                    sendSmsMsg();
                }
                break;
        }
    }
}
