/*
 * Presents one loan product, passed in as a serialized object, and decides whether the user may
 * start a loan with it. onCreate finds the views, then initData fills in the amount, term and
 * penalty rate and calls setLoanStatus, which turns the product's check code into an alert message
 * and the loan button's enabled state. Pressing the loan button either goes to the qualification
 * screen or asks for the pay password, which verifyPwd checks with the server before moving on to
 * the loan application. When the activity receives a new intent, it fetches a fresh check code
 * from the server and reapplies setLoanStatus. The check code field is shared by setLoanStatus and
 * the loan button handler.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.loan.model.UserAvaliableAmount;
import com.talnenix.kxtxmember.ui.loan.model.ValidateLoanPayPwd;
import com.talnenix.kxtxmember.ui.pay.ManagePwd;
import com.talnenix.kxtxmember.ui.pay.SetPayPwd;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.kxtxmember.view.dialog.PayPwdDialog2;

import java.text.DecimalFormat;

public class YinPiaoActivity extends RootActivity implements View.OnClickListener{

    /**
     * Intent extra key for the product; verifyPwd writes the same literal when it forwards the
     * product.
     */
    public static final String YINPIAO_PRODUCT = "YINPIAO_PRODUCT" ;

    private AccountMgr mgr ;
    private TextView amountTv ;
    private TextView rateTv ;
    private TextView alertTv ;
    private LinearLayout alertLayout ;
    private Button rightBtn ;
    private Button loanBtn ;

    /**
     * 贷款资格校验码，决定提示信息和借款按钮状态
     */
    private int checkCode ;

    /**
     * Read from the launch intent in initData; verifyPwd later stores the application id in it
     * before passing it on.
     */
    private LoanActivity.YinPiaoProduct yinPiaoProduct ;

    public static void startActivity(Activity activity, LoanActivity.YinPiaoProduct yinPiaoProduct) {
        Intent it = new Intent(activity, YinPiaoActivity.class) ;
        it.putExtra(YINPIAO_PRODUCT, yinPiaoProduct) ;
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.yinpiao);
        initView() ;
        initData() ;
    }

    private void initView() {
        amountTv = findViewById(R.id.tv_amount) ;
        rateTv = findViewById(R.id.tv_rate) ;
        alertTv = findViewById(R.id.tv_alert) ;
        alertLayout = findViewById(R.id.ll_alert) ;
        rightBtn = findViewById(R.id.btn_right) ;
        loanBtn = findViewById(R.id.btn_loan) ;

        // Shows the right-hand title button and labels it for raising the credit limit.
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("我要提额");

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.iv_problem).setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        loanBtn.setOnClickListener(this);
    }

    private void initData() {
        // Created here rather than in initView, but still before any click can arrive, because
        // clicks are handled only after onCreate returns.
        mgr = new AccountMgr(getApplicationContext()) ;

        yinPiaoProduct = (LoanActivity.YinPiaoProduct) getIntent().getSerializableExtra(YINPIAO_PRODUCT);
        // Starts from the code carried in the product; only queryUserAvaliableAmount replaces it
        // later.
        checkCode = yinPiaoProduct.checkCode;

        ((TextView)findViewById(R.id.title)).setText(yinPiaoProduct.productInfo.getProductName());

        // The amount is divided by 100 and shown with grouping and two decimals, so 1234567
        // becomes 12,345.67.
        amountTv.setText(new DecimalFormat("###,##0.00").format(yinPiaoProduct.avaliableAmount / 100.0)) ;

        // Days are the fallback for any unit other than M or Y, including null.
        String deadlineUnit = "天" ;
        if ("M".equals(yinPiaoProduct.productInfo.getLoanDurationUnit())) {
            deadlineUnit = "个月" ;
        } else if ("Y".equals(yinPiaoProduct.productInfo.getLoanDurationUnit())) {
            deadlineUnit = "年" ;
        }
        String deadline = yinPiaoProduct.productInfo.getLoanDuration() + deadlineUnit ;

        // intValue drops any fraction before dividing by 100, so a rate of 5 becomes the text
        // 0.05%.
        String dayRate = yinPiaoProduct.productInfo.getPenatlyInterestRate().intValue() / 100.0 + "%" ;
        String rateUnit = "日" ;
        if ("M".equals(yinPiaoProduct.productInfo.getPenatlyInterestRateUnit())) {
            rateUnit = "月" ;
        } else if ("Y".equals(yinPiaoProduct.productInfo.getPenatlyInterestRateUnit())) {
            rateUnit = "年" ;
        }

        String rate = "期限" + deadline + "，超过后利率" + dayRate +
                "/" + rateUnit + "。";

        SpannableString rateString = new SpannableString(rate) ;
        // The text always starts with two fixed characters, so the term span runs from index 2; a
        // term of 30 days, three characters long, is coloured over indexes 2 to 5.
        rateString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)),
                2,
                deadline.length() + 2,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        // The rate span is placed at the first occurrence of the rate text in the sentence.
        rateString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)),
                rate.indexOf(dayRate),
                rate.indexOf(dayRate) + dayRate.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        rateTv.setText(rateString);

        setLoanStatus() ;
    }

    /**
     * Every branch sets the loan button's enabled state, so after this runs the button is enabled
     * only for code 5, or for code 6 with a positive available amount. Every other code, including
     * unknown ones, shows an alert and disables it.
     */
    private void setLoanStatus() {
        switch (checkCode) {
            case 2:
                // The count suffix is added only when more than one person is overdue, so a count
                // of 3 adds the number 3 with its wording and a count of 1 adds nothing. The
                // overdue amount is divided by 100 and printed as a plain double, for example
                // 150000 gives 1500.0.
                alertTv.setText("很抱歉，您暂时无法使用" + yinPiaoProduct.productInfo.getProductName() + "服务！\n请尽快偿还\"" + yinPiaoProduct.customerName + "\"" +
                        (yinPiaoProduct.overdueCount > 1 ? "等" + yinPiaoProduct.overdueCount + "人" : "")+ "的逾期贷款" + yinPiaoProduct.overdueAmount / 100.0 + "元。");
                alertLayout.setVisibility(View.VISIBLE);
                loanBtn.setEnabled(false);
                break ;
            case 3:
                alertTv.setText("很抱歉，您尚有贷款未结清！\n请将现有贷款还清后，再申请" + yinPiaoProduct.productInfo.getProductName() + "。");
                alertLayout.setVisibility(View.VISIBLE);
                loanBtn.setEnabled(false);
                break ;
            case 4:
                String alertMsg = "很抱歉，您贷款资质提交的资料有误，\n需重新提交后，方能申请贷款。" ;
                SpannableString spannableString = new SpannableString(alertMsg) ;

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent it = new Intent(YinPiaoActivity.this, LoanAptitudeActivity.class);
                        it.putExtra("isFromYinPiao", true);
                        startActivity(it);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the link in a fixed blue with no underline, in place of the
                        // default link style.
                        ds.setColor(Color.parseColor("#12b7f5"));
                        ds.setUnderlineText(false);
                    }
                };
                // The linked phrase is four characters long, hence the end offset of its index
                // plus 4.
                spannableString.setSpan(clickableSpan, alertMsg.indexOf("重新提交"), alertMsg.indexOf("重新提交") + 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE) ;
                alertTv.setText(spannableString);

                alertTv.setClickable(true);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                alertTv.setMovementMethod(LinkMovementMethod.getInstance());

                alertLayout.setVisibility(View.VISIBLE);
                loanBtn.setEnabled(false);
                break ;
            case 5:
                alertLayout.setVisibility(View.GONE);
                loanBtn.setEnabled(true);
                break ;
            case 6:
                alertLayout.setVisibility(View.GONE);
                // With code 6, the button also depends on the available amount: zero or less keeps
                // it disabled.
                if (yinPiaoProduct.avaliableAmount > 0) {
                    loanBtn.setEnabled(true);
                } else {
                    loanBtn.setEnabled(false);
                }
                break ;
            case 8:
                alertTv.setText("成员合同有效期低于3个月，无法申请贷款，请及时续约。");
                alertLayout.setVisibility(View.VISIBLE);
                loanBtn.setEnabled(false);
                break ;
            default:
                alertTv.setText("很抱歉，您提交的贷款资料需人工审核通过后方能申请贷款。");
                alertLayout.setVisibility(View.VISIBLE);
                loanBtn.setEnabled(false);
                break ;
        }
    }

    private void showPayPswDialog() {
        // Each call builds a new dialog; the retry path in verifyPwd comes back here to ask again.
        new PayPwdDialog2(YinPiaoActivity.this).switchBtnColor().setListener(new PayPwdDialog2.Listener() {
            @Override
            public void onOk(String pwd) {
                verifyPwd(pwd) ;
            }
        }).show();
    }

    private void verifyPwd(String psw) {
        ValidateLoanPayPwd.Request request = new ValidateLoanPayPwd.Request() ;
        request.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
        request.setProductId(yinPiaoProduct.productId);
        request.setPwd(psw);
        // The reply is unwrapped through ValidatePayPwdResponseExt, whose body has the type onOk
        // casts to.
        ApiCaller.call(this, "v300/wallet/password/validateLoanPayPwd", request, true, false, new ApiCaller.AHandler(this, ValidatePayPwdResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                ValidateLoanPayPwd.Response response = (ValidateLoanPayPwd.Response) data ;
                if (response.isSuccess()) {
                    // The server-issued application id travels with the product to the loan
                    // application screen.
                    yinPiaoProduct.applicationId = response.getApplicationId();
                    Intent it = new Intent(YinPiaoActivity.this, ApplyLoanActivity.class);
                    it.putExtra("YINPIAO_PRODUCT", yinPiaoProduct) ;
                    startActivity(it);
                } else {
                    // This local check code is separate from the field, so a failed password never
                    // changes the button state. Codes other than 0, 1 and 2 show nothing.
                    int checkCode = response.getCheckCode() ;
                    String message = response.getErrorMsg() ;
                    switch (checkCode) {
                        case 0 :
                            // Falls back to a generic failure text when the server sends no
                            // message.
                            Toast.makeText(YinPiaoActivity.this, TextUtils.isEmpty(message) ? "验证失败" : message, Toast.LENGTH_LONG).show();
                            break ;
                        case 1 :
                            DialogTitleContentButton2 dialog = new DialogTitleContentButton2(YinPiaoActivity.this)
                                    .setBtnLeftText("忘记密码")
                                    .setBtnRightText("重试")
                                    .setContent(message)
                                    .setContentGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL) ;
                            // The listeners close over the dialog local, so they can dismiss it
                            // before moving to password management or asking again.
                            dialog.setBtnLeftListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startActivity(new Intent(YinPiaoActivity.this, ManagePwd.class));
                                }
                            })
                                    .setBtnRightListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            showPayPswDialog();
                                        }
                                    })
                                    .show();
                            break ;
                        case 2 :
                            new DialogTitleContentButton2(YinPiaoActivity.this).setBtnRightText("确定").setContent(message)
                                    .setContentGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL).show();
                            break ;
                    }
                }
            }
        });
    }

    private void queryUserAvaliableAmount() {
        UserAvaliableAmount.Request request = new UserAvaliableAmount.Request() ;
        request.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
        request.setProductId(yinPiaoProduct.productId) ;
        // The reply type comes from ProductCenterFragment; onOk reads only the check code and
        // redraws the status.
        ApiCaller.call(this, "v300/wallet/loan/queryUserAvaliableAmount", request, true, false, new ApiCaller.AHandler(this, ProductCenterFragment.AvaliableAmountResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                UserAvaliableAmount.Response response = (UserAvaliableAmount.Response) data ;
                checkCode = response.getData().getCheckCode();
                setLoanStatus() ;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Ignores the passed intent and re-queries the server for the current check code.
        queryUserAvaliableAmount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back :
                // Routes the title-bar back button through the same handling as the hardware back
                // key.
                onBackPressed();
                break ;
            case R.id.btn_right :
                Intent it = new Intent(this, RaiseLimitActivity.class);
                startActivity(it);
                break ;
            case R.id.iv_problem :
                // Builds the help page address from the configured server address plus a fixed
                // relative path.
                String ssCommonProblemAddress = new HttpConstant().getAppNewSvrAddr() + "jsp/help/commonProblem.html";
                Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
                intent.putExtra("plugin_url", ssCommonProblemAddress);
                intent.putExtra("plugin_name", "常见问题");
                startActivity(intent);
                break ;
            case R.id.btn_loan:
                // Since a disabled button receives no clicks, the branches after this one run only
                // for code 6 with a positive amount. Code 5 leads to the same qualification screen
                // as the link in the code-4 alert.
                if (checkCode == 5) {
                    it = new Intent(this, LoanAptitudeActivity.class) ;
                    it.putExtra("isFromYinPiao", true);
                    startActivity(it);
                } else if (mgr.getBool(UniqueKey.HAS_PAY_PWD, false)) {
                    showPayPswDialog();
                } else {
                    DialogUtil.inform(this, "请设置支付密码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(YinPiaoActivity.this, SetPayPwd.class));
                        }
                    });
                }
                break ;
        }
    }

    /**
     * Exposes the password-check reply body through getData for verifyPwd's handler.
     */
    public static class ValidatePayPwdResponseExt extends BaseResponse {

        public ValidateLoanPayPwd.Response body ;

        @Override
        public Object getData() {
            return body ;
        }
    }
}
