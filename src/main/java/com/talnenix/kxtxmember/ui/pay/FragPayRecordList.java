/*
 * Pages through the user's recharge and withdrawal records from kxpay/getAccountRecords, over a
 * range from three months back to today. params() builds a QueryStatusRequest from values in mgr,
 * serializes it to JSON, encrypts it and sends it as the "data" form field. parseResponse decrypts
 * the reply when it isn't plain JSON and parses it as Res, whose accountRecords list feeds
 * MyAdapter2. mgr is created in onCreateView, so params() depends on that having run.
 * searchPayList posts a fixed-range query on its own and only surfaces failures.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.pojo.comm.user.QueryStatusRequest;
import com.talnenix.pojo.comm.user.QueryStatusResponse;
import com.talnenix.vo.user.AccountRecordsVo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FragPayRecordList extends FragWithList<AccountRecordsVo> implements View.OnClickListener {
	/**
	 * This account value store is created in onCreateView after the base view is built, and it is
	 * null before then.
	 */
	AccountMgr mgr;
	/**
	 * Formats the end date with zero padding, unlike getDateStr.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mgr = new AccountMgr(getActivity());
		return v;
	}
	@Override
	protected MyAdapter<AccountRecordsVo> newAdapter() {
		return new MyAdapter2(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adds nothing to the base class's click handling.
		super.onItemClick(parent, view, position, id);
	}
	@Override
	protected IResponseWithList parseResponse(String json) {
		try {
			// plain JSON starts with '{', anything else is encrypted
			if (!json.startsWith("{"))
				json = EncryptionUtil.descrypt(json);
		} catch (Exception e) {
			// If decryption throws, the error is only printed and the undecrypted string is still
			// parsed below.
			e.printStackTrace();
		}
		return JSON.parseObject(json, Res.class);
	}
	@Override
	protected String api() {
		return "kxpay/getAccountRecords";
	}
	/**
	 * Returns false here, while parseResponse does its own decrypting when the body doesn't start
	 * with '{'.
	 */
	@Override
	protected boolean needDecrypt() {
		return false;
	}
	/**
	 * Gives a start date subday months back as year-month-day with no zero padding. From month 1,
	 * getDateStr(3) rolls back to month 10 of the previous year. If the target month is shorter,
	 * Calendar.add clamps the day to that month's last day.
	 */
	public static String getDateStr(int subday){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -subday);
		int year = calendar.get(Calendar.YEAR);
		int day  = calendar.get(Calendar.DATE);
		int mon=calendar.get(Calendar.MONTH)+1;
		return year +"-"+ mon +"-"+day;
	}
	@Override
	protected RequestParams params() {
		// The query runs from getDateStr(3) to today, ten records per page, for the stored mobile
		// number and user id.
		QueryStatusRequest qcr=new QueryStatusRequest();
		qcr.setPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));
		qcr.setUserId(mgr.getVal(UniqueKey.APP_USER_ID, ""));
		qcr.setCurrentPage(nextPageIndex());
		qcr.setEndDate(sdf.format(new Date()));
		qcr.setPageSize(10);
		qcr.setStartDate(getDateStr(3));
		RequestParams params = new RequestParams();
		try {
			// The JSON request is encrypted and sent as the single "data" field; if encryption
			// throws, null is returned in place of the params.
			params.put("data", EncryptionUtil.encrypt(JSON.toJSONString(qcr)));
		} catch (Exception e1) {
			e1.printStackTrace();
			params=null;
		}
		return params;
	}
	@Override
	protected boolean loadByPage() {
		return true;
	}
	/**
	 * Caches the views of a payrecord_item row so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		public ImageView icon;
		public TextView tv_type;
		public TextView tv_orderno;
		public TextView tv_amount;
		public TextView tv_time;
		public TextView tv_serviceFee;
		public TextView tv_status;
		ViewHolder(View view){
			icon=(ImageView) view.findViewById(R.id.icon);
			tv_type=(TextView) view.findViewById(R.id.tv_type);
			tv_orderno=(TextView) view.findViewById(R.id.tv_orderno);
			tv_amount=(TextView) view.findViewById(R.id.tv_amount);
			tv_time=(TextView) view.findViewById(R.id.tv_time);
			tv_serviceFee=(TextView) view.findViewById(R.id.tv_serviceFee);
			tv_status=(TextView) view.findViewById(R.id.tv_status);
		}
	}
	private static class MyAdapter2 extends MyAdapter<AccountRecordsVo> {
		public MyAdapter2(FragWithList<AccountRecordsVo> f) {
			super(f);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.payrecord_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AccountRecordsVo item = data.get(position);
			// A recordType of "1" marks a recharge (充值): green amount with "+" and a visible fee
			// line naming the payment type. Any other value is a withdrawal (提现): orange amount
			// with "-" and the fee line hidden. Both branches set the visibility because recycled
			// rows would otherwise keep the previous row's state. A null recordType throws here.
			if(item.recordType.equals("1")){
				holder.icon.setImageDrawable(frag.getActivity().getResources().getDrawable(R.drawable.icon_chong));
				holder.tv_type.setText("充值");
				holder.tv_amount.setTextColor(frag.getActivity().getResources().getColor(R.color.text_lightgreen));
				holder.tv_amount.setText("+"+item.orderAmount);
				holder.tv_serviceFee.setText(item.paymentTypeName+"    手续费"+item.serviceAmount);
				holder.tv_serviceFee.setVisibility(View.VISIBLE);
			}else{
				holder.icon.setImageDrawable(frag.getActivity().getResources().getDrawable(R.drawable.icon_ti));
				holder.tv_type.setText("提现");
				holder.tv_amount.setTextColor(frag.getActivity().getResources().getColor(R.color.orange));
				holder.tv_amount.setText("-"+item.orderAmount);
				holder.tv_serviceFee.setText("手续费"+item.serviceAmount);
				holder.tv_serviceFee.setVisibility(View.GONE);
			}
			holder.tv_orderno.setText(item.orderNo);
			// Shows only the first ten characters of inputTime, which is the date when the value
			// starts with yyyy-MM-dd; a shorter value throws.
			holder.tv_time.setText(item.inputTime.substring(0, 10));
			holder.tv_status.setText(item.isPaied);
			return convertView;
		}
	}
	/**
	 * Holds the reply shape: accountRecords is the page's rows and is returned by data(), and
	 * size() needs that list to be non-null.
	 */
	@Keep
	public static class Res extends ResNew implements IResponseWithList {
		public List<AccountRecordsVo> accountRecords;
		@Override
		public int size() {
			return accountRecords.size();
		}

		@Override
		public Object data() {
			return accountRecords;
		}
	}
	@Override
	public void onClick(View v) {
		// Only the back button reacts, by triggering the activity's back handling; other ids are
		// ignored.
		switch (v.getId()){
			case R.id.back:
				getActivity().onBackPressed();
				break;
			default:
				break;
		}
	}
	@Override
	protected boolean isZtcApi() {
		return false;
	}

	/**
	 * Posts a one-off query for page 1 with 20 records over a fixed date range, using its own HTTP
	 * client outside the list paging; nothing from the reply reaches the adapter.
	 */
	private void searchPayList() {
		QueryStatusRequest abs = new QueryStatusRequest();
		abs.setPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));
		abs.setCurrentPage(1);
		abs.setEndDate("2015-5-20");
		abs.setPageSize(20);
		abs.setStartDate("2015-2-20");
		abs.setUserId(mgr.getVal(UniqueKey.APP_USER_ID,""));
		AsyncHttpClient client = new AsyncHttpClient();
		String url=new HttpConstant().getAppSvrAddr()+"/kxpay/getAccountRecords";
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(JSON.toJSONString(abs)));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// On success the body is parsed as plain or encrypted JSON, chosen by its first character,
		// and a success code other than 1 shows r.msg in a dialog; parse errors are only printed.
		// On failure a toast asks the user to check the network and retry.
		client.post(url, params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				Log.i("mytest",response);
				QueryStatusResponse r;
				try {
					if(response.startsWith("{")){
						r = JSON.parseObject(response, QueryStatusResponse.class);
					}else{
						r = JSON.parseObject(EncryptionUtil.descrypt(response), QueryStatusResponse.class);
					}
					if(r.success != 1){//交易记录查询失败
						DialogUtil.inform(getActivity(), r.msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				toast("请求超时，请检查网络重试");
			}

		});
	}
}
