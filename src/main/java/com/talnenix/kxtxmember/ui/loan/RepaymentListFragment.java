/*
 * Shows a paged list of loan repayments for one tab, with a summary header of totals above it.
 * getInstance packs the tab index, record count and totals into the fragment arguments, onCreate
 * reads them back, and onCreateView fills or hides the header from them. The base list class does
 * the loading: it calls api and params to request pages of ten, parses each reply as
 * QueryRepaymentListResponseExt, and passes the records to MyAdapter, which draws each row. A
 * tabIndex of 0 selects the overdue variant everywhere: the request type, the header, the row text
 * and the flag passed on item click.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.loan.model.QueryRepaymentList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.IObjWithList;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class RepaymentListFragment extends FragWithList {
    /**
     * Besides the two tabs, this also picks request type 2 or 0 and whether rows show overdue days
     * or a repayment date.
     */
    private int tabIndex;//0 逾期 1未逾期
    private int recordCount;
    /**
     * All totals are whole numbers of hundredths, and the header divides each by 100 for display.
     */
    private long amonut;
    private long interest;
    private long exceedInterest;
    private long commission;

    /**
     * The values go into the arguments Bundle rather than straight into fields, so the fragment
     * gets them back when the system recreates it; onCreate reads them under the same keys.
     */
    public static RepaymentListFragment getInstance(int tabIndex, int recordCount, long amonut, long interest, long exceedInterest, long commission) {
        RepaymentListFragment fragment = new RepaymentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        bundle.putInt("recordCount", recordCount);
        bundle.putLong("amonut", amonut);
        bundle.putLong("interest", interest);
        bundle.putLong("exceedInterest", exceedInterest);
        bundle.putLong("commission", commission);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been built by getInstance, because getArguments returns
        // null when no arguments were set.
        Bundle bundle = getArguments();
        tabIndex = bundle.getInt("tabIndex");
        recordCount = bundle.getInt("recordCount");
        amonut = bundle.getLong("amonut");
        interest = bundle.getLong("interest");
        exceedInterest = bundle.getLong("exceedInterest");
        commission = bundle.getLong("commission");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Each item has its own split line, so the list draws no divider of its own.
        lv.setDividerHeight(0);
        // With no records the whole summary header is hidden; otherwise it is filled from the
        // totals.
        if (recordCount > 0) {
            TextView amountTv = view.findViewById(R.id.tv_amount);
            DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
            // Uses double division with grouping, so 123456 becomes "1,234.56".
            amountTv.setText(decimalFormat.format(amonut / 100D));
            TextView interestTv = view.findViewById(R.id.tv_interest);
            // Dividing a whole number by 100 at scale 2 is exact, so HALF_UP never changes the
            // value: 5 becomes "0.05". No grouping separator is added, unlike the amount above.
            interestTv.setText(new BigDecimal(interest).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
            TextView commissionTv = view.findViewById(R.id.tv_commission);
            commissionTv.setText(new BigDecimal(commission).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
            // The overdue-interest row applies only to tab 0; on the other tab it is removed from
            // the layout with GONE.
            if (tabIndex == 0) {
                TextView exceedInterestTv = view.findViewById(R.id.tv_exceed_interest);
                exceedInterestTv.setText(new BigDecimal(exceedInterest).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
            } else {
                view.findViewById(R.id.layout_exceed_interest).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.layout_header).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches a row's child views and is stored as that row's tag, so recycled rows skip repeated
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView amountTv;
        TextView alertTv;
        TextView productNameTv;
        View splitLine;

        public ViewHolder(View view) {
            amountTv = view.findViewById(R.id.tv_amount);
            alertTv = view.findViewById(R.id.tv_alert);
            productNameTv = view.findViewById(R.id.tv_product_name);
            splitLine = view.findViewById(R.id.split_line);
        }
    }

    @Override
    protected boolean isStrictPageMode() {
        return true;
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        ((ImageView) view.findViewById(R.id.img_null))
                .setImageResource(R.drawable.no_record);
        ((TextView) view.findViewById(R.id.empty_text))
                .setText("暂无记录");
    }

    @Override
    protected int getLayout() {
        return R.layout.repayment_list_fragment;
    }

    @Override
    protected String api() {
        return "v300/wallet/loan/queryRepaymentList";
    }

    /**
     * A new request is built for each page: nextPageIndex supplies the page number, the page size
     * is fixed at 10, and the id is the value stored under UniqueKey.ORG_ID.
     */
    @Override
    protected Object params() {
        QueryRepaymentList.Request request = new QueryRepaymentList.Request();
        request.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
        request.setCurrentPage(nextPageIndex());
        request.setPageSize(10);
        // Tab 0 asks for type 2, and every other tab asks for type 0.
        request.setType(tabIndex == 0 ? (byte) 2 : (byte) 0);
        return request;
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this, tabIndex);
    }

    @Override
    protected boolean autoRefreshForSecondAndLaterResume() {
        return false;
    }

    @Override
    protected Class<?> getResponseClz() {
        return QueryRepaymentListResponseExt.class;
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter's items are QueryRepaymentList.Records, so this cast holds; the overdue flag
        // passed on is tabIndex == 0.
        QueryRepaymentList.Records records = (QueryRepaymentList.Records) parent.getItemAtPosition(position);
        RepaymentActivity.startActivity(getActivity(),
                records.getLoanAccountC(), records.getResidualAmount(), tabIndex == 0);
    }

    /**
     * getResponseClz names this as the reply type, getData exposes body, and Body meets
     * IObjWithList by returning the records from its data.
     */
    public static class QueryRepaymentListResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        public class Body extends QueryRepaymentList.Response implements IObjWithList<QueryRepaymentList.Records> {
            @Override
            public List<QueryRepaymentList.Records> getList() {
                return getData().getRecords();
            }
        }
    }

    /**
     * Keeps its own copy of tabIndex because it is a static class and cannot reach the fragment's
     * field.
     */
    private static class MyAdapter extends FragWithList.MyAdapter<QueryRepaymentList.Records> {
        private int tabIndex;

        public MyAdapter(FragWithList frag, int tabIndex) {
            super(frag);
            this.tabIndex = tabIndex;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                // New rows get a fixed height of 70 dp converted to pixels, so a density of 2.0
                // gives 140 px. The params are AbsListView ones because the row is a list child.
                convertView = inflater.inflate(R.layout.repayment_list_item, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(new ViewGroup.
                        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (70 *
                        parent.getResources().getDisplayMetrics().density))));
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            QueryRepaymentList.Records records = (QueryRepaymentList.Records) getItem(position);
            // ResidualAmount is a numeric string of hundredths. Only the formatted number is
            // colored and enlarged 1.2 times; the label after it is not.
            String amount = new DecimalFormat("###,##0.00")
                    .format(Double.parseDouble(records.getResidualAmount()) / 100D);
            SpannableString spannableString = new SpannableString(amount + "元  未还本金");
            spannableString.setSpan(new ForegroundColorSpan(parent.getResources().getColor(R.color.color1)),
                    0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2F), 0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.amountTv.setText(spannableString);
            String alertString = "";
            // A date with three dash-separated parts is shown as month and day; a date of any
            // other shape leaves out the date prefix.
            String date[] = records.getActiveDate().split("-");
            if (date.length == 3) {
                alertString = alertString + date[1] + "月" + date[2] + "日";
            }
            // This pattern has no decimals, so DecimalFormat's default half-even rounding drops
            // the fraction: 123456 gives 1234.56, shown as "1,235".
            alertString += "借款" + new DecimalFormat("###,###")
                    .format(Double.parseDouble(records.getLoanAmount()) / 100D) + "元";
            if (tabIndex == 0) {
                alertString += "，";
                int exceedDays = records.getOverTimeDate();
                alertString += "逾期" + String.valueOf(exceedDays) + "天";
                SpannableString alertSpan = new SpannableString(alertString);
                // The span covers only the day count, because the text ends with the count and one
                // more character. For 15 days the span runs from length-3 to length-1.
                alertSpan.setSpan(new ForegroundColorSpan(parent.getResources().getColor(R.color.color0)),
                        alertString.length() - String.valueOf(exceedDays).length() - 1, alertString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.alertTv.setText(alertSpan);
            } else {
                // Rows not on tab 0 append the due date instead. The span stops before the two
                // trailing characters and so covers exactly subDate. Without a three-part date the
                // text is shown uncolored.
                String[] repaymentDate = records.getRepaymentDate().split("-");
                if (repaymentDate.length == 3) {
                    alertString += "，";
                    String subDate = repaymentDate[1] + "月" + repaymentDate[2] + "日";
                    alertString = alertString + subDate + "还款";
                    SpannableString alertSpan = new SpannableString(alertString);
                    alertSpan.setSpan(new ForegroundColorSpan(parent.getResources().getColor(R.color.color0)),
                            alertString.length() - String.valueOf(subDate).length() - 2, alertString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.alertTv.setText(alertSpan);
                } else {
                    holder.alertTv.setText(alertString);
                }
            }
            holder.productNameTv.setText(records.getProductName());
            // The last row hides its split line so nothing follows the final item. Other rows must
            // set it back to VISIBLE because row views are recycled.
            if (position == getCount() - 1) {
                holder.splitLine.setVisibility(View.GONE);
            } else {
                holder.splitLine.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
