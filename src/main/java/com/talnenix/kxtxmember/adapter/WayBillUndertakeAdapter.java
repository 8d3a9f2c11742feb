/*
 * Read-only list of scanned waybills (DispatchScan.ScanData). Each row shows goods name, quantity,
 * weight, volume and undertaking company. The context must be an Activity for its layout inflater,
 * and refreshData replaces the backing list and redraws.
 */
package com.talnenix.kxtxmember.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.DispatchScan;

import java.util.ArrayList;

public class WayBillUndertakeAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DispatchScan.ScanData> waybillList;
    /**
     * These refer only to the views of the row bound last; each getView call looks them up again.
     */
    private TextView goodsName, goodsWeight, goodsNum, goodsVolume, undertakeCompany;

    public WayBillUndertakeAdapter(Context context, ArrayList<DispatchScan.ScanData> waybillListview) {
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        //优化listview
        if (convertView == null) {
            view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.undertake_cmpy_list_item, viewGroup, false);
            // The row is its own tag, so the recycled branch gets back the same view.
            view.setTag(view);
        } else {
            view = (View) convertView.getTag();
        }

        goodsName = (TextView) view.findViewById(R.id.goodsName);
        goodsName.setText(waybillList.get(i).TotalGoodsName);

        goodsNum = (TextView) view.findViewById(R.id.goodsNum);
        goodsNum.setText(waybillList.get(i).TotalGoodsQuantity);

        goodsWeight = (TextView) view.findViewById(R.id.goodsWeight);
        goodsWeight.setText(waybillList.get(i).TotalGoodsWeight);

        goodsVolume = (TextView) view.findViewById(R.id.goodsVolume);
        goodsVolume.setText(waybillList.get(i).TotalGoodsVolume);

        undertakeCompany = (TextView) view.findViewById(R.id.undertakeCompany);
        undertakeCompany.setText(waybillList.get(i).UndertakeCompany);

        return view;
    }

    /**
     * Takes the caller's ArrayList as the new backing list, without copying it.
     */
    public void refreshData(ArrayList<DispatchScan.ScanData> list) {
        waybillList = list;
        notifyDataSetChanged();
    }
}
