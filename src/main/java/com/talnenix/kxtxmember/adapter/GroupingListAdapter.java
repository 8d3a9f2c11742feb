/*
 * Shows a list of waybill-style rows built once from two bean lists, the begin list first and then
 * the end list, in one flat copy that every adapter method reads. getView inflates a row the first
 * time, keeps its TextViews in a ViewHolder stored as the view tag, and on reuse takes the holder
 * back so that only the text is rebound. Each row shows the bean's goods count, remarks, raw
 * operate time and waybill number, plus one name picked by the consignee and consigner rule.
 */
package com.talnenix.kxtxmember.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.BeginListBean;

import java.util.ArrayList;
import java.util.List;

public class GroupingListAdapter extends BaseAdapter {

    List<BeginListBean> beginBeanList;
    List<BeginListBean> endBeanList;
    List<BeginListBean> list;
    List<BeginListBean> tagList = new ArrayList<BeginListBean>();
    int itemPosition;
    Context context;

    /**
     * The constructor takes the end list before the begin list, but the flat list puts the begin
     * beans first; with 3 begin and 2 end beans, positions 0 to 2 are begin beans and 3 to 4 are
     * end beans.
     */
    public GroupingListAdapter(Context context, ArrayList<BeginListBean> endBeanList, ArrayList<BeginListBean> beginBeanList) {
        this.beginBeanList = beginBeanList;
        this.endBeanList = endBeanList;
        this.context = context;
        // addAll copies element references into a new list, so beans added to either source list
        // later do not change getCount; only a new adapter picks them up.
        list = new ArrayList<>();
        list.addAll(beginBeanList);
        list.addAll(endBeanList);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        itemPosition = position;
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.waybill_query_view2_grouping_item2, null);
            holder = new ViewHolder();
            holder.totalGoodsQuantity = (TextView) convertView.findViewById(R.id.totalqoodsquantity_phone);
            holder.firstRemark = (TextView) convertView.findViewById(R.id.firstRemark_phone);
            holder.operateTimeDate = (TextView) convertView.findViewById(R.id.id_tv_date);
            holder.remark = (TextView) convertView.findViewById(R.id.remark_phone);
            // Both name fields are looked up by the same view id, so whichever branch runs below
            // writes into the same TextView.
            holder.ConsigneeName = (TextView) convertView.findViewById(R.id.destination_phone);
            holder.ConsignerName = (TextView) convertView.findViewById(R.id.destination_phone);
            holder.Waybillno = (TextView) convertView.findViewById(R.id.id_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BeginListBean beginListBean = (BeginListBean) getItem(position);

        // Consignee shows only when it is non-empty and the consigner is empty or null. If the
        // consignee is empty or null, the consigner shows. When both are present, the name is
        // cleared.
        if (!"".equals(beginListBean.getConsigneeName()) && beginListBean.getConsigneeName() != null) {
            if ("".equals(beginListBean.getConsignerName()) || beginListBean.getConsignerName() == null) {
                holder.ConsigneeName.setText(beginListBean.getConsigneeName());
            } else {
                holder.ConsigneeName.setText("");
            }
        } else {
            holder.ConsignerName.setText(beginListBean.getConsignerName());
        }

        holder.totalGoodsQuantity.setText(beginListBean.getTotalGoodsQuantity());
        holder.firstRemark.setText(beginListBean.getFirstRemark());
        holder.operateTimeDate.setText(beginListBean.getOperateTimeRaw());
        holder.remark.setText(beginListBean.getRemark());
        holder.Waybillno.setText(beginListBean.getWaybillno());
        return convertView;
    }

    class ViewHolder {

        /**
         * 包裹总数
         */
        private TextView totalGoodsQuantity;
        /**
         * 首包备注
         */
        private TextView firstRemark;
        /**
         * 操做时间（原始时间）
         */
        private TextView operateTimeRaw;
        /**
         * 日期
         */
        public TextView operateTimeDate;
        /**
         * 备注
         */
        private TextView remark;
        /**
         * 目的地
         */
        private TextView ConsigneeName;
        private TextView ConsignerName;
        /**
         * 运单号
         */
        private TextView Waybillno;
    }

}
