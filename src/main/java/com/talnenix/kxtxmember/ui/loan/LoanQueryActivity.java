/*
 * Shows the member's loans as a paged list from the "v300/wallet/loan/queryLoanList" endpoint,
 * with a drop-down popup that filters by loan status. The list base class calls params() for each
 * page, and params() adds the org id, the next page index, a page size of 10 and a server status
 * code mapped from the applied filter. Two ints hold the filter state: currentStatus is the cell
 * highlighted while the popup is open, and realStatus is the filter that requests use. Confirming
 * copies currentStatus into realStatus and reloads; reopening the popup resets currentStatus to
 * realStatus. Tapping a row opens LoanDetailActivity only for the rows whose adapter shows a right
 * arrow.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.loan.model.LoanQuery;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;

import java.math.BigDecimal;
import java.util.List;

public class LoanQueryActivity extends ActivityWithTitleAndList implements View.OnClickListener {

    /**
     * Filter labels in grid order. The array index is the value kept in currentStatus and
     * realStatus, and params() turns it into a server code that does not always equal the index.
     */
    private static final String[] LOAN_STATUS = new String[]{"全部", "使用中", "逾期", "已结清", "发放中", "放款失败", "申请失败", "签约中"};

    /**
     * Pending selection that the grid highlights while the popup is open. It only takes effect
     * once btn_sure copies it into realStatus.
     */
    private int currentStatus = 0;
    /**
     * Applied filter. Only btn_sure changes it, so cancelling the popup or resetting the grid
     * leaves the loaded list's filter unchanged.
     */
    private int realStatus = currentStatus;
    private ImageView filterIv;
    /**
     * Built on the first filter tap and reused after that, so the grid listeners are attached only
     * once.
     */
    private PopupWindow ppw;

    @Override
    protected void setup() {
        super.setup();

        // Kept as a field because both the popup's dismiss override and showPopWindow swap this
        // arrow image.
        filterIv = findViewById(R.id.iv_filter);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_filter).setOnClickListener(this);
    }

    @Override
    protected boolean isStrictPageMode() {
        return true;
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        ((ImageView) findViewById(R.id.img_null)).setImageResource(R.drawable.no_record);
        ((TextView) findViewById(R.id.empty_text)).setText("暂无记录");
    }

    @Override
    protected String getTitleText() {
        return "贷款查询";
    }

    @Override
    protected int getLayout() {
        return R.layout.loan_query;
    }

    @Override
    protected String api() {
        return "v300/wallet/loan/queryLoanList";
    }

    @Override
    protected Object params() {
        LoanQuery.Request request = new LoanQuery.Request();
        request.setOrgId(mgr.getVal(UniqueKey.ORG_ID));
        // The base class supplies the page number, so loading more rows and refreshing both go
        // through this method.
        request.setPageNum(nextPageIndex() + "");
        request.setPageSize("10");

        // Position 0 matches no case below, so it sends the empty string as the status.
        String status = "";
        // Resets the pending selection to the applied one before mapping. A page load therefore
        // always uses realStatus, even if the popup holds an unconfirmed choice.
        currentStatus = realStatus;
        // Map the filter position to the server's loan status code
        switch (currentStatus) {
            case 1:
                status = "1";
                break;
            // Codes follow the adapter's appStatus labels, not the grid index. For example,
            // position 2 "逾期" sends "3" and position 3 "已结清" sends "2", which match adapter cases
            // 3 and 2. Position 5 "放款失败" sends "6", which falls into the adapter's default branch.
            case 2:
                status = "3";
                break;
            case 3:
                status = "2";
                break;
            case 4:
                status = "4";
                break;
            case 5:
                status = "6";
                break;
            case 6:
                status = "5";
                break;
            case 7:
                status = "8";
                break;
        }
        request.setLoanStatus(status);
        return request;
    }

    @Override
    protected Class<?> getResponseClz() {
        // The base class parses each page into this wrapper and reads the row list through
        // Body.getList().
        return LoanQueryResponseExt.class;
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions at or past the adapter's data count are ignored, so any extra rows in the list
        // open nothing.
        if (position < adapter.getCount()) {
            LoanQuery.ProductInfo productInfo = (LoanQuery.ProductInfo) parent.getItemAtPosition(position);

            // These conditions match the adapter's right-arrow rule, so exactly the rows that show
            // an arrow respond to a tap.
            int status = productInfo.getAppStatus();
            // Product type 2 opens the detail screen in any status. Other types open it only for
            // appStatus 1, 2, 3 or 8.
            if (productInfo.getProductType() == 2 || (status == 1 || status == 2 || status == 3 || status == 8)) {
                Intent it = new Intent(this, LoanDetailActivity.class);
                // Passes the whole row object as an extra. For this putExtra overload to compile,
                // ProductInfo must be Serializable or Parcelable.
                it.putExtra("productInfo", productInfo);
                startActivity(it);
            }
        }
    }

    /**
     * Toggles the filter popup. The first call inflates the grid layout and wires the reset,
     * confirm and backdrop clicks back to onClick.
     */
    private void showPopWindow() {
        if (ppw == null) {
            View view = getLayoutInflater().inflate(R.layout.loan_filter_dialog, null);
            GridView gridView = view.findViewById(R.id.gridview);
            gridView.setAdapter(filterAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only moves the highlight. Nothing is requested until btn_sure is pressed.
                    currentStatus = position;
                    filterAdapter.notifyDataSetChanged();
                }
            });

            view.findViewById(R.id.btn_reset).setOnClickListener(this);
            view.findViewById(R.id.btn_sure).setOnClickListener(this);
            view.findViewById(R.id.root_layout).setOnClickListener(this);

            // A full-screen popup. Overriding dismiss restores the down arrow on every close path:
            // back press, backdrop tap, confirm, or a second tap on the filter.
            ppw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
                @Override
                public void dismiss() {
                    super.dismiss();
                    filterIv.setImageResource(R.drawable.down_arrow);
                }
            };
            ppw.setFocusable(true);
        }

        if (ppw.isShowing()) {
            ppw.dismiss();
        } else {
            // Anchored below the title bar, with the arrow flipped up while the popup is open.
            ppw.showAsDropDown(findViewById(R.id.rl_title));
            filterIv.setImageResource(R.drawable.up_arrow);

            // Reopening discards a choice that was left unconfirmed the last time the popup was
            // open.
            currentStatus = realStatus;
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter popup first and only leaves the screen when no popup is
        // showing.
        if (ppw != null && ppw.isShowing()) {
            ppw.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Applies the pending choice, closes the popup, then reloads. The reload's params()
            // reads the new realStatus. For example, picking "逾期" refreshes with loan status "3".
            case R.id.btn_sure:
                if (ppw != null && ppw.isShowing()) {
                    realStatus = currentStatus;
                    ppw.dismiss();
                    pullToRefresh();
                }
                break;
            // Only moves the highlight back to "全部". The list keeps its filter until the user
            // confirms.
            case R.id.btn_reset:
                currentStatus = 0;
                filterAdapter.notifyDataSetChanged();
                break;
            // The popup covers the whole screen, so a tap on the root layout outside the grid
            // closes it without applying the choice.
            case R.id.root_layout:
                if (ppw != null && ppw.isShowing()) {
                    ppw.dismiss();
                }
                break;
            case R.id.ll_filter:
                showPopWindow();
                break;
        }
    }

    /**
     * Supplies the status cells for the popup grid and marks the cell at currentStatus as
     * selected. notifyDataSetChanged redraws the highlight after each change.
     */
    BaseAdapter filterAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return LOAN_STATUS.length;
        }

        @Override
        public Object getItem(int position) {
            return LOAN_STATUS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.loan_filter_item, null);
                // Each cell is 45 dp tall, converted to pixels with the screen density. For
                // example, a density of 2.0 gives 90 px.
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * getResources().getDisplayMetrics().density)));
            }

            TextView contentTv = convertView.findViewById(R.id.tv_content);
            contentTv.setText(LOAN_STATUS[position]);

            if (position == currentStatus) {
                contentTv.setSelected(true);
            } else {
                contentTv.setSelected(false);
            }

            return convertView;
        }
    };

    /**
     * Response wrapper whose getData hands the parsed body to the list base class.
     */
    public static class LoanQueryResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Exposes the page's records as the list that the base class appends, so an empty records
         * list yields an empty page.
         */
        public class Body extends LoanQuery.Response implements IObjWithList<LoanQuery.ProductInfo> {

            @Override
            public List<LoanQuery.ProductInfo> getList() {
                return getRecords();
            }
        }
    }

    /**
     * Renders loan rows. Views are reused through ViewHolder tags to skip repeated findViewById
     * calls.
     */
    private static class MyAdapter extends ActivityWithTitleAndList.MyAdapter<LoanQuery.ProductInfo> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.loan_query_item, null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LoanQuery.ProductInfo productInfo = (LoanQuery.ProductInfo) getItem(position);
            // Divides the apply amount by 100, rounding half-up to two decimals. For example,
            // 123456 shows "1234.56" and 5 shows "0.05".
            holder.amountTv.setText(productInfo.getApplyAmount().divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString());
            holder.dateTv.setText(productInfo.getCreateDate());
            holder.productTv.setText(productInfo.getProductName());

            String status;
            // Status 6 and any code not listed here fall to the default branch and are labelled
            // "放款失败".
            switch (productInfo.getAppStatus()) {
                case 1:
                    status = "使用中";
                    holder.statusTv.setBackgroundResource(R.drawable.loan_status_white_bg);
                    holder.statusTv.setTextColor(parent.getResources().getColor(R.color.color2));
                    holder.rightArrowIv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    status = "已结清";
                    holder.statusTv.setBackgroundResource(R.drawable.loan_status_white_bg);
                    holder.statusTv.setTextColor(parent.getResources().getColor(R.color.color2));
                    holder.rightArrowIv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    status = "逾期";
                    holder.statusTv.setBackgroundResource(R.drawable.loan_status_red_bg);
                    holder.statusTv.setTextColor(parent.getResources().getColor(R.color.white));
                    holder.rightArrowIv.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    status = "发放中";
                    holder.statusTv.setBackgroundResource(R.drawable.loan_status_white_bg);
                    holder.statusTv.setTextColor(parent.getResources().getColor(R.color.color2));
                    // For statuses 4, 5 and the default branch, the arrow is shown only for
                    // product type 2, which mirrors the tap rule in onItemClick.
                    if (productInfo.getProductType() == 2) {
                        holder.rightArrowIv.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the arrow's space, so rows stay aligned
                        // whether or not it shows.
                        holder.rightArrowIv.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 5:
                    status = "申请失败";
                    holder.statusTv.setBackgroundResource(R.drawable.loan_status_white_bg);
                    holder.statusTv.setTextColor(parent.getResources().getColor(R.color.color2));
                    if (productInfo.getProductType() == 2) {
                        holder.rightArrowIv.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightArrowIv.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 8:
                    status = "签约中";
                    holder.statusTv.setBackgroundResource(R.drawable.loan_status_white_bg);
                    holder.statusTv.setTextColor(parent.getResources().getColor(R.color.color2));
                    holder.rightArrowIv.setVisibility(View.VISIBLE);
                    break;
                default:
                    status = "放款失败";
                    holder.statusTv.setBackgroundResource(R.drawable.loan_status_white_bg);
                    holder.statusTv.setTextColor(parent.getResources().getColor(R.color.color2));
                    if (productInfo.getProductType() == 2) {
                        holder.rightArrowIv.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightArrowIv.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
            holder.statusTv.setText(status);

            return convertView;
        }
    }

    /**
     * Holds the row's child views after one lookup and is stored in the row's tag for reuse.
     */
    static class ViewHolder {
        TextView amountTv;
        TextView statusTv;
        TextView dateTv;
        TextView productTv;
        ImageView rightArrowIv;

        public ViewHolder(View view) {
            amountTv = view.findViewById(R.id.tv_amount);
            statusTv = view.findViewById(R.id.tv_status);
            dateTv = view.findViewById(R.id.tv_date);
            productTv = view.findViewById(R.id.tv_product);
            rightArrowIv = view.findViewById(R.id.iv_right_arrow);
        }
    }

}
