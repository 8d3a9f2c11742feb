/*
 * Runs an order-number search over the same goods-damage records as GoodsDamageActivity, supplying
 * BaseSearchActivity with the API path, response class, request and row adapter. The request
 * reuses the inherited orgId, startDate, endDate and status fields and puts the typed keyword in
 * orderNo.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.ReportFormDetail;

public class GoodsDamageSearchActivity extends BaseSearchActivity{
    @Override
    protected String api() {
        return "BossReport/v2/getReportFormDetail";
    }

    @Override
    protected Class<?> responseClass() {
        return OrderAmountActivity.ReportFormDetailExt.class;
    }

    @Override
    protected Object requestParams() {
        ReportFormDetail.Request p = new ReportFormDetail.Request();
        p.orgId = orgId;
        p.startDate = startDate;
        p.endDate = endDate;
        p.operType = "5";
        // requestParams always asks for page "1" with a page size of "20", so no later page is
        // requested from here.
        p.currentPage = "1";
        p.pageSize = "20";
        // The keyword is sent as the order number, and operType matches the list screen's "5".
        p.orderNo = keyword;
        p.status = status;
        return p;
    }

    @Override
    protected SearchAdapter initAdapter() {
        // Binds rows exactly as GoodsDamageActivity.MyAdapter does, with the same layout, holder,
        // placeholder and status colours, so a change to the row must be made in both places.
        return new SearchAdapter(){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GoodsDamageActivity.ViewHolder holder = null;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.goods_damage_item, null);
                    holder = new GoodsDamageActivity.ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (GoodsDamageActivity.ViewHolder) convertView.getTag();
                }

                ReportFormDetail.FormDetail fd = (ReportFormDetail.FormDetail)getItem(position);
                holder.orderNoTv.setText("运单号："+fd.orderNo);
                holder.nameTv.setText("责任人："+(TextUtils.isEmpty(fd.controlUser)?"暂无":fd.controlUser));
                holder.amountTv.setText("理赔金额："+fd.amount+"元");
                holder.dateTv.setText(fd.arbitrationTime);
                holder.statusTv.setText(fd.status);
                if("未处理".equals(fd.status)){
                    holder.statusTv.setTextColor(Color.rgb(252,50,65));
                }else if("处理中".equals(fd.status)){
                    holder.statusTv.setTextColor(Color.rgb(29,188,48));
                }else{
                    holder.statusTv.setTextColor(Color.rgb(160,161,162));
                }

                return convertView;
            }
        };
    }
}
