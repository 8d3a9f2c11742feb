/*
 * Lists scanned waybills (DispatchScan.ScanData): goods name, quantity, weight, volume, address,
 * waybill number, outsourcing and undertaking companies, and an optional status. Each row has a
 * delete icon that removes its entry. The adapter works directly on the list the caller passed in:
 * the click handler removes the entry from that list, then refreshData redraws every row. The
 * context must be an Activity, because its layout inflater builds the rows.
 */
package com.talnenix.kxtxmember.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.DispatchScan;

import java.util.List;

public class WayBillScanAdapter extends BaseAdapter {

    private Context mContext;
    private List<DispatchScan.ScanData> waybillList;
    /**
     * These fields only point at the views of the row bound last; every getView call looks them up
     * again.
     */
    private TextView goodsName, goodsWeight, goodsNum, goodsVolume, waybillNum, goodsAddress, outsourcingCompany,
            undertakeCompany,waybillStatus;
    private ImageView deleteBtn;

    public WayBillScanAdapter(Context context, List<DispatchScan.ScanData> waybillListview) {
        mContext = context;
        waybillList = waybillListview;
    }

    @Override
    public int getCount() {
        return this.waybillList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.waybillList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view;
        //优化listview
        if (convertView == null) {
            view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.bar_code_after_home_list_item, viewGroup, false);
            // Each row is tagged with itself, so a recycled convertView is handed back unchanged.
            view.setTag(view);
        } else {
            view = (View) convertView.getTag();
        }

        goodsName = (TextView) view.findViewById(R.id.goodsName);
        // Names longer than 6 characters are cut to their first 6 plus "...". A 9-character name
        // shows 6 characters and the ellipsis; a name of exactly 6 characters shows whole.
        // TotalGoodsName must not be null here.
        if(waybillList.get(i).TotalGoodsName.length() > 6) {
            goodsName.setText(waybillList.get(i).TotalGoodsName.substring(0, 6) + "...");
        } else {
            goodsName.setText(waybillList.get(i).TotalGoodsName);
        }

        goodsNum = (TextView) view.findViewById(R.id.goodsNum);
        goodsNum.setText(waybillList.get(i).TotalGoodsQuantity);

        goodsWeight = (TextView) view.findViewById(R.id.goodsWeight);
        goodsWeight.setText(waybillList.get(i).TotalGoodsWeight);

        goodsVolume = (TextView) view.findViewById(R.id.goodsVolume);
        goodsVolume.setText(waybillList.get(i).TotalGoodsVolume);

        goodsAddress = (TextView) view.findViewById(R.id.address);
        goodsAddress.setText(waybillList.get(i).CustomerAddress);

        waybillNum = (TextView) view.findViewById(R.id.waybillNum);
        waybillNum.setText(waybillList.get(i).WaybillNo);

        outsourcingCompany = (TextView) view.findViewById(R.id.outsourcingCompany);
        outsourcingCompany.setText(waybillList.get(i).OutsourcingCompany);

        undertakeCompany = (TextView) view.findViewById(R.id.undertakeCompany);
        undertakeCompany.setText(waybillList.get(i).UndertakeCompany);

        waybillStatus = (TextView) view.findViewById(R.id.waybillStatus);
        // An empty or null status hides the view.
        if(waybillList.get(i).waybillStatus != null) {
            if(!waybillList.get(i).waybillStatus.equals("")) {
                waybillStatus.setVisibility(View.VISIBLE);
                waybillStatus.setText(waybillList.get(i).waybillStatus);
            } else {
                waybillStatus.setVisibility(View.GONE);
            }
        } else {
            waybillStatus.setVisibility(View.GONE);
        }

        deleteBtn = (ImageView) view.findViewById(R.id.deleteBtn);
        // A new listener replaces the old one on every bind and captures that bind's position i. A
        // click removes the entry at that index, later entries move up by one, and the refresh
        // binds every row again with its new position.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                waybillList.remove(i);
                refreshData(waybillList);
            }
        });

        return view;
    }

    /**
     * Keeps the given list without copying it. When the delete handler passes the same list, this
     * only triggers a redraw.
     */
    public void refreshData(List<DispatchScan.ScanData> list) {
        waybillList = list;
        notifyDataSetChanged();
    }

}
