/*
 * Shows a paged list of goods-damage claim records for the organisation and date range passed in
 * the launching Intent, with a drop-down popup that filters the list by handling status. The class
 * does not load data itself; it fills in the hooks of ActivityWithTitleAndList: layout, API path,
 * request parameters, response class, adapter and empty view. currentStatus is the shared state.
 * The popup tabs change it and recolour themselves, params() sends it with each page request, and
 * the search button forwards it to GoodsDamageSearchActivity along with orgId and the dates.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.ReportFormDetail;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;

/**
 * 货物赔偿详情
 */
public class GoodsDamageActivity extends ActivityWithTitleAndList implements View.OnClickListener {
    /**
     * Tab labels inside the filter popup; they stay null until showPopWindow first builds the
     * popup.
     */
    private TextView allTv;
    private TextView unHandleTv;
    private TextView handlingTv;
    private TextView handledTv;
    private ImageView moreIv;
    private PopupWindow ppw;// 筛选子窗口

    // api params
    private String orgId;
    /**
     * orgId, startDate and endDate come from the launching Intent in setup(). They are sent
     * unchanged with every page request and forwarded unchanged to the search screen.
     */
    private String startDate;
    private String endDate;
    /**
     * Sent as a decimal string in params(). refreshStatus treats any value other than 0, 1 or 2
     * the same as 3.
     */
    private int currentStatus=0;  // 0:全部  1：未处理 2：处理中 3：已处理

    @Override
    protected void setup() {
        super.setup();
        // A missing extra leaves its field null, and that null is what params() later assigns to
        // the request.
        Intent it = getIntent();
        orgId = it.getStringExtra("orgId");
        startDate = it.getStringExtra("startDate");
        endDate = it.getStringExtra("endDate");

        hideDivider();
        moreIv = (ImageView)findViewById(R.id.more_iv);
        // The filter icon is made visible and wired here, but the popup itself is only built on
        // the icon's first tap.
        moreIv.setVisibility(View.VISIBLE);
        moreIv.setOnClickListener(this);

        // Tapping the search bar opens GoodsDamageSearchActivity through onClick, carrying the
        // current filter with it.
        View searchView = findViewById(R.id.search_view);
        searchView.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.order_amount;
    }

    @Override
    protected boolean isStrictPageMode() {
        return true;
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        // Replaces the image and text of the empty view used when a load succeeds with no rows.
        ImageView view = (ImageView) findViewById(R.id.img_null);
        view.setImageResource(R.drawable.charge_nodate);

        TextView tv = (TextView) findViewById(R.id.empty_text);
        tv.setText("暂无数据");
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected String api() {
        return "BossReport/v2/getReportFormDetail";
    }

    @Override
    protected Object params() {
        // Called once per requested page. currentPage comes from nextPageIndex() and status from
        // currentStatus, so a status change made before pullToRefresh() is picked up by the next
        // call. Numbers go out as strings, e.g. status 2 becomes "2".
        ReportFormDetail.Request p = new ReportFormDetail.Request();
        p.orgId = orgId;
        p.startDate = startDate;
        p.endDate = endDate;
        // GoodsDamageSearchActivity sends the same operType, API path and response class, so a
        // change here needs the same change there.
        p.operType = "5";
        p.currentPage = ""+nextPageIndex();
        p.pageSize = "20";
        p.status = ""+currentStatus;
        return p;
    }

    @Override
    protected Class<?> getResponseClz() {
        // The response type is shared with OrderAmountActivity, whose nested ReportFormDetailExt
        // wraps this API's reply.
        return OrderAmountActivity.ReportFormDetailExt.class;
    }

    @Override
    protected String getTitleText() {
        return "货损查看";
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    /**
     * Builds the popup only on the first call and afterwards just toggles it, so a second tap on
     * the filter icon while the popup is showing closes it.
     */
    private void showPopWindow(){
        if(ppw==null){
            View view = getLayoutInflater().inflate(R.layout.goods_damage_dialog,null);
            view.findViewById(R.id.root_layout).setOnClickListener(this);
            allTv = (TextView)view.findViewById(R.id.all_tv);
            unHandleTv = (TextView)view.findViewById(R.id.unhandle_tv);
            handlingTv = (TextView)view.findViewById(R.id.handling_tv);
            handledTv = (TextView)view.findViewById(R.id.handled_tv);

            allTv.setOnClickListener(this);
            unHandleTv.setOnClickListener(this);
            handlingTv.setOnClickListener(this);
            handledTv.setOnClickListener(this);

            // The popup covers everything below the
            // anchor. A tap on root_layout outside the tabs closes it in onClick.
            ppw = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable, together with a background drawable and outside-touchable, lets both the
            // back key and touches outside the window dismiss the popup.
            ppw.setFocusable(true);
            ppw.setBackgroundDrawable(new BitmapDrawable());
            ppw.setOutsideTouchable(true);
        }
        if(ppw.isShowing()){
            ppw.dismiss();
        }else{
            // The popup drops down below R.id.anchor rather than below the icon that opened it.
            ppw.showAsDropDown(findViewById(R.id.anchor));
        }
    }

    /**
     * Gives the tab matching currentStatus color0 and the other three tabs color1. It is only
     * called from onClick while the popup is showing, so showPopWindow has already assigned all
     * four text views.
     */
    private void refreshStatus(){
        switch (currentStatus){
            case 0:
                allTv.setTextColor(getResources().getColor(R.color.color0));
                unHandleTv.setTextColor(getResources().getColor(R.color.color1));
                handlingTv.setTextColor(getResources().getColor(R.color.color1));
                handledTv.setTextColor(getResources().getColor(R.color.color1));
                break;
            case 1:
                allTv.setTextColor(getResources().getColor(R.color.color1));
                unHandleTv.setTextColor(getResources().getColor(R.color.color0));
                handlingTv.setTextColor(getResources().getColor(R.color.color1));
                handledTv.setTextColor(getResources().getColor(R.color.color1));
                break;
            case 2:
                allTv.setTextColor(getResources().getColor(R.color.color1));
                unHandleTv.setTextColor(getResources().getColor(R.color.color1));
                handlingTv.setTextColor(getResources().getColor(R.color.color0));
                handledTv.setTextColor(getResources().getColor(R.color.color1));
                break;
            default:
                allTv.setTextColor(getResources().getColor(R.color.color1));
                unHandleTv.setTextColor(getResources().getColor(R.color.color1));
                handlingTv.setTextColor(getResources().getColor(R.color.color1));
                handledTv.setTextColor(getResources().getColor(R.color.color0));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves the filter icon, the search bar and every view in the popup. Each
        // click, handled here or not, is then also passed to super.onClick.
        switch (view.getId()){
            case R.id.root_layout:
                if(ppw!=null&&ppw.isShowing()){
                    ppw.dismiss();
                }
                break;
            case R.id.all_tv:
                // Tab taps act only while the popup is showing. Tapping the status that is already
                // active just closes the popup without reloading. Tapping another status stores
                // it, recolours the tabs, closes the popup and calls pullToRefresh(); going from 0
                // to 1, for example, makes the next params() send "1". The three cases below
                // follow the same steps.
                if(ppw!=null&&ppw.isShowing()){
                    if(currentStatus==0){
                        ppw.dismiss();
                        break;
                    }
                    currentStatus = 0;
                    refreshStatus();
                    ppw.dismiss();
                    pullToRefresh();
                }
                break;
            case R.id.unhandle_tv:
                if(ppw!=null&&ppw.isShowing()){
                    if(currentStatus==1){
                        ppw.dismiss();
                        break;
                    }
                    currentStatus = 1;
                    refreshStatus();
                    ppw.dismiss();
                    pullToRefresh();
                }
                break;
            case R.id.handling_tv:
                if(ppw!=null&&ppw.isShowing()){
                    if(currentStatus==2){
                        ppw.dismiss();
                        break;
                    }
                    currentStatus = 2;
                    refreshStatus();
                    ppw.dismiss();
                    pullToRefresh();
                }
                break;
            case R.id.handled_tv:
                if(ppw!=null&&ppw.isShowing()){
                    if(currentStatus==3){
                        ppw.dismiss();
                        break;
                    }
                    currentStatus = 3;
                    refreshStatus();
                    ppw.dismiss();
                    pullToRefresh();
                }
                break;
            case R.id.more_iv:
                showPopWindow();
                break;
            case R.id.search_view:
                Intent it = new Intent(this,GoodsDamageSearchActivity.class);
                it.putExtra("orgId",orgId);
                it.putExtra("startDate",startDate);
                it.putExtra("endDate",endDate);
                // The status is passed as a string, the same form params() uses for the request.
                it.putExtra("status",""+currentStatus);
                startActivity(it);
                break;
        }
        super.onClick(view);
    }

    /**
     * Binds each ReportFormDetail.FormDetail to a goods_damage_item row. GoodsDamageSearchActivity
     * repeats the same binding using the shared ViewHolder.
     */
    private static class MyAdapter extends ActivityWithTitleAndList.MyAdapter<ReportFormDetail.FormDetail> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new view is inflated and tagged with its holder only when no
            // convertView is offered, and otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.goods_damage_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ReportFormDetail.FormDetail fd = (ReportFormDetail.FormDetail) getItem(position);
            holder.orderNoTv.setText("运单号："+fd.orderNo);
            // A null or empty controlUser shows the placeholder text instead of a blank name.
            holder.nameTv.setText("责任人："+(TextUtils.isEmpty(fd.controlUser)?"暂无":fd.controlUser));
            holder.amountTv.setText("理赔金额："+fd.amount+"元");
            holder.dateTv.setText(fd.arbitrationTime);
            holder.statusTv.setText(fd.status);
            // The status colour is chosen from the server's status text. Any text other than these
            // two literals, including null, gets the third colour, since equals is called on the
            // literal.
            if("未处理".equals(fd.status)){
                holder.statusTv.setTextColor(Color.rgb(252,50,65));
            }else if("处理中".equals(fd.status)){
                holder.statusTv.setTextColor(Color.rgb(29,188,48));
            }else{
                holder.statusTv.setTextColor(Color.rgb(160,161,162));
            }

            return convertView;
        }

    }

    /**
     * Package-visible so GoodsDamageSearchActivity's adapter can reuse it. It caches the five
     * text-view lookups once per inflated row.
     */
    static class ViewHolder {
        TextView orderNoTv;
        TextView statusTv;
        TextView nameTv;
        TextView amountTv;
        TextView dateTv;

        public ViewHolder(View convertView) {
            orderNoTv = (TextView) convertView.findViewById(R.id.order_no_tv);
            statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            amountTv = (TextView) convertView.findViewById(R.id.amount_tv);
            dateTv = (TextView) convertView.findViewById(R.id.date_tv);
        }
    }
}
