/*
 * Shows the tracking records of a waybill, one row per WayBillSearchBean, with operate time,
 * status and remark each behind a Chinese label. Row 0 is highlighted. The icon background and
 * text colours the layout defines are captured once, from the first inflated row, and put back on
 * every other row so a recycled view does not keep the highlight. refreshData swaps in a new list.
 * The context must be an Activity, because its layout inflater builds the rows.
 */
package com.talnenix.kxtxmember.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.WayBillSearchBean;

import java.util.List;

public class WayBillListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<WayBillSearchBean> wayBillList;
    /**
     * These hold the views of whichever row getView bound last; each call looks them up again, so
     * they carry nothing from one row to the next.
     */
    private ImageView img;
    private TextView operateTime,statusInfo, mark;
    /**
     * Layout defaults read from the first freshly inflated row.
     */
    private Drawable.ConstantState defaultImgBg;
    /**
     * These stay null until the first row is inflated. A null defaultTimeColor is the sign that
     * the defaults have not been captured yet.
     */
    private ColorStateList defaultTimeColor, defaultStatusColor, defaultMarkColor;

    public WayBillListViewAdapter(Context context, List<WayBillSearchBean> waybillListview) {
        mContext = context;
        wayBillList = waybillListview;
    }

    @Override
    public int getCount() {
        return this.wayBillList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.wayBillList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        //优化listview
        if (convertView == null) {
            view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.waybill_search_listview_item, viewGroup, false);
            // Each row is tagged with itself, so in the recycled branch the tag is simply the same
            // view as convertView.
            view.setTag(view);
            if (defaultTimeColor == null) {
                Drawable bg = view.findViewById(R.id.img).getBackground();
                // Keeping the constant state instead of the Drawable lets every non-highlighted
                // row build its own drawable instance, rather than several views sharing one
                // Drawable object.
                defaultImgBg = bg == null ? null : bg.getConstantState();
                defaultTimeColor = ((TextView) view.findViewById(R.id.operateTime)).getTextColors();
                defaultStatusColor = ((TextView) view.findViewById(R.id.statusName)).getTextColors();
                defaultMarkColor = ((TextView) view.findViewById(R.id.remark)).getTextColors();
            }
        } else {
            view = (View) convertView.getTag();
        }

        img = (ImageView)view.findViewById(R.id.img);

        operateTime = (TextView) view.findViewById(R.id.operateTime);
        operateTime.setText("操作时间：" + wayBillList.get(i).getOperateTime());

        statusInfo = (TextView) view.findViewById(R.id.statusName);
        statusInfo.setText("状态：" + wayBillList.get(i).getStatusName());

        mark = (TextView) view.findViewById(R.id.remark);
        mark.setText("记录：" + wayBillList.get(i).getRemark());

        // Only row 0 gets the genzong_1 background and blue text. Other rows get the layout
        // defaults back.
        if (i == 0) {
            img.setBackground(mContext.getResources().getDrawable(R.drawable.genzong_1));
            operateTime.setTextColor(mContext.getResources().getColor(R.color.textblue));
            statusInfo.setTextColor(mContext.getResources().getColor(R.color.textblue));
            mark.setTextColor(mContext.getResources().getColor(R.color.textblue));
        } else {
            // A fresh drawable is made from the saved state on each bind. If the layout had no
            // background, null clears the highlight image.
            img.setBackground(defaultImgBg == null ? null : defaultImgBg.newDrawable(mContext.getResources()));
            operateTime.setTextColor(defaultTimeColor);
            statusInfo.setTextColor(defaultStatusColor);
            mark.setTextColor(defaultMarkColor);
        }
        return view;
    }

    public void refreshData(List<WayBillSearchBean> list) {
        wayBillList = list;
        notifyDataSetChanged();
    }

}
