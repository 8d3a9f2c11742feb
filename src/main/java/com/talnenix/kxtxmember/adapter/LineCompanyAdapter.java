/*
 * Lists line companies with a name filter and a marker on the current company. setOriginalData
 * stores the full list and copies it into the displayed list. searchByKeyword rebuilds the
 * displayed list from the stored one, so it does nothing until data has been set. getView reads
 * only the displayed list and compares each row's orgId with the company passed to the
 * constructor.
 */
package com.talnenix.kxtxmember.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.LineCompany;

import java.util.ArrayList;
import java.util.List;

public class LineCompanyAdapter extends BaseAdapter {

    private List<LineCompany> data = new ArrayList<>();
    private LineCompany currentCompany;
    /**
     * Kept by reference, not copied, so changes the caller later makes to this list show up in the
     * next search.
     */
    private List<LineCompany> originalData;

    public LineCompanyAdapter(LineCompany currentCompany) {
        this.currentCompany = currentCompany;
    }

    /**
     * 接收最新的公司数据进行展示
     */
    public void setOriginalData(List<LineCompany> origin) {
        this.originalData = origin;
        this.data.clear();
        this.data.addAll(origin);
        notifyDataSetChanged();
    }

    public void searchByKeyword(String keyword) {
        // A null or empty source returns early and leaves both the displayed list and the view as
        // they were.
        if (originalData == null || originalData.size() == 0) return;
        data.clear();
        // An empty or null keyword restores the full list in its original order.
        if (TextUtils.isEmpty(keyword)) {
            data.addAll(originalData);
        } else {
            for (LineCompany company : originalData) {
                // Matching is a case-sensitive substring test on orgName, and matches keep their
                // order from the full list.
                if (company.orgName.contains(keyword)) {
                    data.add(company);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.line_company_item, null);
            // Row height is fixed at 45dp, converted to pixels and truncated by the int cast; at
            // density 1.5 that gives 67 pixels.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (45 * parent.getContext().getResources().getDisplayMetrics().density)
            );
            convertView.setLayoutParams(lp);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LineCompany lineCompany = (LineCompany) getItem(position);
        viewHolder.nameTv.setText(lineCompany.orgName);
        // An equal orgId marks the row as selected with color0 and the check icon; every other row
        // gets color1 and loses the icon, which also resets recycled rows.
        if (lineCompany.orgId.equals(currentCompany.orgId)){
            viewHolder.nameTv.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.color0));
            viewHolder.selectedIv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.nameTv.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.color1));
            viewHolder.selectedIv.setVisibility(View.GONE);
        }
        // The divider is hidden only on the last row, so with 4 rows position 3 has no line.
        if (position == getCount() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        }else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        ImageView selectedIv;
        View line;

        public ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            selectedIv = (ImageView) view.findViewById(R.id.selected_iv);
            line = view.findViewById(R.id.line);
        }
    }
}
