/*
 * Shows the account's fund-flow bills as a paged list with pull-to-refresh and a load-more footer,
 * and passes balance figures back to the hosting MyAccount activity. loadData encrypts the mobile,
 * user id, page size 10 and currentPage and posts them to account/seachUser. The reply is
 * decrypted and handed to onLoadBack, which appends bills to MyAdapter, advances currentPage and
 * updates the host. A pull resets currentPage to 1 and clears the list when the reply arrives,
 * while the footer button asks for the next page. A page with fewer than 10 bills is taken as the
 * last one and removes the footer.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class FragFundsFlow extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeLayout;
    private ListView lv;
    MyAdapter adapter;
    private Button btLoad;
    private ProgressBar pbLoad;
    private View footView;
    private AccountMgr mgr;
    private boolean refresh;
    /**
     * Next page to request. It starts at 1 and is incremented each time a page is received successfully.
     */
    private int currentPage = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is kept for onLoadBack, which stores the balance through it.
        mgr = new AccountMgr(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_fundsflow, container, false);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // The footer holds the load-more button and its spinner. It is added before setAdapter
        // below, which older Android versions require for ListView footers.
        footView = getLayoutInflater(getArguments()).inflate(R.layout.moredata_fundsflow,null);
        btLoad  = (Button) footView.findViewById(R.id.bt_load_moredata);
        pbLoad = (ProgressBar) footView.findViewById(R.id.pg_moredata);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        lv = (ListView) view.findViewById(android.R.id.list);
        lv.setEmptyView(view.findViewById(android.R.id.empty));
        lv.addFooterView(footView);
        adapter = new MyAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The swipe gesture is enabled only while the top of the first visible row is at
                // or below the list top (top >= 0), so scrolling inside the list is not taken as a
                // pull. An empty list counts as 0 and keeps the gesture enabled.
                int top = (lv == null || lv.getChildCount() == 0) ? 0 : lv.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(top >= 0);
            }
        });
        btLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button gives way to the spinner until the reply arrives. loadData(false)
                // keeps the existing rows and asks for currentPage, which already points at the
                // next page.
                pbLoad.setVisibility(View.VISIBLE);
                btLoad.setVisibility(View.GONE);
                loadData(false);
            }
        });
        refresh();
        return view;
    }

    /**
     * This is the first load from onCreateView. It asks for currentPage without clearing the
     * adapter, and turns on the swipe spinner by hand because loadData only does so when refresh
     * is true.
     */
    public void refresh() {
        loadData(false);
        // 显示下拉进度
        mSwipeLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        refresh = true;
        // Paging starts again at page 1, and the footer is put back because onLoadBack removes it
        // after a short page. The old rows stay until the reply clears them.
        currentPage = 1;
        if(lv.getFooterViewsCount() == 0){
            lv.addFooterView(footView);
        }
        loadData(refresh);
    }

    private void loadData(final boolean refresh) {
        AsyncHttpClient client = new AsyncHttpClient();
        String host = new HttpConstant().getAppSvrAddr();
        String url = host + "account/seachUser";
        JSONObject jo = new JSONObject();
        // userId falls back to an empty string when the account manager holds none.
        jo.put("mobile", new AccountMgr(getActivity()).getVal(UniqueKey.APP_MOBILE));
        jo.put("userId", new AccountMgr(getActivity()).getVal(UniqueKey.APP_USER_ID)==null?"":new AccountMgr(getActivity()).getVal(UniqueKey.APP_USER_ID));
        jo.put("pageSize", String.valueOf(10));
        jo.put("currentPage", String.valueOf(currentPage));
        // The page advances in onLoadBack, only once this page has been received and decoded.
        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        }
        catch (Exception e) {
            // If encryption fails, no request is sent and the views are left as they are.
            return;
        }
        if(refresh){
            mSwipeLayout.setRefreshing(true);
        }
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                // Both spinners stop as soon as any reply arrives, before decryption. onLoadBack
                // shows the load-more button again when more pages remain.
                mSwipeLayout.setRefreshing(false);
                pbLoad.setVisibility(View.GONE);
                try {
                    response = EncryptionUtil.descrypt(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                onLoadBack(response,refresh);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the spinners are stopped and the load-more button is shown again.
                mSwipeLayout.setRefreshing(false);
                pbLoad.setVisibility(View.GONE);
                btLoad.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A page shorter than the page size of 10 is the last one. For example, 7 bills returns true
     * and the footer goes, while exactly 10 returns false and the footer stays. A null BillWaters
     * throws here, and onLoadBack's catch handles it.
     */
    private boolean noData(Res2 r){
     return  r.AccountInfo.BillWaters.size()<10;
    }

    private void onLoadBack(String json,boolean refresh) {
        // The host must be a MyAccount activity; it receives the balance and frozen capital after
        // each good page.
        MyAccount host = (MyAccount) getActivity();
        try {
            Res2 r = JSON.parseObject(json, Res2.class);
            if (r.ok()) {
                if(noData(r)){
                    btLoad.setVisibility(View.GONE);
                    lv.removeFooterView(footView);
                }else{
                    btLoad.setVisibility(View.VISIBLE);
                }

                // A pull-to-refresh reply replaces the rows; a load-more reply appends to them.
                if (refresh) {
                    adapter.clear();
                }
                adapter.addMore(r.AccountInfo.BillWaters);
                // Only a good page moves currentPage on, so after a failed or unreadable reply the
                // same page is asked for again.
                currentPage++;
                adapter.notifyDataSetChanged();
                host.paint(null, r.AccountInfo.Balance, r.AccountInfo.FrozenCapital);
                host.setBtnChargeEnable(true);
                // The balance string is also stored under UniqueKey.MONEY through the account
                // manager.
                mgr.putString(UniqueKey.MONEY, r.AccountInfo.Balance);
            }
            else {
                // A false result shows the server's resultInfo and leaves the list and the page
                // number unchanged.
                DialogUtil.inform(getActivity(), r.resultInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Keep
    public static class Res2 {
        @Keep
        public static class AccountInfo_ {
            @Keep
            public static class Bill {
                public String BusinessNo;
                public String CreateDate;
                public String Amount;
                public String BusinessType;
            }

            @Keep
            public static class Ticket {
                public String CashCouponName;
                public int CashAmount;
                public String ExpiryDate;
            }

            public String Balance;
            public int BillWaterTotalCounts;
            public List<Bill> BillWaters;
            public List<Ticket> CashCouponList;
            public String FrozenCapital;
        }

        public String resultInfo;
        public String resultCode;
        public boolean result;
        public AccountInfo_ AccountInfo;

        public boolean ok() {
            return result;
        }
    }

    public static class Res1 {
        public static class Item {
            public String bookid;
            public String name;
            public String phone;
            public String area;
            public String detailAddress;
            public String type;
        }

        public List<Item> data;
    }

    /**
     * The adapter holds every bill loaded so far across pages. clear and addMore change the data
     * without notifying the list, so onLoadBack calls notifyDataSetChanged after them.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        List<Res2.AccountInfo_.Bill> mData;

        public MyAdapter(Context context) {
            mData = new ArrayList<>();
            mInflater = LayoutInflater.from(context);
        }

        public void clear() {
            mData.clear();
        }

        public void addMore(List<Res2.AccountInfo_.Bill> more) {
            mData.addAll(more);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fundsflow_list_item1, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            Res2.AccountInfo_.Bill item = mData.get(position);
            holder.date.setText(item.CreateDate);
            holder.no.setText(item.BusinessNo);
            holder.type.setText(item.BusinessType);
            // Amount is a numeric string. Positive values get a plus sign and others are shown as
            // sent, so "12.50" shows "+12.50", "-3" shows "-3" and "0" shows "0". A non-numeric
            // Amount throws NumberFormatException here.
            if(Double.parseDouble(item.Amount)>0){
                holder.price.setText("+"+item.Amount);
            }
            else {
                holder.price.setText("" + item.Amount);
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView date;
            public TextView no;
            public TextView type;
            public TextView price;

            ViewHolder(View view) {
                date = (TextView) view.findViewById(R.id.date);
                no = (TextView) view.findViewById(R.id.no);
                type = (TextView) view.findViewById(R.id.type);
                price = (TextView) view.findViewById(R.id.price);
            }
        }
    }
}
