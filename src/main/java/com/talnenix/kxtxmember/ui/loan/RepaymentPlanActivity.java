/*
 * Shows the repayment schedule of one loan account. setup reads the account and end date from the
 * launching Intent, fills the subtitle and a highlighted notice, and wires the back button. The
 * base list class then sends params to the plan API and parses the reply as
 * RepaymentPlanResponseExt. It hands the plan list to MyAdapter, which draws the date, amount,
 * interest and a status badge for each instalment.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.loan.model.RepaymentPlan;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;

import java.math.BigDecimal;
import java.util.List;

public class RepaymentPlanActivity extends ActivityWithTitleAndList {
    private String account;

    private TextView subTitleTv;


    @Override
    protected void setup() {
        super.setup();
        Intent intent = getIntent();
        account = intent.getStringExtra("account");

        subTitleTv = findViewById(R.id.tv_sub_title);
        // endDate must be in the Intent, since it is split directly.
        String endDate = intent.getStringExtra("endDate");
        // A three-part dash date becomes month and day; any other value is shown as it came.
        String date[] = endDate.split("-");
        if (date.length == 3) {
            endDate = date[1] + "月" + date[2] + "日";
        }
        subTitleTv.setText(endDate + "  自动扣款");

        SpannableString alertSpan = new SpannableString("请确保自有资金充足");
        // Colors the four characters at offsets 3 to 6 of the fixed notice, since the end index 7
        // is exclusive.
        alertSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)),
                3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_alert)).setText(alertSpan);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "还款计划";
    }

    @Override
    protected int getLayout() {
        return R.layout.repayment_plan;
    }

    @Override
    protected String api() {
        return "v300/wallet/loan/queryRepaymentPlan";
    }

    @Override
    protected Object params() {
        // Only the loan account is set on the request; no paging fields are sent.
        RepaymentPlan.Request request = new RepaymentPlan.Request();
        request.setLoanAccountC(account);
        return request;
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected Class<?> getResponseClz() {
        return RepaymentPlanResponseExt.class;
    }

    public static class RepaymentPlanResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Meets IObjWithList by exposing the response's plan list.
         */
        public class Body extends RepaymentPlan.Response implements IObjWithList<RepaymentPlan.Plan> {
            @Override
            public List<RepaymentPlan.Plan> getList() {
                return getPlanList();
            }
        }
    }

    static class ViewHolder {
        TextView dateTv;
        TextView statusTv;
        TextView amountTv;
        TextView interestTv;

        public ViewHolder(View view) {
            dateTv = view.findViewById(R.id.tv_date);
            statusTv = view.findViewById(R.id.tv_status);
            amountTv = view.findViewById(R.id.tv_amount);
            interestTv = view.findViewById(R.id.tv_interest);
        }
    }

    private static class MyAdapter extends ActivityWithTitleAndList.MyAdapter<RepaymentPlan.Plan> {

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                // Recycled rows reuse their tagged ViewHolder, so every field below is set again
                // on each call.
                convertView = inflater.inflate(R.layout.repayment_plan_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RepaymentPlan.Plan plan = (RepaymentPlan.Plan) getItem(position);
            String date[] = plan.getRepaymentDate().split("-");
            String dateStr = plan.getRepaymentDate();
            if (date.length == 3) {
                dateStr = date[1] + "月" + date[2] + "日";
            }
            holder.dateTv.setText(dateStr);
            // Amounts are BigDecimal hundredths divided by 100 at scale 2, so 12345 is shown as
            // 123.45.
            holder.amountTv.setText(plan.getRepaymentAmount().divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());

            BigDecimal interest = plan.getInterest();
            // Overdue interest is added to the text only when it is above zero; zero or less shows
            // the interest alone.
            long futureInterest = plan.getResidualPenaltyInterest();
            if (futureInterest > 0) {
                holder.interestTv.setText("含利息" + interest.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString() +
                        "，含逾期利息" + new BigDecimal(futureInterest).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
            } else {
                holder.interestTv.setText("含利息" + interest.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
            }

            String statusStr;
            // Status 0 gets the green badge. Codes 1 and 2 and any other code get the orange one,
            // and unknown codes take the default label.
            switch (plan.getStatus()) {
                case 0:
                    statusStr = "本期";
                    holder.statusTv.setBackgroundResource(R.drawable.loan_status_green_bg);
                    break;
                case 1:
                    statusStr = "已结清";
                    holder.statusTv.setBackgroundResource(R.drawable.loan_status_orange_bg);
                    break;
                case 2:
                    statusStr = "逾期";
                    holder.statusTv.setBackgroundResource(R.drawable.loan_status_orange_bg);
                    break;
                default:
                    statusStr = "提前还款";
                    holder.statusTv.setBackgroundResource(R.drawable.loan_status_orange_bg);
            }
            holder.statusTv.setText(statusStr);
            return convertView;
        }
    }
}
