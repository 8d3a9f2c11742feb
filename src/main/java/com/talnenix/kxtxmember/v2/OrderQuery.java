/*
 * Activity for looking up waybills by number, which the user can type, pick from a saved search
 * history, or scan. onCreate loads the history list from AccountMgr and then either starts a scan
 * or builds the history ListView with its header and footer. search() moves the number to the
 * front of the history, saves it, and calls the waybill search API; the results fill listView
 * through MyAdapter. getTracking() fetches the steps for one row, caches them in hashMap by row
 * position and draws them into the visible row; getView redraws rows from that cache, so hashMap
 * is cleared before every new search.
 */
package com.talnenix.kxtxmember.v2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.scan.CallBack;
import com.talnenix.kxtxmember.scan.ScanUtil;
import com.talnenix.kxtxmember.ui.LogisticsTraceActivity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.view.SearchBar_V4;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.api.evaluate.GetWaybillTracking;
import com.talnenix.order.appModel.WaybillTrackingResponse_v4;
import com.talnenix.order.appModel.WaybillTrackingStep;
import com.talnenix.tms.vo.WaybillTrackingSign;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 运单查询
 */
@ContentView(R.layout.orderquery)
public class OrderQuery extends RootActivity implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener, SearchBar_V4.SearchBarOnTouch, AdapterView.OnItemClickListener {
    @ViewInject(R.id.et_searchbar)
    private SearchBar_V4 searchBarV4V4;
    @ViewInject(R.id.ll_history)
    private LinearLayout ll_history;
    @ViewInject(R.id.lv_history)
    private ListView lv_history;
    @ViewInject(R.id.btnSearch_orderquery)
    private TextView btnSearch;
    @ViewInject(R.id.lv_orderquery)
    private ListView listView;
    @ViewInject(R.id.back)
    private ImageView iv;
    /**
     * Created only when the activity is not in scan mode, so it can stay null; notifyHistoryLv
     * checks for that.
     */
    private HistoryAdapter adapter;

    /**
     * Receives the scan result and copies the second element of objs into the static simplecode.
     * onActivityResult reads it for request code 0. This expects objs to have at least two
     * entries, with a String at index 1.
     */
    private static class ScanCallBack implements CallBack {
        @Override
        public void exec(Object[] objs) {
            simplecode = (String) objs[1];
        }
    }

    private ScanCallBack scanCallBack;

    /**
     * Replaced on every search that returns rows; tracking callbacks call updateItem on whichever
     * adapter is current when they arrive.
     */
    private MyAdapter yunDanAdapter;

    /**
     * Search history, newest first, stored as a JSON array of strings under UniqueKey.ORDERQUERY.
     * HistoryAdapter holds this same list instance, so changing it and then calling
     * notifyHistoryLv updates the panel.
     */
    private ArrayList<String> orderQueryList;
    private AccountMgr mgr;
    /**
     * Intent extra "flag"; the value "打开二维码" puts the activity in scan mode.
     */
    private String flag;
    /**
     * Shared by every instance and written by search() before its empty check. MyAdapter does not
     * read it; tv1 of each row shows that item's own billNo.
     */
    protected static String No;
    /**
     * Static, so it keeps the last scanned code across results; only ScanCallBack assigns it.
     */
    private static String simplecode = "";
    /**
     * Header and footer of lv_history; set only outside scan mode.
     */
    private LinearLayout containerHeader;
    private LinearLayout containerFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before ViewUtils.inject sets the content view from @ContentView, because window
        // features cannot be requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets the layout and fills the @ViewInject fields, so it has to come before any listener
        // wiring below.
        ViewUtils.inject(this);
        scanCallBack = new ScanCallBack();

        iv.setOnClickListener(this);
        searchBarV4V4.setF(this);
        searchBarV4V4.setT(this);
        // The SearchBarOnTouch callback, onTouch(View, MotionEvent, boolean), decides between
        // starting a scan and showing history.
        searchBarV4V4.setSearchOnTouch(this);
        btnSearch.setOnClickListener(this);
        lv_history.setOnItemClickListener(this);
        flag = getIntent().getStringExtra("flag");

        mgr = new AccountMgr(OrderQuery.this);

        // An empty or missing value skips parsing; a null parse result is replaced with an empty
        // list below, so orderQueryList is never null after this.
        String orderQuery = mgr.getVal(UniqueKey.ORDERQUERY);
        if (!StringUtils.IsEmptyOrNullString(orderQuery)) {
            // The cast depends on the parsed list being an ArrayList.
            orderQueryList = (ArrayList<String>) com.alibaba.fastjson.JSON.parseArray(orderQuery, String.class);
        }
        if (orderQueryList == null) orderQueryList = new ArrayList<>();
        // Scan mode skips building the history UI, so adapter, containerHeader and containerFooter
        // stay null in that case.
        if (!StringUtils.IsEmptyOrNullString(flag) && flag.equals("打开二维码")) {
            startScan();
        } else {
            // The header is adapter position 0 and the footer comes after the last entry;
            // onItemClick relies on this layout when it maps positions to history indexes.
            View headView = inflater.inflate(R.layout.orderquery_headerview, null);
            containerHeader = (LinearLayout) headView.findViewById(R.id.container_headerview);
            containerHeader.setOnClickListener(this);
            lv_history.addHeaderView(headView, null, true);
            lv_history.setHeaderDividersEnabled(false);
            View footView = inflater.inflate(R.layout.orderquery_footerview, null);
            containerFooter = (LinearLayout) footView.findViewById(R.id.container_footer);
            containerFooter.setOnClickListener(this);
            lv_history.addFooterView(footView, null, true);
            lv_history.setFooterDividersEnabled(false);
            adapter = new HistoryAdapter(OrderQuery.this, orderQueryList);
            lv_history.setAdapter(adapter);
            // The panel stays hidden until the search bar reports a non-scan touch.
            setHistoryLVGone();
        }

    }


    /**
     * Opens the trace screen for one waybill, passing "3" for members and "4" otherwise; the No
     * parameter hides the static field of the same name.
     */
    private void jump(String id, String No) {
        AccountMgr account = new AccountMgr(this);
        boolean isMember = true;

        if (!account.isKxMember()) {
            isMember = false;
        }
        LogisticsTraceActivity.startActivity(this, id, "3", isMember ? "3" : "4", No);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * A scan touch starts the scanner. Any other touch shows the history panel, but only outside
     * scan mode and when there is at least one entry. It also shows the header and footer again,
     * because clearing all history hides them.
     */
    @Override
    public void onTouch(View v, MotionEvent event, boolean isScan) {
        if (isScan) {
            startScan();
        } else {
            if (!"打开二维码".equals(flag) && adapter.data.size() >= 1) {
                setHistoryLLVisibility();
                if (containerHeader.getVisibility() == View.GONE) {
                    containerHeader.setVisibility(View.VISIBLE);
                }
                if (containerFooter.getVisibility() == View.GONE) {
                    containerFooter.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Example: history ["A","B"] gives positions 0 = header, 1 = "A", 2 = "B", 3 = footer. Tapping
     * position 2 reads index 1 and searches "B". hashMap is cleared first because its keys are row
     * positions from the previous result list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳过列表的头部和尾部
        if (position == 0 || position == orderQueryList.size() + 1) {
            return;
        }
        if (!TextUtils.isEmpty(orderQueryList.get(position - 1))) {
            searchBarV4V4.setText(orderQueryList.get(position - 1));
            searchBarV4V4.setSelection(orderQueryList.get(position - 1).length());
            setHistoryLVGone();
            hashMap.clear();
            search(orderQueryList.get(position - 1));
        }
    }


    /**
     * Request code 0 is the value onActivityResult checks; flag is passed through to the scanner.
     */
    private void startScan() {
        ScanUtil.startScanForResult(this, this.scanCallBack, 0, flag);
    }

    /**
     * Any intent delivered to a running instance closes it instead of handling the intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }


    /**
     * resultCode is not checked; a search runs whenever simplecode holds text, and that can be a
     * code kept from an earlier scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (!TextUtils.isEmpty(simplecode)) {
                searchBarV4V4.setText(simplecode);
                searchBarV4V4.setSelection(simplecode.length());
                hashMap.clear();
                search(simplecode);
            }
        }
    }

    private List<WaybillTrackingSign> waybills;

    /**
     * Tracking steps keyed by row position in the current result list. getView rebuilds a row's
     * expanded steps from this map, because rows are inflated fresh on every call.
     */
    private HashMap<Integer, List<WaybillTrackingStep>> hashMap = new HashMap<>();

    private void search(String No) {
        OrderQuery.No = No;
        if (TextUtils.isEmpty(No)) {
            Toast.makeText(OrderQuery.this, "请输入运单号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The history panel is hidden and the number is moved to the front of history before the
        // request is sent, so even a search that fails is recorded.
        setHistoryLVGone();
        saveSearchOrder(No);
        notifyHistoryLv();
        final AsyncHttpClient client = new AsyncHttpClient();
        String method = "order/api/waybill/getIndexPageSeachWaybill";
        String SearchUrl = method;
        JSONObject jo = new JSONObject();
        // The request body carries only the billNo field.
        jo.put("billNo", No);
        final CustomProgressDialog dlg = CustomProgressDialog.createDialog(this, 0);
        dlg.setMessage("正在加载...");
        // Cancelable, so the back key can dismiss the dialog. Every callback below also dismisses
        // it, which runs this listener after each response.
        dlg.setCancelable(true);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                client.cancelRequests(OrderQuery.this, true);
            }
        });
        dlg.show();
        // OrderListResponse.getData returns its body list, which arrives here as returnbody_data
        // and is cast to List<Res1>.
        ApiCaller.call(this, SearchUrl, jo, false, false, new ApiCaller.AHandler(this, OrderListResponse.class, false, null, null) {
            @Override
            protected void onOk(Object returnbody_data) {
                dlg.dismiss();
                try {
                    // Null or empty results give only a toast and leave the previous rows in
                    // listView.
                    if (returnbody_data != null && ((List<Res1>) returnbody_data).size() > 0) {

                        List<Res1> list = (ArrayList<Res1>) returnbody_data;

                        // With exactly one waybill, its tracking is requested at once for position
                        // 0. The reply is stored in hashMap[0] and passed to
                        // yunDanAdapter.updateItem, which uses the adapter assigned on the next
                        // lines.
                        if (list != null && list.size() == 1) {
                            getTracking(list.get(0), 0);
                            yunDanAdapter = new MyAdapter(OrderQuery.this, list);
                            listView.setAdapter(yunDanAdapter);
                        } else if (list != null && list.size() > 1) {
                            yunDanAdapter = new MyAdapter(OrderQuery.this, list);
                            listView.setAdapter(yunDanAdapter);
                        } else {
                            list = new ArrayList<Res1>();
                            DialogUtil.inform(OrderQuery.this, "");
                            yunDanAdapter = new MyAdapter(OrderQuery.this, list);
                            listView.setAdapter(yunDanAdapter);
                            Toast.makeText(OrderQuery.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        Toast.makeText(OrderQuery.this, "暂无数据", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            // A server-side error empties the result list; onFailure below leaves the old rows in
            // place and shows a dialog instead.
            @Override
            protected void onErr(ResponseHeader header) {
                dlg.dismiss();
                listView.setAdapter(new MyAdapter(OrderQuery.this, new ArrayList<Res1>()));
                Toast.makeText(OrderQuery.this, "暂无数据", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                DialogUtil.inform(OrderQuery.this, "网络访问失败，请重试");
            }
        });
    }

    /**
     * Sets queryLevel from the login state: "3" for a logged-in member, "4" for a logged-in
     * non-member, "5" when not logged in. position names the row to update. Non-empty steps go
     * into hashMap and are drawn into that row if it is visible. Empty steps, server errors and
     * exceptions each show the same toast.
     */
    private void getTracking(Res1 w, final int position) {
        GetWaybillTracking.Request request = new GetWaybillTracking.Request();
        request.billType = w.billType;
        if (mgr.isLogin()) {
            if (mgr.isKxMember()) {
                request.queryLevel = "3";

            } else {
                request.queryLevel = "4";

            }
        } else
            request.queryLevel = "5";
        request.billId = w.billId;
        ApiCaller.call(this, "order/api/evaluate/getIndexPageWaybillTracking", request, true, true, new ApiCaller.AHandler(this, ResponseExt1.class, false, null, null) {
            @Override
            protected void onOk(Object returnbody_data) {
                super.onOk(returnbody_data);
                WaybillTrackingResponse_v4 result = (WaybillTrackingResponse_v4) returnbody_data;
                if (result.steps != null && result.steps.size() > 0) {
                    hashMap.put(position, result.steps);
                    yunDanAdapter.updateItem(position, result.steps);
                } else {
                    Toast.makeText(ctx, "此单暂无物流跟踪信息", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                Toast.makeText(ctx, "此单暂无物流跟踪信息", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onException(Exception e, String content) {
                super.onException(e, content);
                Toast.makeText(ctx, "此单暂无物流跟踪信息", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onResponse(IResponse rs) {
                super.onResponse(rs);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        });
    }

    /**
     * Visibility changes only when the current state differs.
     */
    private void setHistoryLVGone() {
        if (ll_history.getVisibility() != View.GONE) {
            ll_history.setVisibility(View.GONE);
        }
    }

    private void setHistoryLLVisibility() {
        if (ll_history.getVisibility() != View.VISIBLE) {
            ll_history.setVisibility(View.VISIBLE);
        }
    }

    private void notifyHistoryLv() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: history ["B","A"] and search "A" give ["A","B"]. Duplicates are found by the
     * trimmed text, but the inserted entry is No as passed in; the search button trims its input
     * first. The list has no size cap, and the whole list is saved again each time.
     */
    private void saveSearchOrder(String No) {
        if (orderQueryList.contains(No.trim())) {
            orderQueryList.remove(No.trim());
        }
        orderQueryList.add(0, No);

        mgr.putString(UniqueKey.ORDERQUERY, com.alibaba.fastjson.JSON.toJSONString(orderQueryList));
    }

    /**
     * 把查询词放在记录最前面，记录以"@"分隔，超过5条时丢掉最后一条
     */
    private void putWordInSet(String word) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String old = pref.getString(String.valueOf(R.id.no), "");
        String[] words = TextUtils.split(old, "@");
        HashSet<String> set = new HashSet<>();
        for (String w : words) {
            set.add(w);
        }
        boolean exist = set.contains(word);
        if (!exist) {
            String s;
            if (words.length > 4) {
                int lastAt = old.lastIndexOf('@');
                String dropLastWord = old.substring(0, lastAt);
                s = word + "@" + dropLastWord;
            } else {
                s = words.length > 0 ? word + "@" + old : word;
            }
            pref.edit().putString(String.valueOf(R.id.no), s).commit();
        }
    }


    /**
     * Result rows for one search. Each getView inflates a new row and ignores convertView, so
     * expanded steps always come from hashMap. The ViewHolder is set as the row's tag so
     * updateItem can find the row's ll_tracking.
     */
    private class MyAdapter extends BaseAdapter {
        Context mcontext;


        private LayoutInflater mInflater;
        List<Res1> mData;

        public MyAdapter(Context mcontext, List<Res1> mData) {
            super();
            this.mcontext = mcontext;
            this.mInflater = LayoutInflater.from(mcontext);
            this.mData = mData;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            View v = mInflater.inflate(R.layout.yundan_list_item, null);
            final ViewHolder holder = new ViewHolder(v);

            v.setTag(holder);
            final Res1 item = mData.get(position);

            // The trace line is shown only when the search returned more than one waybill.
            if (mData.size() != 1) {
                holder.line_trace.setVisibility(View.VISIBLE);
            }


            holder.tv1.setText(item.billNo);
            holder.tv2.setText(item.startCity);
            holder.tv2_1.setText(item.startArea);//开始区县
            holder.tv3.setText(item.endCity);
            String endArea = "";
            // Destination areas longer than five characters are cut down. Example: "ABCDEFG"
            // becomes "ABCDE...".
            if (item.endArea.length() > 5) {
                endArea = item.endArea.substring(0, 5) + "...";
            }
            else{
                endArea = item.endArea;
            }
            holder.tv3_1.setText(endArea);

            holder.tv_name.setText(item.goodsName);
            holder.tv_count.setText(item.number + "件");
            holder.tv_volume.setText(item.volume + "方");
            holder.tv_weight.setText(item.weight + "千克");


            // If the row is marked clicked or already has step views, the tap collapses it: the
            // step views are removed, the down arrow comes back, the bottom line is hidden and
            // clicked is reset. Otherwise the row expands and fetches tracking. Collapsing leaves
            // the entry in hashMap, so the next getView for this position draws the steps again.
            holder.iv_down_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.clicked || !item.clicked && holder.ll_tracking.getChildCount() > 0) {
                        holder.iv_down_arrow.setImageDrawable(getResources().getDrawable(R.drawable.xiajiantou_v4));
                        if (holder.ll_tracking.getChildCount() > 0) {
                            holder.ll_tracking.removeAllViews();
                        }
                        item.clicked = false;
                        holder.buttom_line_view.setVisibility(View.GONE);
                    } else if (!item.clicked && holder.ll_tracking.getChildCount() == 0) {
                        holder.buttom_line_view.setVisibility(View.VISIBLE);
                        holder.iv_down_arrow.setImageDrawable(getResources().getDrawable(R.drawable.shangjiantou_v4));
                        item.clicked = true;
                        getTracking(item, position);
                    }
                }
            });
            // Styling by index: step 0 gets a 15dp dot, color0 text and a hidden top line. The
            // last step gets a 10dp gray dot, color15 text and a hidden split line. Middle steps
            // are gray with all lines shown. With density 2.0 the dots are 30px and 20px. A single
            // step takes the first-step branch.
            if (hashMap.get(position) != null) {
                List<WaybillTrackingStep> ways = hashMap.get(position);

                float density = mcontext.getResources().getDisplayMetrics().density;
                holder.ll_tracking.removeAllViews();
                for (int i = 0; i < ways.size(); i++) {
                    View view = null;
                    ViewHold viewHold = null;
                    view = inflater.inflate(R.layout.logistics_trace_item_v4, null);
                    viewHold = new ViewHold(view);
                    viewHold.content.setClickable(true);
                    viewHold.content.setText(StringUtils.setPhoneSpan(mcontext, ways.get(i).remark, Color.parseColor("#59acff")));
                    viewHold.content.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHold.time.setText(ways.get(i).acceptTime);
                    if (i == 0) {
                        viewHold.topLine.setVisibility(View.INVISIBLE);
                        viewHold.splitLine.setVisibility(View.VISIBLE);
                        viewHold.bottomLine.setVisibility(View.VISIBLE);
                        viewHold.content.setTextColor(mcontext.getResources().getColor(R.color.color0));
                        viewHold.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (15 * density), (int) (15 * density)));
                        viewHold.dot.setImageResource(R.drawable.trace_dot);
                        viewHold.time.setTextColor(mcontext.getResources().getColor(R.color.color0));
                    } else if (i == ways.size() - 1) {
                        viewHold.topLine.setVisibility(View.VISIBLE);
                        viewHold.bottomLine.setVisibility(View.VISIBLE);
                        viewHold.splitLine.setVisibility(View.INVISIBLE);
                        viewHold.content.setTextColor(mcontext.getResources().getColor(R.color.color15));
                        viewHold.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (10 * density), (int) (10 * density)));
                        viewHold.dot.setImageResource(R.drawable.trace_gray_dot);
                        viewHold.time.setTextColor(mcontext.getResources().getColor(R.color.color15));
                    } else {
                        viewHold.topLine.setVisibility(View.VISIBLE);
                        viewHold.bottomLine.setVisibility(View.VISIBLE);
                        viewHold.splitLine.setVisibility(View.VISIBLE);
                        viewHold.content.setTextColor(mcontext.getResources().getColor(R.color.color15));
                        viewHold.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (10 * density), (int) (10 * density)));
                        viewHold.dot.setImageResource(R.drawable.trace_gray_dot);
                        viewHold.time.setTextColor(mcontext.getResources().getColor(R.color.color15));
                    }
                    holder.ll_tracking.addView(view);

                }

            } else {
                // Rows with no cached steps are emptied, so a new inflation never shows stale
                // steps.
                holder.ll_tracking.removeAllViews();

            }
            return v;
        }

        /**
         * Finds every view of one result row once, when the row is inflated.
         */
        class ViewHolder {
            public TextView tv1, tv2;
            public TextView tv2_1;//开始区县
            public TextView tv3;
            public TextView tv3_1;
            public TextView tv1_status;
            public TextView tv4, tv4_1;
            public View buttom_line_view;
            private LinearLayout ll_tracking;
            private LinearLayout ll_trackingParent;
            private RelativeLayout rl_tracking_parent;
            private ImageView iv_down_arrow;
            private TextView tv_name, tv_count, tv_volume, tv_weight;
            private TextView line_trace;

            ViewHolder(View v) {
                this.tv1 = (TextView) v.findViewById(R.id.tv1_orderquery_list);
                this.tv2 = (TextView) v.findViewById(R.id.tv2_orderquery_list);
                tv2_1 = (TextView) v.findViewById(R.id.tv2_orderquery_list_1);
                this.tv3 = (TextView) v.findViewById(R.id.tv3_orderquery_list);
                tv3_1 = (TextView) v.findViewById(R.id.tv3_orderquery_list_1);
                tv_name = (TextView) v.findViewById(R.id.tv_name);
                tv_count = (TextView) v.findViewById(R.id.tv_count);
                tv_weight = (TextView) v.findViewById(R.id.tv_weight);
                tv_volume = (TextView) v.findViewById(R.id.tv_volume);
                line_trace = (TextView) v.findViewById(R.id.line_trace);

                ll_tracking = (LinearLayout) v.findViewById(R.id.ll_tracking);
                ll_trackingParent = (LinearLayout) v.findViewById(R.id.ll_tracking_parent);
                rl_tracking_parent = (RelativeLayout) v.findViewById(R.id.rl_tracking_parent);
                iv_down_arrow = (ImageView) v.findViewById(R.id.iv_down_arrow);
                buttom_line_view = v.findViewById(R.id.buttom_line_view);
                tv1_status = (TextView) v.findViewById(R.id.tv1_status);
                tv4 = (TextView) v.findViewById(R.id.tv4_orderquery_list);
                tv4_1 = (TextView) v.findViewById(R.id.tv4_orderquery_list_1);

            }

            private int clicked = -1;


        }

        /**
         * Views of one tracking-step line inside a row's ll_tracking.
         */
        private class ViewHold {
            View topLine;
            View bottomLine;
            View splitLine;
            TextView content;
            TextView time;
            ImageView dot;

            ViewHold(View view) {
                topLine = view.findViewById(R.id.top_line);
                bottomLine = view.findViewById(R.id.bottom_line);
                splitLine = view.findViewById(R.id.split_line);
                content = (TextView) view.findViewById(R.id.tv_content);
                time = (TextView) view.findViewById(R.id.tv_time);
                dot = (ImageView) view.findViewById(R.id.dot);
            }
        }

        /**
         * Draws steps into an already visible row. Rows outside the visible range get their steps
         * from hashMap when getView runs for them. The row index is position minus the first
         * visible position. Example: first visible 2 and position 4 give getChildAt(2); these
         * match because listView has no header views.
         */
        public void updateItem(int position, List<WaybillTrackingStep> ways) {
            Log.i("TAG", "updateItem---position===" + position);
            // 得到第一个可显示控件的位置，
            int visiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // 只有在可看见的位置才更新，不可见的位置会在重新getView方法中设置convertView
            if (ways != null && position >= visiblePosition && position <= lastVisiblePosition) {
                float density = mcontext.getResources().getDisplayMetrics().density;
                for (int i = 0; i < ways.size(); i++) {
                    View view = inflater.inflate(R.layout.logistics_trace_item_v4, null);
                    ViewHold holder = new ViewHold(view);
                    // 得到要更新的item的view
                    View ll_tracking = listView.getChildAt(position - visiblePosition);
                    ViewHolder viewHold = (ViewHolder) ll_tracking.getTag();
                    holder.content.setClickable(true);
                    holder.content.setText(StringUtils.setPhoneSpan(mcontext, ways.get(i).remark, Color.parseColor("#59acff")));
                    holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.time.setText(ways.get(i).acceptTime);
                    if (i == 0) {
                        holder.topLine.setVisibility(View.INVISIBLE);
                        holder.splitLine.setVisibility(View.VISIBLE);
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        holder.content.setTextColor(mcontext.getResources().getColor(R.color.color0));
                        holder.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (15 * density), (int) (15 * density)));
                        holder.dot.setImageResource(R.drawable.trace_dot);
                        holder.time.setTextColor(mcontext.getResources().getColor(R.color.color0));
                    } else if (i == ways.size() - 1) {
                        holder.topLine.setVisibility(View.VISIBLE);
                        holder.bottomLine.setVisibility(View.INVISIBLE);
                        holder.splitLine.setVisibility(View.INVISIBLE);
                        holder.content.setTextColor(mcontext.getResources().getColor(R.color.color2));
                        holder.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (10 * density), (int) (10 * density)));
                        holder.dot.setImageResource(R.drawable.trace_gray_dot);
                        holder.time.setTextColor(mcontext.getResources().getColor(R.color.color2));
                    } else {
                        holder.topLine.setVisibility(View.VISIBLE);
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        holder.splitLine.setVisibility(View.VISIBLE);
                        holder.content.setTextColor(mcontext.getResources().getColor(R.color.color2));
                        holder.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (10 * density), (int) (10 * density)));
                        holder.dot.setImageResource(R.drawable.trace_gray_dot);
                        holder.time.setTextColor(mcontext.getResources().getColor(R.color.color2));
                    }
                    // Before each step is added, existing step views are removed only when they
                    // outnumber the steps; otherwise new views are appended to what the row
                    // already holds.
                    if (viewHold.ll_tracking.getChildCount() > ways.size()) {
                        viewHold.ll_tracking.removeAllViews();
                    }
                    viewHold.ll_tracking.addView(view);


                }
            }
        }
    }

    /**
     * Holds the text and divider views of one history entry; stored as the row's tag for reuse.
     */
    public static class HistoryViewHold {
        TextView tv_histroy;
        TextView tv_line;

        public HistoryViewHold(View convertView) {
            tv_histroy = (TextView) convertView.findViewById(R.id.tv_history);
            tv_line = (TextView) convertView.findViewById(R.id.tv_line);
        }
    }

    /**
     * Lists orderQueryList inside lv_history. Positions here count entries only; the ListView's
     * header shifts them by one, which onItemClick undoes.
     */
    class HistoryAdapter extends BaseAdapter {
        private Context ctx;
        private List<String> data;

        public HistoryAdapter(Context ctx, List<String> data) {
            this.ctx = ctx;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows reuse the holder from their tag; new rows inflate orderquery_item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHold viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.orderquery_item, null);
                viewHolder = new HistoryViewHold(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HistoryViewHold) convertView.getTag();
            }
            String queryHistory = data.get(position);
            viewHolder.tv_histroy.setText(queryHistory);
            // The divider is hidden on the last entry only. Example: with three entries, position
            // 2 has no divider.
            if (position == data.size() - 1) {
                viewHolder.tv_line.setVisibility(View.GONE);
            } else {
                viewHolder.tv_line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }


    /**
     * Handles the back icon, the search button and the history footer. The footer opens a
     * confirmation dialog: the left button only closes it, and the right button clears history in
     * memory and in storage.
     */
    @Override
    public void onClick(View v) {
        AccountMgr am = new AccountMgr(this);
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.btnSearch_orderquery:
                Umeng_Util.umeng_analysis(this, "运单查询_查询");
                // The text is trimmed before search, so surrounding spaces never reach the request
                // or the history.
                String No = searchBarV4V4.getText().toString().trim();
                // Cleared before each search because its position keys refer to the old result
                // list.
                hashMap.clear();
                search(No);
                break;
            case R.id.container_footer:
                final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(this);
                dialog.setContent("确定删除全部记录？");
                dialog.setContentTextSize(17);
                dialog.setContentGravity(Gravity.CENTER);
                dialog.setBtnLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setBtnRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        orderQueryList.clear();
                        notifyHistoryLv();
                        // An empty string is stored, which onCreate reads as no history at all.
                        new AccountMgr(OrderQuery.this).putString(UniqueKey.ORDERQUERY, "");
                        // Hidden after clearing; the next non-scan touch on the search bar shows
                        // them again, but only if history is not empty.
                        containerHeader.setVisibility(View.GONE);
                        containerFooter.setVisibility(View.GONE);
                    }
                });
                dialog.show();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Request and response types for a waybill list query; Response wraps a list of Res1 rows.
     */
    @Keep
    public static class OrderResultTMSInfo {

        @Keep
        public static class Request {

        }

        @Keep
        public static class Response {
            private List<Res1> waybills;

            public List<Res1> getWaybills() {
                return waybills;
            }

            public void setWaybills(List<Res1> waybills) {
                this.waybills = waybills;
            }
        }
    }

    /**
     * One waybill from the search response, with its fields held as strings and shown as received.
     * clicked keeps a row's expanded state on the data item, because row views are inflated fresh
     * each time.
     */
    @Keep
    public static class Res1 {

        public String billId;
        public String billNo;
        public String createTime;
        public String startArea;
        public String startProvince;
        public String startCity;
        public String endProvince;
        public String endArea;
        public String endCity;
        public String pickType;
        public String goodsName;
        public String number;
        public String volume;
        public String weight;

        public String billType;

        public boolean clicked;//标示用户是否点击查看跟踪
    }

    /**
     * Response type for the tracking call. getData returns body, which extends
     * WaybillTrackingResponse_v4, so the cast in getTracking's onOk holds.
     */
    public static class ResponseExt1 implements IResponse {
        public Body body;
        public ResponseHeader header;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return this.body;
        }

        /**
         * getList exposes the inherited steps list through IObjWithList.
         */
        public class Body extends WaybillTrackingResponse_v4 implements IObjWithList<WaybillTrackingStep> {

            @Override
            public List<WaybillTrackingStep> getList() {
                return steps;
            }

        }
    }

    /**
     * Response type for the search call; getData hands the body list to the handler's onOk.
     */
    private static class OrderListResponse extends BaseResponse {
        public List<Res1> body;

        @Override
        public Object getData() {
            return this.body;
        }
    }

}
