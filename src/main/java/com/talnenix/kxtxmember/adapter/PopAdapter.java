/*
 * Shows a list of plain strings, one per row, and colors the row whose index equals choosedItem
 * with color0 and every other row with color2. The caller sets the highlighted index in the
 * constructor or through setChoosedItem.
 */
package com.talnenix.kxtxmember.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.vehiclemanage.HYQRightPopWindow;

import java.util.ArrayList;

public class PopAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<String> popItemVos;
	private HYQRightPopWindow popwindow;
	/**
	 * Index of the highlighted row, compared with the row position in getView. A value outside
	 * 0..getCount()-1, such as -1, highlights no row.
	 */
	private int  choosedItem;
	
	public PopAdapter(Context context,ArrayList<String> popItemVos,HYQRightPopWindow popwindow,int choosedItem){
		this.context = context;
		this.popItemVos = popItemVos;
		this.popwindow = popwindow;
		this.choosedItem = choosedItem;
	}
	
	public int getChoosedItem() {
		return choosedItem;
	}
	public void setChoosedItem(int choosedItem) {
		this.choosedItem = choosedItem;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row in that case.
		return popItemVos==null?0:popItemVos.size();
	}

	@Override
	public String getItem(int position) {
		// Falls back to an empty string when the list is null.
		return popItemVos==null?"":popItemVos.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates only when no recycled view is given, and caches the holder in the view's tag.
		// Because a reused row keeps its old color, both branches below must set a color.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.rt_popup_item, null);
			viewHolder = new ViewHolder();
			viewHolder.rt_pop_item_tv = (TextView) convertView
					.findViewById(R.id.rt_pop_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.rt_pop_item_tv.setText(popItemVos.get(position).toString());
		if (choosedItem==position) {
			viewHolder.rt_pop_item_tv.setTextColor(context.getResources().getColor(R.color.color0));
		}else{
			viewHolder.rt_pop_item_tv.setTextColor(context.getResources().getColor(R.color.color2));
		}
		return convertView;
	}
	class ViewHolder {
		public TextView rt_pop_item_tv;
	}

}
