/*
 * Shows a paged list of freight settlement records whose query is built from the extras passed in
 * by SearchFreight, or, when the tag extra is fromIndex, from a fixed filter. The overrides supply
 * the base list class with the endpoint, the request for each page, the response type and the row
 * layout. params reads the intent again for each page it builds. Rows are drawn by MyAdapter, and
 * tapping one passes the record as JSON to InComeOutDetailActivity.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.InComeOutDetailActivity;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.wallet.appModel.Settlement;
import com.talnenix.wallet.businessModel.SettlementVo;

import java.util.List;

public class SearchFreightActivity extends ActivityWithTitleAndList<SettlementVo> {
    @Override
    protected SearchFreightActivity.MyAdapter<SettlementVo> newAdapter() {
        return new MyAdapter<SettlementVo>(this);
    }

    @Override
    protected String api() {
        return "v300/wallet/freight/getFreightList";
    }

    @Override
    protected int getLayout() {
        return R.layout.search_freight_list_layout;
    }

    @Override
    protected Object params() {
        Settlement.Request r = new Settlement.Request();
        // The page number comes from the base class and the size is fixed at 10 rows.
        r.setCurPage(""+nextPageIndex());
        r.setPageSize("10");
        r.setTradeBillType("");
        // The payer is the stored organization id, or the app user id when no organization id is
        // stored.
        r.setPayerMemberId(mgr.getVal(UniqueKey.ORG_ID,"").equals("")?mgr.getVal(UniqueKey.APP_USER_ID,""):mgr.getVal(UniqueKey.ORG_ID,""));
        final String tag = getIntent().getStringExtra("tag");
        // From the index entry only inOrOut is set to 2; no dates or status are sent.
        if (!TextUtils.isEmpty(tag) && tag.equals("fromIndex")){
            r.setInOrOut("2");
        } else {
            // Maps the settlement label chosen in SearchFreight to a code: settled 3, partial 2,
            // unsettled 1; the all label or a missing extra sends an empty status.
            if ("已结算".equals(getIntent().getStringExtra("status"))) {
                r.setBalanceStatus("3");
            } else if ("部分结算".equals(getIntent().getStringExtra("status"))) {
                r.setBalanceStatus("2");
            } else if ("未结算".equals(getIntent().getStringExtra("status"))) {
                r.setBalanceStatus("1");
            } else r.setBalanceStatus("");

            // Only the income label gives 1; anything else, including a missing extra, gives 2.
            if ("收入".equals(getIntent().getStringExtra("payType"))) {
                r.setInOrOut("1");
            } else {
                r.setInOrOut("2");
            }
            r.setFeeEndDate(getIntent().getStringExtra("endDate"));
            r.setFeeStartDate(getIntent().getStringExtra("startDate"));
        }
        return r;
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    protected String getTitleText() {
        return "运费";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        jump((SettlementVo) adapterView.getItemAtPosition(i));
    }

    /**
     * Passes the whole record as a JSON string under InComeOutDetailActivity.TAG for the detail
     * screen to read.
     */
    private void jump(SettlementVo item){
        Intent i = new Intent(this, InComeOutDetailActivity.class);
        String str_infoBean = JSON.toJSONString(item);
        i.putExtra(InComeOutDetailActivity.TAG, str_infoBean);
        startActivity(i);
    }

    private class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<SettlementVo>{
        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            // Recycles rows: a view is inflated only when none is offered, and its ViewHolder is
            // kept in the tag so later calls skip the id lookups.
            if (convertView == null){
                convertView = inflater.inflate(R.layout.fundsflow_list_item,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            SettlementVo item = (SettlementVo)getItem(position);
            // Drops the first five characters of the trade date, so a yyyy-MM-dd value shows as
            // MM-dd.
            holder.date.setText(item.getTradeDate().substring(5,item.getTradeDate().length()));
            holder.no.setText(item.getTradeBillNo());
            holder.payName.setText(item.getPayerName());
            // Income (inorout 1) shows in color0 with a plus sign; anything else shows in color1
            // with a minus sign unless the amount already starts with one, so 12.5 shows as -12.5
            // and -3 stays -3.
            if (item.getInorout().equals("1")) {
                holder.price.setTextColor(getResources().getColor(R.color.color0));
                holder.price.setText("+" + item.getLossesAmount());
            } else {
                holder.price.setTextColor(getResources().getColor(R.color.color1));
                if (item.getLossesAmount().startsWith("-")) {
                    holder.price.setText(item.getLossesAmount());
                } else {
                    holder.price.setText("-" + item.getLossesAmount());
                }
            }
            holder.type.setText(item.getFeeTypeValue());

            return convertView;
        }

        private class ViewHolder{
            public TextView date;
            public TextView no;
            public TextView price;
            public TextView type;
            public TextView payName;

            ViewHolder(View view){
                date = (TextView)view.findViewById(R.id.date);
                no = (TextView)view.findViewById(R.id.no);
                price= (TextView)view.findViewById(R.id.price);
                type = (TextView)view.findViewById(R.id.type);
                payName = (TextView)view.findViewById(R.id.name);
            }
        }
    }

    /**
     * Response shape for this list: getData returns the body list of SettlementVo records.
     */
    public static class ResponseExt extends BaseResponse{
        public List<SettlementVo> body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
