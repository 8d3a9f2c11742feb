/*
 * Base activity for a screen that shows a server-backed list, with pull-to-refresh and a footer
 * row that loads further pages. A request starts in pullToRefresh, onRefresh or tryLoadNextPage;
 * each of these sets isLoading and calls loadNextPage, which sends api() and params() through
 * ApiCaller. The reply callbacks clear isLoading, pass the item list to onPageLoaded and update
 * the footer state through updateFooterStatus. Shared fields (isLoading, hasMore, nextPageIndex,
 * loadGeneration) tie these paths together, so a stale or overlapping reply must not change them.
 * onCreate uses the views right after super.onCreate, so findViews must already have filled them
 * by then.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the endpoint, parameters, response class and adapter; T_ITEM is the type of
 * each row.
 */
public abstract class ActivityWithTitleAndList_SpecFooter<T_ITEM> extends ActivityWithTitleBar
		implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	
	/**
	 * onActivityResult reloads the list when an activity started with this code returns RESULT_OK.
	 */
	protected static final int RQ_CHANGE_SOMETHING = 1;
	
	protected SwipeRefreshLayout mSwipeLayout;
	protected ListView lv;
	protected MyAdapter<T_ITEM> adapter;
	protected Button btn_to_top;
	protected AccountMgr mgr;
	
		/**
		 * Footer states passed to updateFooterStatus; onPageLoaded and the error callbacks choose
		 * one after each reply.
		 */
		protected final int MORE = 0;
		protected final int LOADING = 1;
    	protected final int NO_MORE = 2;
    	protected final int LAST_NO_MORE = 3;
    	
    	private TextView last_noMore;
    	private TextView tv_line1;
    	private TextView tv_line2;
    	private TextView footer_tv;
    	private LinearLayout footer_ll;
    	private ProgressBar footer_progress;
    	private LinearLayout ll_lastline;
    	private View footView;
    	private View lastFootView;
    	/**
    	 * Gates loading on scroll-to-end and on footer taps; onPageLoaded and the error callbacks
    	 * set it.
    	 */
    	private boolean hasMore = true;
    	/**
    	 * Blocks a second request while one is running; the success and failure callbacks clear
    	 * it.
    	 */
    	protected boolean isLoading = false;
    	
     /**
     ** 缓存是否是第一次执行onResume方法的标识
      */
    private long onResumeCounter;
	
	private TextView emptyText;
	private LinearLayout emptyView; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.onResumeCounter = 0;
		mgr = new AccountMgr(this);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		
		// Hook that runs before the empty view, footer and adapter are attached.
		changeLv(lv);
		
		
		emptyText.setText("正在加载");
		lv.setEmptyView(emptyView);
		
		// The footer is added before setAdapter, which older ListView versions require.
		lv.addFooterView(footView);
		adapter = newAdapter();
		lv.setAdapter(adapter);
//		listview点击方法
		lv.setOnItemClickListener(this);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int preLast;

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The vertical position of the item.
				int topRowVerticalPosition = (lv == null || lv
						.getChildCount() == 0) ? 0 : lv.getChildAt(0)
						.getTop();
				// Pull-to-refresh is enabled only when the list sits exactly at its top, so a pull
				// in the middle of the list scrolls instead of refreshing.
				mSwipeLayout.setEnabled(firstVisibleItem == 0
						&& topRowVerticalPosition >= 0);

				// One past the last visible position; e.g. first 10 and 6 visible give 16, which
				// is at least 12 while scrolling down, so the button shows; 16 is below 30, so
				// moveWithFlash stays unchanged.
				final int lastItem = firstVisibleItem + visibleItemCount;
				if (lastItem >= visibleItemCount * 2
						&& firstVisibleItem > lastFirstVisibleItem) {
					// Past five screens of rows, the next tap on the button jumps instead of
					// animating.
					if (lastItem >= visibleItemCount * 5)
						moveWithFlash = false;
					btn_to_top.setVisibility(View.VISIBLE);
				} else if (lastItem < visibleItemCount * 2
						&& firstVisibleItem < lastFirstVisibleItem) {
					btn_to_top.setVisibility(View.GONE);
				}
				lastFirstVisibleItem = firstVisibleItem;

				// totalItemCount includes the footer, so this holds when the footer row comes into
				// view.
				if(lastItem == totalItemCount) {
					if(preLast!=lastItem){ //to avoid multiple calls for last item
						preLast = lastItem;
						if(hasMore) {
							// Only paged screens load on reaching the end; tryLoadNextPage also
							// does nothing while isLoading is set.
							if(loadByPage()) {
								tryLoadNextPage(true);
							}
						}
					}
				}
			}
		});
		btn_to_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// After a jump, the flag is reset so the next tap scrolls smoothly.
					if (!moveWithFlash) {
						lv.setSelection(0);// 跳到最顶端
						moveWithFlash = true;
					} else
						lv.smoothScrollToPosition(0);// 带滑动效果
			}
		});
		// A footer tap starts the next page whenever hasMore is set, even on screens where
		// loadByPage is false.
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasMore) {
					tryLoadNextPage(true);
				}
			}
		});
	}
	
	protected void changeLv(ListView lv) {
		
	}

	

	@Override
	protected void findViews() {
		super.findViews();
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		footView =  getLayoutInflater().inflate(R.layout.bill_item_lastfooter, null);
		footer_ll = (LinearLayout) footView.findViewById(R.id.footll);
		ll_lastline = (LinearLayout) footView.findViewById(R.id.ll_lastline);
		last_noMore = (TextView) footView.findViewById(R.id.more_tv);
		tv_line2 = (TextView) footView.findViewById(R.id.tv_line2);
		tv_line1 = (TextView) footView.findViewById(R.id.tv_line1);
		footer_tv = (TextView) footView.findViewById(R.id.tv);
		footer_progress = (ProgressBar) footView.findViewById(R.id.progress);
		lv = (ListView) findViewById(android.R.id.list);
		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyView = (LinearLayout) findViewById(android.R.id.empty);
		btn_to_top = (Button) findViewById(R.id.btn_to_top);
		// The subclass gets the default text and returns the text actually shown on the last
		// footer line.
		last_noMore.setText(setLast_noMoreText("使用电脑访问portal.example查看更多账单记录"));
	}
	protected abstract String setLast_noMoreText(String string);
	
	@Override
	protected int getLayout() {
		return R.layout.activity_with_title_and_list;
	}
    protected String getEmptyText() {
		return "没有内容";
	}
	/**
	 * The default is a single-page list; onPageLoaded then removes the footer after the first
	 * reply.
	 */
	protected boolean loadByPage() {
		return false;
	}
    /**
     * Pull refresh passes false because the swipe spinner already shows progress.
     */
    protected void tryLoadNextPage(boolean showLoadingOnFooter) {
    	if(isLoading) {
    		return;
    	}
		emptyText.setText("正在加载");
    	if(showLoadingOnFooter) {
    		updateFooterStatus(LOADING);
    	}
		isLoading = true;
		loadNextPage();
    }

	
	/***
	 ** 下拉刷新触发方法
	 */
	public void pullToRefresh() {
		if(isLoading) {
			return;
		}
		// The posted check runs later, once isLoading is true and the page is 1, so the spinner
		// shows unless the load has already finished.
		mSwipeLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipeLayout.setRefreshing(isLoading && nextPageIndex == 1);
			}
		});
		nextPageIndex = 1;
    	isLoading = true;
		loadNextPage();
	}
	
	protected boolean autoRefreshForFirstResume() {
		return true;
	}
	
	protected boolean autoRefreshForSecondAndLaterResume() {
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.onResumeCounter++;
		// The first resume uses one hook and later resumes use another; by default only the first
		// resume reloads.
		if(1L == this.onResumeCounter) {
			if(this.autoRefreshForFirstResume()) {
				this.pullToRefresh();
			}
		}
		else {
			if(this.autoRefreshForSecondAndLaterResume()) {
				this.pullToRefresh();
			}
		}
	}
	
	@Override
    public void onRefresh() {
		// 下拉刷新
		nextPageIndex = 1;
		// A pull replaces any page load still in flight; the older reply is ignored.
		isLoading = false;
		tryLoadNextPage(false);
    }
	/**
	 * The swipe spinner state stands for "page 1 is being reloaded".
	 */
	private boolean isRefreshingFirstPage() {
		return mSwipeLayout.isRefreshing();
	}

	private void loadNextPage() {
		String api = api();
		Object requestParams = params();
		Class<?> clz = getResponseClz();
		// Each request takes a new number; onSuccess and onFailure return early unless their
		// number is still the latest.
		final int generation = ++loadGeneration;
		ApiCaller.call(this, api, requestParams, isShowWaitDialog(), false, new ApiCaller.AHandler(this, clz, false, null, null) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (generation != loadGeneration) return;
				new String(responseBody);
				super.onSuccess(statusCode, headers, responseBody);
				mSwipeLayout.setRefreshing(false);
				isLoading = false;
				emptyText.setText(getEmptyText());
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onOk(Object data) {
				super.onOk(data);
				// getResponseClz must name a class that implements IObjWithList<T_ITEM>, or this
				// cast fails.
				IObjWithList<T_ITEM> response = (IObjWithList<T_ITEM>)data;
				onPageLoaded(response.getList());
			}

			@Override
			protected void onErr(ResponseHeader header) {
				super.onErr(header);
				// After an error reply the footer offers "more" again, so the user can tap to
				// retry.
				updateFooterStatus(MORE);
                hasMore = true;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] error_response, Throwable e) {
				if (generation != loadGeneration) return;
				// During a pull refresh the footer is left as it is; only the spinner is stopped.
				if (!isRefreshingFirstPage()) {
					updateFooterStatus(MORE);
	                hasMore = true;
				}
				mSwipeLayout.setRefreshing(false);
				isLoading = false;
				emptyText.setText("加载失败");
                toast("网络请求失败" + "");
				}

			@Override
			protected void onResponse(IResponse response) {
				onListApiResponse(response);
			}
		});
	}
	
	protected void onListApiResponse(IResponse response) {
	
	}

    protected abstract String api();
    protected abstract MyAdapter<T_ITEM> newAdapter();

    protected abstract Object params();
    protected abstract Class<?> getResponseClz();

    /**
     * Example: a paged screen gets 20 items on page 1; the footer shows MORE, the adapter is
     * cleared and refilled, and nextPageIndex becomes 2. An empty page 2 then sets LAST_NO_MORE
     * and hasMore false, and the index stays 2.
     */
    protected void onPageLoaded(List<T_ITEM> list) {
    	if(loadByPage()){
    		if(list.isEmpty()){
    			updateFooterStatus(LAST_NO_MORE);
    			hasMore = false;
    		}else{
        		updateFooterStatus(MORE);
        		hasMore = true;
    		}
    	}else{
    		updateFooterStatus(NO_MORE);
    		hasMore = false;
    	}
		// A first-page reply replaces the rows rather than appending to them.
		if(isRefreshingFirstPage() || nextPageIndex == 1) {
			adapter.clear();
		}
		// The page index advances only when items arrived, so an empty reply does not skip a page
		// number.
		if(list.size() > 0) {
			nextPageIndex++;
		}
		adapter.addMore(list);
		adapter.notifyDataSetChanged();

	}
	private int nextPageIndex = 1;
	// Identifies the latest request; replies to older requests are ignored.
	private int loadGeneration = 0;
    /**
     * The page number the next request is for; it starts at 1, and only onPageLoaded advances it.
     */
    protected int nextPageIndex() {
		return nextPageIndex;
	}
    protected void resetNextPageIndex() {
		nextPageIndex = 1;
	}
    
    
    /**
     * Hides the "more"/progress row and shows the final line; the two divider lines appear only if
     * the subclass asks for them.
     */
    private void showLastNomore(){
    	if(isShowLastNomoreLine()){
    		showLastNomoreLine();
    	}
    	footer_ll.setVisibility(View.GONE);
    	ll_lastline.setVisibility(View.VISIBLE);
     }
    private void showLastNomoreLine(){
    	tv_line1.setVisibility(View.VISIBLE);
    	tv_line2.setVisibility(View.VISIBLE);
    }
    protected boolean isShowLastNomoreLine(){
    	return false;
    }
    private void showMore(){
    	footer_ll.setVisibility(View.VISIBLE);
    	ll_lastline.setVisibility(View.GONE);
    	footer_tv.setText("更多");
    	footer_progress.setVisibility(View.GONE);
    }
    private void showLoading(){
    	footer_ll.setVisibility(View.VISIBLE);
    	ll_lastline.setVisibility(View.GONE);
    	footer_tv.setText("正在加载");
    	footer_progress.setVisibility(View.VISIBLE);
    }
	/**
	 * MORE and LOADING re-add the footer if NO_MORE removed it earlier; NO_MORE takes it off the
	 * list.
	 */
	private void updateFooterStatus(int status){
		switch(status)
		{
		
			case MORE:
				if (lv.getFooterViewsCount() > 0)
				{
					showMore();
				} else if(lv.getFooterViewsCount() == 0){
					lv.addFooterView(footView);
					showMore();
				}
				break;
			case LOADING:
				if (lv.getFooterViewsCount() > 0)
				{
					showLoading();
				} else if(lv.getFooterViewsCount() == 0){
					lv.addFooterView(footView);
					showLoading();
				}
				break;
			case NO_MORE:
				if (lv.getFooterViewsCount() > 0)
				{
					lv.removeFooterView(footView);
				} 
				break;
			case LAST_NO_MORE:
				if (lv.getFooterViewsCount() > 0)
				{
					showLastNomore();
				} else if(lv.getFooterViewsCount() == 0){
					lv.addFooterView(footView);
					showMore();
				}
				break;
		}
	}
	
	@Override
	protected void toast(String dialogText) {
		// Exceptions from showing the toast are printed, not rethrown.
		try {
			Toast.makeText(ActivityWithTitleAndList_SpecFooter.this, dialogText, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void toastCenter(String dialogText) {
		try {
			Toast t = Toast.makeText(ActivityWithTitleAndList_SpecFooter.this, dialogText, Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, and other request codes, are ignored.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case RQ_CHANGE_SOMETHING:
				this.pullToRefresh();
				break;
			}
		}
	}
	
	
    /**
     * Holds the rows in a list; subclasses implement getView. clear, addMore and remove do not
     * notify the list, so callers must call notifyDataSetChanged, as onPageLoaded does.
     */
    public abstract static class MyAdapter<T> extends BaseAdapter {
		protected List<T> data;
		protected LayoutInflater inflater;
		protected Context context;

		public MyAdapter(Context ctx) {
			this.context = ctx;
			data = new ArrayList<T>();
			inflater = LayoutInflater.from(context);
		}

		public void clear() {
			data.clear();
		}

		public void addMore(List<T> more) {
			data.addAll(more);
		}
		public void remove(T one) {
			data.remove(one);
		}
		
		public List<T> getData() {
			return data;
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
			// The row id is simply its position.
			return position;
		}
	}
    
    protected void hideDivider() {
		lv.setDividerHeight(0);
	}
    
    /**
     * Passed to ApiCaller for every page request; the default shows no wait dialog.
     */
    protected boolean isShowWaitDialog() {
    	return false;
    }
    
    /**
	 ** 缓存上次滚动的的位置
	 */
	protected int lastFirstVisibleItem = 0;
	protected int maxVisibleItemCount = 0;
	/**
	 ** 是否带滚动效果的返回顶部
	 */
	protected boolean moveWithFlash = true;
}
