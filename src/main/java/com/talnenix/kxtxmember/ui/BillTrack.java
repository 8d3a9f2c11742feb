/*
 * Shows the tracking history of one waybill, named by the no and id extras, as a pull-to-refresh
 * list with the waybill number in a header row. The first load and every pull call loadData.
 * loadData posts the encrypted number and id, decrypts the reply and hands it to onApiBack, which
 * parses it into Res1 and swaps in a new adapter over its Waybills. The spinner runs from just
 * before the post until either callback stops it.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class BillTrack extends RootActivity implements SwipeRefreshLayout.OnRefreshListener{
    protected TextView title;
    private SwipeRefreshLayout mSwipeLayout;
    private ListView lv ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bill_track);
        title = (TextView) findViewById(R.id.title);
        lv = (ListView) findViewById(android.R.id.list);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bill_track_header, null, false);
        ((TextView)view.findViewById(R.id.no)).setText(getIntent().getStringExtra("no"));
        // The header is added before any adapter is set, which older platform versions require,
        // and it sits at list position 0 above the track rows.
        lv.addHeaderView(view);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        /**
         * Handle the swipe refresh
         */
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Swipe refresh is enabled only while the first visible row's top is at or below the list
        // top, so a downward drag inside a scrolled list scrolls it instead of refreshing; an
        // empty list has no child, counts as 0 and keeps refresh enabled.
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View childView = lv.getChildAt(0);
                int topRowVerticalPosition = (childView == null) ? 0 : childView.getTop();
                if(topRowVerticalPosition >= 0)
                    mSwipeLayout.setEnabled(true);
                else mSwipeLayout.setEnabled(false);
            }
        });

        // Loads once when the screen opens; later loads come from the swipe gesture through
        // onRefresh.
        refresh();
    }

    @Override
    public void onRefresh() {
        // The layout has already started the spinner for a user pull, so only the load is needed
        // here.
        loadData();
    }

    public void refresh() {
        loadData();
        mSwipeLayout.setRefreshing(true);
    }

    private void loadData(){
        AsyncHttpClient client = new AsyncHttpClient();
        String API = "waybill/seachWaybillDetails";
        String url = new HttpConstant().getAppSvrAddr() + API;

        // Both extras are read again on each load from the intent that opened the screen.
        String no = getIntent().getStringExtra("no");
        String id = getIntent().getStringExtra("id");
        JSONObject jo = new JSONObject();
        jo.put("waybillNo", no);jo.put("waybillId", id);
        RequestParams params = new RequestParams();

        try {
            String paramData = jo.toJSONString();
            params.put("data", EncryptionUtil.encrypt(paramData));
        } catch (Exception e1) {
            // If encryption fails, nothing is posted and the spinner is not started here.
            return;
        }
        mSwipeLayout.setRefreshing(true);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                // The spinner is stopped before decrypting, so a decrypt failure that returns
                // below still leaves it off.
                mSwipeLayout.setRefreshing(false);
                try {
                    response = EncryptionUtil.descrypt(response);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
                onApiBack(response.trim());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mSwipeLayout.setRefreshing(false);
                // A failure leaves the current list in place and only shows a retry message.
                DialogUtil.inform(BillTrack.this, "网络访问失败，请重试");
            }
        });
    }

    private void onApiBack(String json) {
        // Each reply replaces the whole adapter. Replies without Waybills are ignored, because the
        // adapter calls size() on it.
        Res1 r;
        try {
            r = JSON.parseObject(json, Res1.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (r == null || r.Waybills == null) {
            return;
        }
        lv.setAdapter(new MyAdapter(this, r.Waybills));
    }

    private void onItemClicked(Res1.Item item) {
        // Returns the clicked item to the caller as a JSON string in the arg extra with RESULT_OK,
        // then closes this screen.
        String json = JSON.toJSONString(item);
        Intent i = new Intent();
        i.putExtra("arg", json);
        setResult(RESULT_OK, i);
        onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Adapter over the track entries that shows a date, time and remark in each row; it keeps a
     * reference to the list it is given, which is the parsed reply's own list.
     */
    private class MyAdapter extends BaseAdapter{
        private LayoutInflater mInflater;
        List<Res1.Item> mData;

        public MyAdapter(Context context, List<Res1.Item> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }


        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return mData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when no row is offered for reuse, and
            // its ViewHolder, cached in the tag, saves repeated view lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.track_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Res1.Item item = mData.get(position);
            holder.date.setText(item.operateTimeDate);
            holder.time.setText(item.operateTimeTime);
            holder.status.setText(item.remark);

            return convertView;
        }

        class ViewHolder {
            public TextView date;
            public TextView time;
            public TextView status;
            ViewHolder(View rootView) {
                date = (TextView) rootView.findViewById(R.id.date);
                time = (TextView) rootView.findViewById(R.id.time);
                status = (TextView) rootView.findViewById(R.id.status);
            }
        }
    }

    @Keep
    public static class Res1 extends Res{
        public List<Item> Waybills;

        @Keep
        public static class Item {
            public String operateTimeDate;
            public String operateTimeTime;
            public String remark;

            public String totalGoodsQuantity;
            public String firstRemark;
            public String beginStation;
            public String endStation;
            public String wayBillID;
        }
    }

}
