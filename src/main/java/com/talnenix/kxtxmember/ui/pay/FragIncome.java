/*
 * Lists the user's incoming freight settlements a page at a time and opens a detail view on tap.
 * It mirrors FragExpend: the FragWithList base provides nextPageIndex() and mgr, and this class
 * provides the layout, the endpoint, the request from params(), ResponseExt as the reply type, and
 * an adapter that binds each SettlementVo into a fundsflow_list_item row. Its request differs only
 * by inOrOut "1", and its rows name the payer instead of the payee.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.InComeOutDetailActivity;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.wallet.appModel.Settlement;
import com.talnenix.wallet.businessModel.SettlementVo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class FragIncome extends FragWithList<SettlementVo> {
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
	@Override
	protected MyAdapter<SettlementVo> newAdapter() {
		return new MyAdapter<>(this);
	}

	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}

	@Override
	protected int getLayout() {
		return R.layout.frag_currentmonth;
	}
	@Override
	protected String api() {
		return "v300/wallet/freight/getFreightList";
	}

	@Override
	protected Object params() {
		// Requests ten rows of the page given by nextPageIndex(), with the bill type and the fee
		// date range left empty.
		Settlement.Request req=new Settlement.Request();
		req.setCurPage(nextPageIndex()+"");
		req.setPageSize("10");
		req.setTradeBillType("");
		req.setFeeStartDate("");
		req.setFeeEndDate("");
		// Uses the stored organization id as payer and falls back to the app user id when the
		// organization id is empty.
		req.setPayerMemberId(mgr.getVal(UniqueKey.ORG_ID, "").equals("")? mgr.getVal(UniqueKey.APP_USER_ID, ""):mgr.getVal(UniqueKey.ORG_ID, ""));
		req.setInOrOut("1");
		return req;
	}

	@Override
	protected boolean loadByPage() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked row's item is read back from the adapter view and passed to jump.
		jump((SettlementVo) parent.getItemAtPosition(position));
	}


	private class MyAdapter<T> extends FragWithList.MyAdapter<SettlementVo> {
		public MyAdapter(FragWithList f) {
			super(f);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a fresh row is inflated and given a holder in its tag; a recycled convertView
			// reuses the holder already in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fundsflow_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SettlementVo item = (SettlementVo)getItem(position);
			// Skips the first five characters, so a yyyy/MM/dd trade date displays as MM/dd; a
			// value shorter than five characters throws.
			holder.date.setText(item.getTradeDate().substring(5,item.getTradeDate().length()));
			holder.no.setText(item.getBalanceStatus());
			// Incoming rows show the payer's name.
			holder.payName.setText(item.getPayerName());
			holder.price.setText(item.getLossesAmount());
			holder.type.setText(item.getFeeTypeValue());
			return convertView;
		}
		private class ViewHolder {
			public TextView date;
			public TextView no;
			public TextView price;
			public TextView type;
			public TextView payName;
			ViewHolder(View view) {
				date = (TextView) view.findViewById(R.id.date);
				no = (TextView) view.findViewById(R.id.no);
				price = (TextView) view.findViewById(R.id.price);
				type = (TextView) view.findViewById(R.id.type);
				payName = (TextView) view .findViewById(R.id.name);
			}
		}
	}
	/**
	 * Gives the date subday months before today as zero-padded yyyy/MM/dd; Calendar.add clamps the
	 * day, so stepping back from the 31st into a 30-day month lands on the 30th.
	 */
	private String getDateStr(int subday){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -subday);
		int year = calendar.get(Calendar.YEAR);
		int day  = calendar.get(Calendar.DATE);
		int mon=calendar.get(Calendar.MONTH)+1;
		String days=String.valueOf(day);
		if(days.length()==1){
			days="0"+days;
		}
		return year +"/"+ (mon < 10 ? ("0" +mon) : mon)+"/"+days;
	}
	/**
	 * Gives tomorrow as yyyy/MM/dd; a single-digit day such as 5 becomes "05", and month 9 becomes
	 * "09".
	 */
	private String getTomDateStr(){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		int year = calendar.get(Calendar.YEAR);
		int day  = calendar.get(Calendar.DATE);
		int mon=calendar.get(Calendar.MONTH)+1;
		String days=String.valueOf(day);
		if(days.length()==1){
			days="0"+days;
		}
		return year +"/"+ (mon < 10 ? ("0" +mon) : mon)+"/"+days;
	}
	private void jump(SettlementVo item) {
		// Serializes the item with fastjson and puts it as a String extra under
		// InComeOutDetailActivity.TAG before starting that activity.
		Intent i=new Intent(getActivity(), InComeOutDetailActivity.class);
		String json=JSON.toJSONString(item);
		i.putExtra(InComeOutDetailActivity.TAG, json);
		startActivity(i);
	}
	/**
	 * The reply type returned by getResponseClz; getData exposes the body list of settlements.
	 */
	public static class ResponseExt extends BaseResponse {
		public List<SettlementVo> body;
		@Override
		public Object getData() {
			return body;
		}
	}
}
