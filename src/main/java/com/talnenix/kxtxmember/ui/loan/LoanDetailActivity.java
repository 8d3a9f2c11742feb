/*
 * Shows the details of one loan. The loan arrives as a serialized ProductInfo in the launching
 * Intent, and its fields are formatted into the views. Money values are integer hundredths of a
 * yuan and are shown with two decimals. The application status decides which amount, badges and
 * entry rows appear. For statuses 1 to 3, the repaid totals are fetched from the server. For
 * product type 2, a borrower row and one row per guarantor are built, each with its signing state
 * and a contract link. Clicks open the repayment plan, the repayment, the contract or the record
 * screens, and all of them take their identifiers from the same ProductInfo.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.loan.model.LoanQuery;
import com.talnenix.kxtxmember.ui.loan.model.RepaymentSchedule;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LoanDetailActivity extends RootActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from the "productInfo" extra and read by every later method and click
     * handler; the code never checks it for null.
     */
    private LoanQuery.ProductInfo productInfo;
    /**
     * Supplies the stored ORG_ID, which is sent as outsideId or passed on in the contract URL, the
     * schedule request and the record screen.
     */
    private AccountMgr mgr;
    private TextView subTitleTv, amountTv, productNameTv, loanAmountTv, contractLimitTv, repaymentModeTv,
            rateTv, exceedRateTv, commissionTv, commissionTv2, principalTv, interestTv, borrowerTv, statusTv, lookContractTv;
    private ImageView settleIv;
    private LinearLayout commissionLayout, repaymentDetailLayout, personLayout, warrantorLayout;
    private RelativeLayout repaymentPlanLayout, repaymentLayout;

    /**
     * The order matters: productInfo must be read before initData uses it, the layout must be set
     * before initView looks up views, and initData writes into the views that initView cached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mgr = new AccountMgr(this.getApplicationContext());
        this.productInfo = (LoanQuery.ProductInfo) this.getIntent().getSerializableExtra("productInfo");
        this.setContentView(R.layout.loan_detail);
        this.initView();
        this.initData();
    }

    /**
     * Caches the views that initData and the network callback fill later, and routes the fixed
     * entries to onClick.
     */
    private void initView() {
        ((TextView) this.findViewById(R.id.title)).setText("贷款详情");
        this.subTitleTv = (TextView) this.findViewById(R.id.tv_sub_title);
        this.amountTv = (TextView) this.findViewById(R.id.tv_amount);
        this.productNameTv = (TextView) this.findViewById(R.id.tv_product_name);
        this.loanAmountTv = (TextView) this.findViewById(R.id.tv_loan_amount);
        this.contractLimitTv = (TextView) this.findViewById(R.id.tv_contract_limit);
        this.repaymentModeTv = (TextView) this.findViewById(R.id.tv_repayment_mode);
        this.rateTv = (TextView) this.findViewById(R.id.tv_rate);
        this.exceedRateTv = (TextView) this.findViewById(R.id.tv_exceed_rate);
        this.commissionTv = (TextView) this.findViewById(R.id.tv_commission);
        this.principalTv = (TextView) this.findViewById(R.id.tv_principal);
        this.interestTv = (TextView) this.findViewById(R.id.tv_interest);
        this.commissionTv2 = (TextView) this.findViewById(R.id.tv2_commission);
        this.borrowerTv = (TextView) this.findViewById(R.id.borrower_tv);
        this.statusTv = (TextView) this.findViewById(R.id.status_tv);
        this.lookContractTv = (TextView) this.findViewById(R.id.look_contract_tv);
        this.settleIv = (ImageView) this.findViewById(R.id.iv_settle);
        this.repaymentPlanLayout = (RelativeLayout) this.findViewById(R.id.rl_repayment_plan);
        this.commissionLayout = (LinearLayout) this.findViewById(R.id.ll_commission);
        this.repaymentDetailLayout = (LinearLayout) this.findViewById(R.id.ll_repayment_detail);
        this.repaymentLayout = (RelativeLayout) this.findViewById(R.id.rl_repayment);
        this.personLayout = (LinearLayout) this.findViewById(R.id.person_layout);
        this.warrantorLayout = (LinearLayout) this.findViewById(R.id.warrantor_layout);

        this.repaymentPlanLayout.setOnClickListener(this);
        this.repaymentLayout.setOnClickListener(this);
        this.findViewById(R.id.back).setOnClickListener(this);
        this.findViewById(R.id.tv_loan_contract).setOnClickListener(this);
        this.findViewById(R.id.tv_repayment_record).setOnClickListener(this);
    }

    /**
     * Fills every view from productInfo. Amounts are divided by 100 at scale 2, so 123456 becomes
     * "1234.56". Later branches overwrite the default amount and visibility depending on status
     * and product type.
     */
    private void initData() {
        // By default, the headline amount is the principal not yet paid; statuses 2, 4, 5, 6 and 8
        // replace it further down.
        this.amountTv.setText(new BigDecimal(this.productInfo.getPrincipalNotPayed().longValue())
                .divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
        this.productNameTv.setText(this.productInfo.getProductName());
        // The apply amount is already a BigDecimal, so it is divided directly; half-up rounding
        // matters only if it holds a fraction of a hundredth.
        this.loanAmountTv.setText(this.productInfo.getApplyAmount().divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
        // An empty or null date becomes "-", so the period still reads as "start至end", for example
        // "-至-".
        String startDate = this.productInfo.getScontractDate();
        if (TextUtils.isEmpty(startDate)) {
            startDate = "-";
        }
        String endDate = this.productInfo.getEcontractDate();
        if (TextUtils.isEmpty(endDate)) {
            endDate = "-";
        }
        this.contractLimitTv.setText(startDate + "至" + endDate);
        // This text stays the default for any calculation type other than 2, 3 or 4.
        String repaymentMode = "一次性还本付息";
        switch (this.productInfo.getInterestCaculationType()) {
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
        this.repaymentModeTv.setText(repaymentMode);
        // Any unit other than "M" or "Y", null included, is shown as the default "日".
        String rateUnit = "日";
        if ("M".equals(this.productInfo.getInterestRateUnit())) {
            rateUnit = "月";
        } else if ("Y".equals(this.productInfo.getInterestRateUnit())) {
            rateUnit = "年";
        }
        // The rate is also stored times 100. For example, 1250 with unit "Y" shows as "12.50%/年".
        this.rateTv.setText(new BigDecimal(this.productInfo.getInterestRate().longValue())
                .divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString() + "%/" + rateUnit);
        this.exceedRateTv.setText(new BigDecimal(this.productInfo.getPenatlyInterestRate().longValue())
                .divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString() + "%");

        // Only statuses 2, 3, 4, 5, 6 and 8 change the layout here; any other value keeps the
        // unpaid principal and leaves both repayment entries visible.
        int status = this.productInfo.getAppStatus();
        if (status == 3) {
            this.commissionLayout.setVisibility(View.VISIBLE);
            this.commissionTv.setText(new BigDecimal(this.productInfo.getFee().longValue())
                    .divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
        } else if (status == 2) {
            this.subTitleTv.setText("已结清本金(元)");
            this.amountTv.setText(new BigDecimal(this.productInfo.getPrincipalAlreadyPayed().longValue())
                    .divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
            this.settleIv.setVisibility(View.VISIBLE);
            this.repaymentPlanLayout.setVisibility(View.GONE);
            this.repaymentLayout.setVisibility(View.GONE);
        } else if (status == 4 || status == 5 || status == 6 || status == 8) {
            this.subTitleTv.setText("申请金额(元)");
            this.amountTv.setText(this.productInfo.getApplyAmount()
                    .divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
            this.repaymentPlanLayout.setVisibility(View.GONE);
            this.repaymentLayout.setVisibility(View.GONE);
        }

        // The repaid breakdown is shown and requested only for statuses 1 to 3; its values arrive
        // later in getRepaymentDetail's callback.
        if (status == 1 || status == 2 || status == 3) {
            this.repaymentDetailLayout.setVisibility(View.VISIBLE);
            this.getRepaymentDetail();
        }

        // For product type 2, the borrower and guarantor section replaces the ll_contract block.
        // For every other type, that section stays hidden.
        if (this.productInfo.getProductType() == 2) {
            this.personLayout.setVisibility(View.VISIBLE);
            this.findViewById(R.id.ll_contract).setVisibility(View.GONE);
            LoanQuery.Person borrower = this.productInfo.credit;
            this.borrowerTv.setText(borrower.personName);
            this.statusTv.setText(borrower.onlineSignResultDesc);
            // Colours the borrower's status text from the raw sign result, while the text itself
            // comes from the server's description.
            this.setSignStatus(borrower.onlineSignResult, this.statusTv);
            this.lookContractTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is built at click time from productInfo's applicationId and opened
                    // in the HTML container under the title "借款合同".
                    String url = new HttpConstant().getAppNewSvrAddr() + "v300/wallet/face/loanContract?applicationId=" + productInfo.getApplicationId();
                    Intent intent = new Intent(LoanDetailActivity.this, CommonHtmlContainerActivity.class);
                    intent.putExtra("plugin_url", url);
                    intent.putExtra("plugin_name", "借款合同");
                    startActivity(intent);
                }
            });

            final ArrayList<LoanQuery.Person> guarantee = (ArrayList) this.productInfo.guaranteeList;
            // One row is inflated per guarantor and appended to warrantorLayout without clearing
            // it first; an empty list adds no rows.
            for (int i = 0; i < guarantee.size(); i++) {
                View view = this.getLayoutInflater().inflate(R.layout.warrantor_item, null);
                // Fixes each row at 45 dp converted to pixels. For example, density 3.0 gives 135
                // px, and the cast truncates any fraction.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * this.getResources().getDisplayMetrics().density)));
                // The first row hides its split line, so dividers appear only between rows.
                if (i == 0) {
                    view.findViewById(R.id.split_line).setVisibility(View.GONE);
                }
                // Declared final so the click listener below captures this guarantor rather than
                // the loop index.
                final LoanQuery.Person warrantor = guarantee.get(i);
                ((TextView) view.findViewById(R.id.warrantor_tv)).setText(warrantor.personName);
                ((TextView) view.findViewById(R.id.status_tv)).setText(warrantor.onlineSignResultDesc);
                this.setSignStatus(warrantor.onlineSignResult, ((TextView) view.findViewById(R.id.status_tv)));
                view.findViewById(R.id.look_contract_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guarantor's idNumber is added to the applicationId, so each row
                        // opens that person's own guarantee contract.
                        String url = new HttpConstant().getAppNewSvrAddr()
                                + "v300/wallet/face/ensureContract?idNumber=" + warrantor.idNumber
                                + "&applicationId=" + productInfo.getApplicationId();
                        Intent intent = new Intent(LoanDetailActivity.this, CommonHtmlContainerActivity.class);
                        intent.putExtra("plugin_url", url);
                        intent.putExtra("plugin_name", "保证合同");
                        startActivity(intent);
                    }
                });
                this.warrantorLayout.addView(view);
            }
        } else {
            this.personLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 签约状态
     */
    private void setSignStatus(int type, TextView tv) {
        switch (type) {
            case 2:
                tv.setTextColor(Color.parseColor("#fe5754"));
                tv.setBackgroundResource(R.drawable.sign_fail_bg);
                break;
            case 3:
                tv.setTextColor(Color.parseColor("#6ac300"));
                tv.setBackgroundResource(R.drawable.sign_success_bg);
                break;
            default:
                tv.setTextColor(Color.parseColor("#ff8400"));
                tv.setBackgroundResource(R.drawable.sign_unstart_bg);
                break;
        }
    }

    /**
     * 获取借款合同
     */
    private void queryLoanContract() {
        String url = new HttpConstant().getAppNewSvrAddr() + "v300/wallet/loan/loanContract?outsideId="
                + this.mgr.getVal(UniqueKey.ORG_ID) + "&applicationId=" + this.productInfo.getApplicationId();
        Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "借款合同");
        this.startActivity(intent);
    }

    /**
     * 还款明细
     */
    private void getRepaymentDetail() {
        final RepaymentSchedule.Request request = new RepaymentSchedule.Request();
        request.setOutsideId(this.mgr.getVal(UniqueKey.ORG_ID));
        request.setLoanAccountC(this.productInfo.getLoanAccountC());
        ApiCaller.call(this, "v300/wallet/loan/getRepaymentSchedule", request, true, false,

                new ApiCaller.AHandler(this, RepaymentDetailResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        RepaymentSchedule.Response response = (RepaymentSchedule.Response) data;
                        // Each repaid figure is in hundredths like the other amounts, so
                        // payedPrincipal 5000 shows as "50.00".
                        LoanDetailActivity.this.principalTv.setText(new BigDecimal(response.getData().getPayedPrincipal().longValue())
                                .divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
                        LoanDetailActivity.this.interestTv.setText(new BigDecimal(response.getData().getPayedInterest().longValue())
                                .divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
                        LoanDetailActivity.this.commissionTv2.setText(new BigDecimal(response.getData().getPayedFee().longValue())
                                .divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
                        ((TextView) LoanDetailActivity.this.findViewById(R.id.tv_exceed_interest)).setText(new BigDecimal(response.getData()
                                .getPayedPenaltyInterest().longValue()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.back:
                this.onBackPressed();
                break;
            // 还款计划
            case R.id.rl_repayment_plan:
                Intent planIntent = new Intent(LoanDetailActivity.this, RepaymentPlanActivity.class);
                // Passes the loan account and end date to the plan screen under the keys "account"
                // and "endDate".
                planIntent.putExtra("account", this.productInfo.getLoanAccountC());
                planIntent.putExtra("endDate", this.productInfo.getEndDate());
                this.startActivity(planIntent);
                break;
            // 还款
            case R.id.rl_repayment:
                // The unpaid principal is passed as its unformatted string, for example "123456"
                // rather than "1234.56", and the flag is true only when the status is 3.
                RepaymentActivity.startActivity(LoanDetailActivity.this, this.productInfo.getLoanAccountC()
                        , this.productInfo.getPrincipalNotPayed() + "", this.productInfo.getAppStatus() == 3);
                break;
            // 借款合同
            case R.id.tv_loan_contract:
                this.queryLoanContract();
                break;
            // 还款记录
            case R.id.tv_repayment_record:
                // Opens the record screen for this organisation and loan account, passing false as
                // the last argument.
                RepaymentRecordActivity.startActivity(LoanDetailActivity.this
                        , this.mgr.getVal(UniqueKey.ORG_ID), this.productInfo.getLoanAccountC(), false);
                break;
            default:
                break;
        }
    }

    /**
     * Gives ApiCaller a response type whose getData returns the nested body, which is what onOk
     * casts to RepaymentSchedule.Response.
     */
    public static class RepaymentDetailResponseExt extends BaseResponse {
        public RepaymentSchedule.Response body;

        @Override
        public Object getData() {
            return this.body;
        }
    }
}
