/*
 * List adapter for picking a Site: each row shows siteName, and a row whose siteId equals the
 * current site's siteId gets color0 text and a visible selected image. The two-argument
 * constructor puts a new-site entry with siteId "" at position 0, worded for either destination or
 * origin. The one-argument form leaves the list empty until setOriginalData appends sites.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

import java.util.ArrayList;
import java.util.List;

public class SiteAdapter extends BaseAdapter {

    private List<Site> data = new ArrayList<>();

    private Site currentCompany;

    public SiteAdapter(Site currentCompany, boolean isDest) {
        Site lineCompany = new Site();
        // The empty siteId marks this entry, which is highlighted only when the current site's
        // siteId is also "".
        lineCompany.siteId = "";
        if(isDest){
            lineCompany.siteName = "新建站点（新建当前目的地为站点）";
        }else{
            lineCompany.siteName = "新建站点（新建当前起运地为站点）";
        }
        data.add(lineCompany);
        // A null current site becomes an empty Site whose siteId is null, so no row matches in
        // getView, not even the entry with "".
        this.currentCompany = currentCompany == null ? new Site() : currentCompany;
    }

    public SiteAdapter(Site currentCompany) {
        this.currentCompany = currentCompany == null ? new Site() : currentCompany;
    }

    /**
     * Appends rather than replaces, so calling this twice lists the sites twice.
     */
    public void setOriginalData(List<Site> origin) {
        data.addAll(origin);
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.line_company_item, null);
            // Rows are fixed at 45dp converted to pixels and truncated; at density 2.0 that is 90
            // px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (45 * parent.getContext().getResources().getDisplayMetrics().density)));
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Site lineCompany = (Site) getItem(position);
        viewHolder.nameTv.setText(lineCompany.siteName);
        if (lineCompany.siteId.equals(currentCompany.siteId)) {
            viewHolder.nameTv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color0));
            viewHolder.selectedIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameTv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color1));
            viewHolder.selectedIv.setVisibility(View.GONE);
        }
        // The divider is hidden on the last row only.
        if (position == getCount() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the three row views in the row's tag so recycled rows skip findViewById.
     */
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
