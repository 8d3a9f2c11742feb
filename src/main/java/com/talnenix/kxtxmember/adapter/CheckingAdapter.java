package com.talnenix.kxtxmember.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.BillEntity;

import java.util.List;

/**
 * 对账 rows: waybill number, delivery fee and collected amount of each bill. The list is the
 * caller's own and is read as it stands at each getView.
 */
public class CheckingAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<BillEntity> bills;

	public CheckingAdapter(Context context, List<BillEntity> bills) {
		this.inflater = LayoutInflater.from(context);
		this.bills = bills;
	}

	@Override
	public int getCount() {
		return bills.size();
	}

	@Override
	public Object getItem(int position) {
		return bills.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_checking, parent, false);
			holder = new ViewHolder();
			holder.wayBillNum = (TextView) convertView.findViewById(R.id.textWayBillNum);
			holder.proposedPay = (TextView) convertView.findViewById(R.id.textProposedPay);
			holder.codMoney = (TextView) convertView.findViewById(R.id.textCodMoney);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BillEntity bill = bills.get(position);
		holder.wayBillNum.setText(bill.wayBillNum);
		holder.proposedPay.setText(String.format("%.02f", bill.proposedPay));
		holder.codMoney.setText(String.format("%.02f", bill.codMoney));
		return convertView;
	}

	private static class ViewHolder {
		TextView wayBillNum;
		TextView proposedPay;
		TextView codMoney;
	}
}
