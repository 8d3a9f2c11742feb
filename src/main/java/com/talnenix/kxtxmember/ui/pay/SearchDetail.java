/*
 * Shows a paged list of freight payments filtered by the date range and payment method and type
 * passed in the Intent. loadData posts an encrypted request for pages of 10 rows, decrypts the
 * reply when needed and hands it to onLoadBack, which appends rows to the adapter. A pull to
 * refresh resets to page 1 and bumps generation, so replies to older requests are dropped. The
 * footer button asks for the next page, and tapping a row opens InComeOutDetailActivity with that
 * row as JSON.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.InComeOutDetailActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.pojo.comm.user.FreightInfoRequest;
import com.talnenix.pojo.comm.user.FreightInfoResponse;
import com.talnenix.vo.user.FreightInfoVo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 运费查询
 */
public class SearchDetail extends RootActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
	private ListView lv;
	private ImageView back;
	private TextView title;
	private AccountMgr mgr;
	private String beginDate,endDate;
	private boolean refresh;
	private SwipeRefreshLayout mSwipeLayout;
	private View footView;
	private Button btLoad;
	private ProgressBar pbLoad;
	/**
	 * 1-based page number of the next page to request.
	 */
	private int currentPage = 1;
	/**
	 * Incremented on each pull to refresh; a reply is applied only if generation still equals the
	 * value captured when its request was sent.
	 */
	private int generation;
	private String payMethod,payType;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注意：要设置在setContentView之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_detail_layout);
		mgr = new AccountMgr(this);
		beginDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		payMethod = getIntent().getStringExtra("payMethod");
		payType = getIntent().getStringExtra("payType");

		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText("运费");
		back.setOnClickListener(this);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

		// 设置footView
		footView = getLayoutInflater().inflate(R.layout.moredata_fundsflow, null);
		btLoad = (Button)footView.findViewById(R.id.bt_load_moredata);
		pbLoad = (ProgressBar) footView.findViewById(R.id.pg_moredata);

		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		lv = (ListView) findViewById(android.R.id.list);

		lv.setEmptyView(findViewById(android.R.id.empty));
		// The footer is added before setAdapter, which older ListView versions require.
		lv.addFooterView(footView);
		adapter = new MyAdapter(this);
		lv.setAdapter(adapter);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// only allow pull-to-refresh while the top of the first visible child is not scrolled away
				int top = (lv != null && lv.getChildCount() != 0) ? lv.getChildAt(0).getTop() : 0;
				// For example, a first child top of -20 disables the swipe, so a downward drag
				// scrolls the list instead.
				mSwipeLayout.setEnabled(top >= 0);
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				FreightInfoVo vo = (FreightInfoVo) adapterView.getAdapter().getItem(pos);
				jump(vo);
			}
		});
		btLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Swaps the button for the progress bar while the next page loads; loadData(false)
				// appends rather than replaces.
				pbLoad.setVisibility(View.VISIBLE);
				btLoad.setVisibility(View.GONE);
				loadData(false);
			}
		});
		// The first load uses refresh=false, which appends to the empty adapter and turns the
		// spinner on by hand.
		refresh();
	}

	private void jump(FreightInfoVo vo){
		Intent i = new Intent(this, InComeOutDetailActivity.class);
		String json = JSON.toJSONString(vo);
		i.putExtra(InComeOutDetailActivity.TAG,json);
		startActivity(i);
	}

	public void refresh() {
		loadData(false);
		mSwipeLayout.setRefreshing(true);
	}

	@Override
	public void onRefresh() {
		refresh = true;
		generation++;
		currentPage = 1;
		// An earlier short page may have removed the footer; it is put back so later pages can be
		// requested again.
		if(lv.getFooterViewsCount() == 0){
			lv.addFooterView(footView);
		}
		loadData(refresh);
	}

	private MyAdapter adapter;
	/**
	 * currentPage is advanced only when a page has been received, so a failed page is asked again.
	 */
	private void loadData(final boolean refresh) {
		AsyncHttpClient client = new AsyncHttpClient();
		//参数初始化
		HttpConstant c = new HttpConstant();
		String url = c.getAppSvrAddr()+"/kxpay/getFreightInfo";
		FreightInfoRequest fir =  new FreightInfoRequest();
		fir.setCurrentPage(currentPage);
		fir.setPageSize(10);
		fir.setPaymentMethod(payMethod);
		fir.setPaymentType(payType);
		fir.setPhoneNum(mgr.getString(UniqueKey.APP_MOBILE,null));
		fir.setUserId(mgr.getString(UniqueKey.APP_USER_ID,""));
		fir.setStartDate(beginDate);
		fir.setEndDate(endDate);

		//开始数据请求
		RequestParams params = new RequestParams();
		try {
			// If building or encrypting the request throws, the method returns and no request is
			// sent.
			params.put("data", EncryptionUtil.encrypt(JSON.toJSONString(fir)));
		} catch (Exception e1) {
			return;
		}
		if(refresh){
			mSwipeLayout.setRefreshing(true);
		}
		// Example: a page-2 request leaves with gen 0, then a pull raises generation to 1; when
		// the page-2 reply arrives, 0 != 1, so it is discarded.
		final int gen = generation;
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(gen != generation) return;
				String str = new String(responseBody);
				mSwipeLayout.setRefreshing(false);
				pbLoad.setVisibility(View.GONE);
				try {
					String jsonResult = str;
					// A body that does not start with "{" is taken to be encrypted and is
					// decrypted; plain JSON is parsed as it is.
					if(!str.startsWith("{")){
						jsonResult = EncryptionUtil.descrypt(str);
					}
					onLoadBack(jsonResult, refresh);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(gen != generation) return;
				mSwipeLayout.setRefreshing(false);
				pbLoad.setVisibility(View.GONE);
				btLoad.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The page size is 10, so a page of fewer rows is taken as the last. For example, 7 rows
	 * remove the footer, while exactly 10 keep the button, and a following empty page removes it.
	 */
	private boolean noData(FreightInfoResponse r) {
		return r.freightInfos.size() < 10;
	}

	/**
	 * After a failed refresh the load-more button is left hidden; after a failed page load it is
	 * shown again so the same page can be retried.
	 */
	private void onLoadFailed(boolean refresh) {
		pbLoad.setVisibility(View.GONE);
		if(!refresh){
			btLoad.setVisibility(View.VISIBLE);
		}
	}

	private void onLoadBack(String json,boolean refresh){
		try {
			FreightInfoResponse r = JSON.parseObject(json, FreightInfoResponse.class);
			if (r.success == 1){
				if(noData(r)){
					//如果不够10项则禁掉加载按钮
					btLoad.setVisibility(View.GONE);
					//去掉footView
					lv.removeFooterView(footView);
				}else{
					btLoad.setVisibility(View.VISIBLE);
				}
				// Clearing only on refresh, and before adding, makes a pull replace the list while
				// other loads extend it.
				if(refresh) adapter.clear();
				adapter.addMore(r.freightInfos);
				currentPage++;
				adapter.notifyDataSetChanged();
			}else{
				// Shows the server's message when success is not 1.
				DialogUtil.inform(this,r.msg);
				onLoadFailed(refresh);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.inform(this,"数据加载失败");
			onLoadFailed(refresh);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			// Applied right after onBackPressed, so the closing screen uses the slide animation.
			overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
					R.anim.umeng_fb_slide_out_from_right);
			break;
		case R.id.btn_right:
			Intent i = new Intent(SearchDetail.this, SearchFreight.class);
			startActivity(i);
			overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
					R.anim.umeng_fb_slide_out_from_right);
			break;
		}
	}

	/**
	 * Starts empty and grows through addMore; callers must call notifyDataSetChanged after clear
	 * or addMore.
	 */
	private class MyAdapter extends BaseAdapter {

		List<FreightInfoVo> mData;
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mData = new ArrayList<FreightInfoVo>();
			mInflater = LayoutInflater.from(context);
		}

		public void clear(){
			mData.clear();
		}

		public void addMore(List<FreightInfoVo> more){
			mData.addAll(more);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fundsflow_list_item,
						null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			FreightInfoVo item = mData.get(position);
			holder.name.setText(item.companyName);
			// Takes characters 5 to 9, which is the "MM-dd" part of a "yyyy-MM-dd..." value; a
			// shorter string throws.
			holder.date.setText(item.settlementDate.substring(5,10));
			holder.no.setText(item.paymentOrderNo);
			holder.price.setText(item.amount + "");
			// "1" is shown as prepaid, "2" as paid on delivery and "3" as return payment. Other
			// codes show an empty label.
			if(item.paymentType.equals("1")){
				holder.type.setText("预付");
			}else if(item.paymentType.equals("2")){
				holder.type.setText("到付");
			}else if(item.paymentType.equals("3")){
				holder.type.setText("回付");
			}else{
				holder.type.setText("");
			}
			return convertView;
		}

		private class ViewHolder {
			public TextView date;
			public TextView no;
			public TextView price;
			public TextView type;
			public TextView name;

			ViewHolder(View view) {
				date = (TextView) view.findViewById(R.id.date);
				no = (TextView) view.findViewById(R.id.no);
				price = (TextView) view.findViewById(R.id.price);
				type = (TextView) view.findViewById(R.id.type);
				name = (TextView) view.findViewById(R.id.name);
			}
		}
	}

	/**
	 * Plain holder for an account reply; ok() just returns the result flag.
	 */
	public static class Res2 {
		public boolean result;
		public String resultCode;
		public String resultInfo;
		public AccountInfo_ AccountInfo;

		public boolean ok() {
			return result;
		}

		/**
		 * Carries the balance, frozen capital, the bill count and list, and the cash coupon list,
		 * all as raw fields.
		 */
		public static class AccountInfo_ {
			public String Balance;
			public String FrozenCapital;
			public int BillWaterTotalCounts;
			public List<Bill> BillWaters;
			public List<Ticket> CashCouponList;

			public static class Bill {
				public String CreateDate;
				public String BusinessType;
				public String BusinessNo;
				public String Amount;
			}

			public static class Ticket {
				public String CashCouponName;
				public String ExpiryDate;
				public int CashAmount;
			}
		}
	}
}
