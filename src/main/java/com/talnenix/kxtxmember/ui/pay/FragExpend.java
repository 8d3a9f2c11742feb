/*
 * Lists the user's outgoing freight settlements page by page and opens a detail screen for a
 * tapped row. The FragWithList base supplies nextPageIndex() and the mgr value store. This class
 * supplies the layout, the endpoint, the request built in params(), and the reply type
 * ResponseExt, whose body list is the page data. MyAdapter binds each SettlementVo into a recycled
 * fundsflow_list_item row. A tap serializes that row's item to JSON and hands it to
 * InComeOutDetailActivity.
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

public class FragExpend extends FragWithList<SettlementVo> {
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
	@Override
	protected FragWithList.MyAdapter<SettlementVo> newAdapter() {
		return new MyAdapter<>(this);
	}

	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}

	@Override
	protected int getLayout() {
		return R.layout.frag_expend;
	}

	@Override
	protected boolean loadByPage() {
		return true;
	}


	@Override
	protected String api() {
		return "v300/wallet/freight/getFreightList";
	}

	@Override
	protected Object params() {
		// Page size is fixed at 10 and the bill type and fee date filters are sent as empty
		// strings; the page number comes from nextPageIndex() turned into a string.
		Settlement.Request req=new Settlement.Request();
		req.setCurPage(nextPageIndex()+"");
		req.setPageSize("10");
		req.setTradeBillType("");
		req.setFeeStartDate("");
		req.setFeeEndDate("");
		// The payer is the stored organization id, or the app user id when the organization id
		// reads as empty.
		req.setPayerMemberId(mgr.getVal(UniqueKey.ORG_ID, "").equals("")? mgr.getVal(UniqueKey.APP_USER_ID, ""):mgr.getVal(UniqueKey.ORG_ID, ""));
		// Sends inOrOut "2"; FragIncome's request differs from this one only by sending "1" to the
		// same endpoint.
		req.setInOrOut("2");
		return req;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		jump((SettlementVo) parent.getItemAtPosition(position));
	}

	private void jump(SettlementVo item) {
		Intent i=new Intent(getActivity(), InComeOutDetailActivity.class);
		// The item travels as a fastjson string under InComeOutDetailActivity.TAG, so the extra is
		// a String rather than a serialized object.
		String json=JSON.toJSONString(item);
		i.putExtra(InComeOutDetailActivity.TAG, json);
		startActivity(i);
	}

	private class MyAdapter<T> extends FragWithList.MyAdapter<SettlementVo> {
		public MyAdapter(FragWithList f) {
			super(f);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and its ViewHolder stored in the view's tag only when no
			// convertView is offered; a recycled view reuses the cached holder and skips the
			// findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fundsflow_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SettlementVo item = (SettlementVo)getItem(position);
			// Drops the first five characters, so a trade date in yyyy/MM/dd form shows as MM/dd;
			// a value shorter than five characters throws StringIndexOutOfBoundsException.
			holder.date.setText(item.getTradeDate().substring(5,item.getTradeDate().length()));
			holder.no.setText(item.getBalanceStatus());
			// Outgoing rows name the payee, and the amount column shows getLossesAmount.
			holder.payName.setText(item.getPayeeName());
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
			ViewHolder(View view){
				date = (TextView) view.findViewById(R.id.date);
				no = (TextView) view.findViewById(R.id.no);
				price = (TextView) view.findViewById(R.id.price);
				type = (TextView) view.findViewById(R.id.type);
				payName = (TextView) view .findViewById(R.id.name);
			}
		}
	}
	/**
	 * Builds a yyyy/MM/dd string for subday months before today, raising the day number by one
	 * after the month shift and zero-padding month and day; for example, month 3 with day 7 yields
	 * ".../03/08".
	 */
	private String getDateStr(int subday){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -subday);
		int year = calendar.get(Calendar.YEAR);
		int day  = calendar.get(Calendar.DATE);
		day++;
		int mon=calendar.get(Calendar.MONTH)+1;
		String days=String.valueOf(day);
		if(days.length()==1){
			days="0"+days;
		}
		return year +"/"+ (mon < 10 ? ("0" +mon) : mon)+"/"+days;
	}
	/**
	 * Gives tomorrow as yyyy/MM/dd; Calendar.add carries into the next month or year, so the last
	 * day of a year yields month 01, day 01 of the next year.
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
	/**
	 * The reply type named by getResponseClz; getData exposes its body list of settlements as the
	 * page data.
	 */
	public static class ResponseExt extends BaseResponse {
		public List<SettlementVo> body;
		@Override
		public Object getData() {
			return body;
		}
	}
}
