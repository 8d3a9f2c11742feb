/*
 * Shows the results of a waybill lookup. Each WaybillsBean in the list becomes a row with its
 * stations, operate time, quantity and remark. Every row shows the same waybill number given to
 * the constructor. The details layout that holds the first remark is hidden for beans whose first
 * remark is null or empty. Rows keep their view holder in the view tag, so recycled rows skip the
 * lookups.
 */
package com.talnenix.kxtxmember.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.WaybillsBean;

import java.util.ArrayList;

/**
 * 运单查询的结果展示列表：通过运单号查询
 *
 */
public class QueryWaybillShowListAdapter extends BaseAdapter {
	/**运单编号*/
	private String waybillNO;
	private Context context;
	private ArrayList<WaybillsBean> list;

	public int getCount() {
		// The list must not be null, because there is no guard here and size() would throw.
		return list.size();
	}

	public QueryWaybillShowListAdapter(Context context, ArrayList<WaybillsBean> list, String waybillNO) {
		this.list = list;
		this.context = context;
		// Every row shows this number; it is not read from the beans.
		this. waybillNO = waybillNO;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}
	int itemPosition;
	public View getView(int position, View convertView, ViewGroup parent) {
		itemPosition = position;
		ViewHolder holder;
		// Only a fresh inflate looks up the child views; a recycled view returns its holder from
		// the tag.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.query_waybill_show_item, null);
			holder = new ViewHolder();

			holder.mLayout=(RelativeLayout) convertView.findViewById(R.id.waybill_details_layout);
			holder.waybillNO_text = (TextView) convertView.findViewById(R.id.waybillNO_text);
			holder.remark = (TextView) convertView.findViewById(R.id.query_remark);
			holder.totalGoodsQuantity = (TextView) convertView.findViewById(R.id.unit_text);
			holder.beginStation = (TextView) convertView.findViewById(R.id.origin);
			holder.endStation= (TextView) convertView.findViewById(R.id.destination);
			holder.operateTime = (TextView) convertView.findViewById(R.id.operateTime);
			holder.firstRemark = (TextView) convertView.findViewById(R.id.carriers_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		WaybillsBean bean = (WaybillsBean) getItem(position);

		// A null or empty first remark hides the whole details layout. The else branch must set
		// VISIBLE again, because a recycled row may have been hidden for an earlier bean.
		if(bean.getFirstRemark()==null||"".equals(bean.getFirstRemark())){
			holder.mLayout.setVisibility(View.GONE);

		}else {
			holder.mLayout.setVisibility(View.VISIBLE);
			holder.firstRemark.setText(bean.getFirstRemark());

		}
		holder.operateTime.setText(bean.getOperateTime());
		holder.beginStation.setText(bean.getBeginStation());
		holder.endStation.setText(bean.getEndStation());
		holder.totalGoodsQuantity.setText(bean.getTotalGoodsQuantity());
		holder.remark.setText(bean.getRemark());
		holder.waybillNO_text.setText(waybillNO);

		return convertView;
	}
	public class ViewHolder{
		/**
		 * These fields are private, but the enclosing adapter can still reach them because
		 * ViewHolder is a nested class.
		 */
		private TextView waybillNO_text,remark,totalGoodsQuantity,beginStation,endStation,operateTime,operateTimeRaw,firstRemark;
		public RelativeLayout mLayout;
	}

}
