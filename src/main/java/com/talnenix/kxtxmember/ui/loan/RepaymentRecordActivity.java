/*
 * Lists the repayment attempts for one loan account, each with its amount breakdown, timestamp and
 * a result icon. startActivity packs the outsideId, loan account and a back flag into the Intent,
 * and setup reads them. The base list class sends them as the request, parses the reply as
 * RepaymentRecordResponseExt, and gives the records to MyAdapter. The back flag changes back
 * navigation: instead of simply closing, the screen returns to LoanActivity.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.loan.model.QueryApplyRepaymentDetails;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;

import java.text.DecimalFormat;
import java.util.List;

public class RepaymentRecordActivity extends ActivityWithTitleAndList {
    private String outsideId;
    private String loanAccountC;
    private boolean backToLoan;

    /**
     * The bankToLoan parameter is stored under the key "backToLoan", the same key setup reads.
     */
    public static void startActivity(Activity activity, String outsideId, String loanAccountC, boolean bankToLoan) {
        Intent intent = new Intent(activity, RepaymentRecordActivity.class);
        intent.putExtra("outsideId", outsideId);
        intent.putExtra("loanAccountC", loanAccountC);
        intent.putExtra("backToLoan", bankToLoan);
        activity.startActivity(intent);
    }

    @Override
    protected void setup() {
        super.setup();
        Intent intent = getIntent();
        outsideId = intent.getStringExtra("outsideId");
        loanAccountC = intent.getStringExtra("loanAccountC");
        // The default is the field's own value, which is still false here, so a missing extra
        // means normal back navigation.
        backToLoan = intent.getBooleanExtra("backToLoan", backToLoan);
        // The list draws no divider between rows.
        lv.setDividerHeight(0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "还款记录";
    }

    @Override
    protected int getLayout() {
        return R.layout.repayment_record;
    }

    @Override
    protected String api() {
        return "v300/wallet/loan/queryApplyRepaymentDetails";
    }

    @Override
    protected Object params() {
        // The request carries only the two ids read in setup, so setup must run before the base
        // class asks for params.
        QueryApplyRepaymentDetails.Request request = new QueryApplyRepaymentDetails.Request();
        request.setOutsideId(outsideId);
        request.setLoanAccountC(loanAccountC);
        return request;
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected Class<?> getResponseClz() {
        return RepaymentRecordResponseExt.class;
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing LoanActivity to the front and closes the activities above
        // it. finish() also ends this screen when no LoanActivity was in the task and a new one is
        // created.
        if (backToLoan) {
            Intent intent = new Intent(this, LoanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    static class ViewHolder {
        TextView amountTv;
        ImageView statusIv;
        TextView dateTv;
        TextView timeTv;
        TextView principalTv;
        TextView interestTv;
        TextView exceedInterestTv;
        TextView commissionTv;

        public ViewHolder(View view) {
            amountTv = view.findViewById(R.id.tv_amount);
            statusIv = view.findViewById(R.id.iv_status);
            dateTv = view.findViewById(R.id.tv_date);
            timeTv = view.findViewById(R.id.tv_time);
            principalTv = view.findViewById(R.id.tv_principal);
            interestTv = view.findViewById(R.id.tv_interest);
            exceedInterestTv = view.findViewById(R.id.tv_exceed_interest);
            commissionTv = view.findViewById(R.id.tv_commission);
        }
    }

    private static class MyAdapter extends ActivityWithTitleAndList.MyAdapter<QueryApplyRepaymentDetails.ResponseData> {

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.repayment_record_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            QueryApplyRepaymentDetails.ResponseData record = (QueryApplyRepaymentDetails.ResponseData) getItem(position);
            // Each amount is a numeric string of hundredths, shown with two decimals and no
            // grouping, so 123456 shows as 1234.56.
            holder.amountTv.setText(new DecimalFormat("0.00")
                    .format(Double.parseDouble(record.getTotalAmount()) / 100D));
            holder.principalTv.setText(new DecimalFormat("0.00")
                    .format(Double.parseDouble(record.getPrincipalAmount()) / 100D));
            holder.interestTv.setText(new DecimalFormat("0.00")
                    .format(Double.parseDouble(record.getInterestAmount()) / 100D));
            holder.exceedInterestTv.setText(new DecimalFormat("0.00")
                    .format(Double.parseDouble(record.getPenaltyAmount()) / 100D));
            holder.commissionTv.setText(new DecimalFormat("0.00")
                    .format(Double.parseDouble(record.getFeeAmount()) / 100D));

            // The timestamp is split at the space into date and time parts; with fewer than two
            // parts both text views keep whatever they already showed.
            String date[] = record.getActiveDateTime().split(" ");
            if (date.length >= 2) {
                holder.dateTv.setText(date[0]);
                holder.timeTv.setText(date[1]);
            }

            // Status "0" shows the in-progress icon, "1" the success icon, and "2" or any other
            // value the failure icon.
            switch (record.getStatusCode()) {
                case "0":
                    holder.statusIv.setImageResource(R.drawable.repaymenting);
                    break;
                case "1":
                    holder.statusIv.setImageResource(R.drawable.repayment_success_icon);
                    break;
                case "2":
                default:
                    holder.statusIv.setImageResource(R.drawable.repayment_fail_icon);
                    break;
            }
            return convertView;
        }
    }

    /**
     * getData returns body, and the base class reads its list through IObjWithList.
     */
    public static class RepaymentRecordResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * The response data is already the list, so getList returns it as it is.
         */
        public class Body extends QueryApplyRepaymentDetails.Response implements IObjWithList<QueryApplyRepaymentDetails.ResponseData> {
            @Override
            public List<QueryApplyRepaymentDetails.ResponseData> getList() {
                return getData();
            }
        }
    }
}
