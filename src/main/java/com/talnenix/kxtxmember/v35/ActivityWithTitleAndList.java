/*
 * Runs a screen that shows a list fed by an API, with swipe-to-refresh, paging when the list is
 * scrolled to its end, a footer that shows load status, and a button that jumps back to the top.
 * Subclasses supply the endpoint, request parameters, response class and adapter. Every load ends
 * in loadNextPage, whose reply handler hands the rows to onPageLoaded; that method sets the footer
 * and hasMore, then replaces or extends the adapter data. The methods share isLoading, hasMore,
 * nextPageIndex and loadGeneration, and a reply is ignored if another load has started since it
 * was sent.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * T_ITEM is the row type that onPageLoaded hands to the adapter.
 */
public abstract class ActivityWithTitleAndList<T_ITEM> extends ActivityWithTitleBar implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{

    /**
     * onActivityResult refreshes the list when an activity started with this request code returns
     * RESULT_OK.
     */
    protected final static int RQ_CHANGE_SOMETHING = 1;

    /**
     * Footer states taken by updateFooterStatus.
     */
    protected final int MORE = 0;//更多
    protected final int LOADING = 1;//正在加载
    protected final int NO_MORE = 2;//没有更多

    /**
     * Counts onResume calls, so the first resume can be told apart from the ones after it.
     */
    private long onResumeCounter;

    protected SwipeRefreshLayout mSwipeLayout;
    protected ListView lv;
    protected Button btnGotoTop;

    /**
     * footView's tag holds a Boolean saying whether it is attached to lv; updateFooterStatus
     * unboxes it, so it must be set before any status change.
     */
    protected View footView;
    protected TextView footer_tv;
    protected ProgressBar footer_progress;

    /**
     * Gates loads started by scrolling or by tapping the footer; onPageLoaded, onErr and onFailure
     * update it.
     */
    private boolean hasMore = true;
    protected boolean isLoading = false;

    protected MyAdapter<T_ITEM> adapter;

    /**
     * 1-based page to fetch next; it only advances after a non-empty page, and a refresh resets it
     * to 1.
     */
    private int nextPageIndex = 1;
    // Identifies the latest request; replies to older requests are ignored.
    private int loadGeneration = 0;

    /**
     * Optional second footer, attached only in the NO_MORE state; the default getSecondFooter
     * returns null, which means no second footer.
     */
    protected View footView2;
    protected View getSecondFooter(){
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        onResumeCounter = 0;

        // mSwipeLayout, lv and footView are used straight after super.onCreate, so findViews must
        // already have assigned them by then.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The empty view shows 正在加载 until a load finishes and changes its text.
        lv.setEmptyView(getEmptyView());
        lv.addFooterView(footView);
        // The footer is now attached, so the tag starts as true to match.
        footView.setTag(true);

        if( (footView2 = getSecondFooter()) != null ){
            lv.addFooterView(footView2);
            footView2.setTag(true);
        }

        adapter = newAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnItemLongClickListener(this);

        // Controls when swipe-to-refresh is enabled, shows or hides the top button, and starts the
        // next page when the list end comes into view.
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int preFirstVisibleItem = 0,
                    preLast = 0;


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount)
            {
                // An empty list counts as being at the top, so a refresh can still be started.
                int topRowVerticalPosition;
                if (lv == null || lv.getChildCount() == 0) {
                    topRowVerticalPosition = 0;
                } else {
                    topRowVerticalPosition = lv.getChildAt(0).getTop();
                }

                // Pull-to-refresh is enabled only when the first row is fully at the top;
                // otherwise scrolling up inside the list would start a refresh.
                mSwipeLayout.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0));

                // lastItem is one past the last visible position, and totalItemCount includes the
                // footers. For example, first=5, visible=6, total=11 gives 11, which equals the
                // total, so the footer is in view.
                int lastItem = firstVisibleItem + visibleItemCount;


                //返回顶部按钮
                if (showToTopBtn() && firstVisibleItem > 10 && firstVisibleItem < preFirstVisibleItem) {
                    // The button appears only past position 10 and only while the user scrolls
                    // upward, that is, when the first visible position has dropped since the last
                    // callback.
                    btnGotoTop.setVisibility(View.VISIBLE);
                } else {
                    btnGotoTop.setVisibility(View.INVISIBLE);
                }

                preFirstVisibleItem = firstVisibleItem;

                //分页加载
                if ( preLast != lastItem ){
                    // onScroll fires many times for the same range; a page load is tried only when
                    // lastItem changes. firstVisibleItem > 0 keeps a list that fits on one screen
                    // from loading more by itself, and tapping the footer covers that case.
                    preLast = lastItem;

                    if ( lastItem == totalItemCount && firstVisibleItem > 0
                            && hasMore && loadByPage() ) {

                        tryLoadNextPage(true);
                    }
                }
            }
        });

        btnGotoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A far jump is made at once, and a short one is animated.
                if (lv.getFirstVisiblePosition() > 10) {
                    lv.setSelection(0);
                } else {
                    lv.smoothScrollToPosition(0);
                }
            }
        });

        //可能 list 为 0，要重试
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer tap is the retry path while hasMore is true; tryLoadNextPage ignores
                // the tap while a load is running.
                if( hasMore )
                    tryLoadNextPage(true);
            }

        });

    }

    @Override
    protected void findViews() {
        super.findViews();
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Inflated without a parent; onCreate adds it to lv as a footer.
        footView = getLayoutInflater().inflate(R.layout.footer, null);
        footer_tv = (TextView) footView.findViewById(R.id.tv);
        footer_progress = (ProgressBar) footView.findViewById(R.id.progress);
        lv = (ListView) findViewById(android.R.id.list);
        btnGotoTop = (Button) findViewById(R.id.btn_to_top);
    }

    /**
     * Besides returning the empty view, this sets its text to the loading message.
     */
    protected View getEmptyView() {
        ((TextView)(findViewById(R.id.empty_text))).setText("正在加载");
        return findViewById(android.R.id.empty);
    }

    protected void setEmptyViewOnSuccess(){
        ((TextView) (findViewById(R.id.empty_text))).setText("没有内容");
    }
    protected void setEmptyViewOnFail(){
        ((TextView) (findViewById(R.id.empty_text))).setText("加载失败");
    }

    protected boolean showToTopBtn(){
        return true;
    }

    /**
     * 严格分页模式：返回条数少于页大小时，视为没有更多
     */
    protected boolean isStrictPageMode(){
        // Used only when loadByPage is true. For example, with page size 10, a reply of 7 rows
        // marks the end of the list.
        return false;
    }
    protected int getPageSize(){
        return 10;
    }

    protected void hideDivider() {
        if (lv != null) {
            lv.setDividerHeight(0);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_with_title_and_list;
    }

    /**
     * api, params and getResponseClz are read on each load; params can use nextPageIndex() to ask
     * for the right page.
     */
    protected abstract String api();

    protected abstract Object params();

    protected abstract Class<?> getResponseClz();

    protected abstract MyAdapter<T_ITEM> newAdapter();

    /**
     * Keeps rows in a plain list. clear, addMore and remove do not notify the list, so callers
     * must call notifyDataSetChanged afterwards; the item id is the row's position.
     */
    public abstract static class MyAdapter<T> extends BaseAdapter {

        protected Context context;
        protected List<T> data;
        protected LayoutInflater inflater;

        public MyAdapter(Context ctx) {
            context = ctx;
            data = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }

        public void clear(){
            data.clear();
        }

        public void addMore(List<T> more){
            data.addAll(more);
        }

        public void remove(T one){
            data.remove(one);
        }

        public List<T> getData(){
            return data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        //第一次回到该界面
        onResumeCounter += 1;
        // By default the first resume loads the first page, and later resumes do not. The return
        // keeps the first resume out of the later-resume branch.
        if( 1 == onResumeCounter ){
            if( autoRefreshForFirstResume() ) {
                pullToRefresh();
            }
            return;
        }

        //从其他界面回到该界面
        if (autoRefreshForSecondAndLaterResume()){
            pullToRefresh();
        }

    }

    protected boolean autoRefreshForFirstResume(){
        return true;
    }

    protected boolean autoRefreshForSecondAndLaterResume(){
        return false;
    }

    /**
     * A first-page load is recognised by the refresh spinner being shown.
     */
    private boolean isRefreshingFirstPage(){
        return mSwipeLayout.isRefreshing();
    }

    @Override
    public void onRefresh() {

        // A swipe always fetches page 1; onPageLoaded then clears the old rows.
        nextPageIndex = 1;//从第一页重新加载
        // A pull replaces any page load still in flight; the older reply is ignored.
        isLoading = false;
        tryLoadNextPage(false);

    }

    protected boolean loadByPage(){
        return false;
    }

    /**
     * Marks a load as running and starts it, with an optional loading state on the footer.
     */
    protected void tryLoadNextPage(boolean showLoadingOnFooter){
        // Only one request is in flight at a time. isLoading is cleared only in onSuccess,
        // onFailure and onRefresh.
        if( isLoading )
            return;

        if( showLoadingOnFooter )
            updateFooterStatus(LOADING);

        isLoading = true;
        loadNextPage();
    }

    /**
     * 导致 (数据加载成功/失败) 的情况
     * 1、mSwipeLayout.setRefreshing(false)
     * 2、isLoading=false
     * 3、setEmptyViewOnSuccess/setEmptyViewOnFail
     * 4、updateFooterStatus
     */
    private void loadNextPage() {
        String api = api();
        Object jo = params();
        Class<?> clz = getResponseClz();
        // Each load gets a new number, and the handler keeps its own copy. For example, if a
        // refresh starts while page 3 is loading, the counter moves from 3 to 4 and the reply for
        // page 3 is dropped.
        final int generation = ++loadGeneration;

        ApiCaller.call(this, api, jo, false, false, new ApiCaller.AHandler(this ,clz, false, null, null) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (generation != loadGeneration) return;

                new String(responseBody);

                super.onSuccess(statusCode, headers, responseBody);

                // These run after super.onSuccess returns, so isLoading is still true while the
                // rows are handled.
                mSwipeLayout.setRefreshing(false);
                isLoading = false;
                setEmptyViewOnSuccess();
            }

            //在这里向下传递 list
            @Override
            protected void onOk(Object data) {
                super.onOk(data);

                //获得list
                try {
                    // The generic cast is unchecked. Only a non-IObjWithList object throws here
                    // and falls back to the List check. Any other type, or a failure while
                    // handling the page, resets the footer to 更多 so the load can be retried.
                    IObjWithList<T_ITEM> objWithList = (IObjWithList<T_ITEM>) data;
                    // The reply may be an object that wraps a list or a bare List; both paths end
                    // in onPageLoaded.
                    onPageLoaded(objWithList.getList());
                } catch (Exception e) {
                    // 直接返回 List 的情况
                    if (data instanceof List) {
                        onPageLoaded((List<T_ITEM>) data);
                    } else {
                        // Any other reply leaves paging open, so the footer can retry.
                        updateFooterStatus(MORE);
                        hasMore = true;
                        toast("加载失败");
                    }
                }

            }

            @Override
            protected void onResponse(IResponse response) {
                // Passes the whole reply to the hook onListApiResponse and does not call super.
                ActivityWithTitleAndList.this.onListApiResponse(response);
            }

            @Override
            protected void onErr(ResponseHeader responseHeader) {
                super.onErr(responseHeader);

                //接口返回错误，允许重试（点击“更多”）
                updateFooterStatus(MORE);
                // An API error also keeps hasMore true, so a tap on 更多 can try again.
                hasMore = true;

            }

            //网络请求失败，这时候不知道有没有更多，但是绝对不存在 “没有更多”，所以允许尝试（点击“更多”）
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                if (generation != loadGeneration) return;

                // A failed refresh leaves the footer as it was; a failed page load resets the
                // footer to 更多.
                if(!isRefreshingFirstPage() ){
                    updateFooterStatus(MORE);
                    hasMore = true;
                }

                mSwipeLayout.setRefreshing(false);
                isLoading = false;
                setEmptyViewOnFail();

                toast("网络请求失败" + "");
            }

        });
    }

    protected void onListApiResponse(IResponse response) {
    }

    /**
     * Unpaged lists always end in NO_MORE. Paged lists end there on an empty page, or on a short
     * page in strict mode. Trace: page 1 with 10 rows clears the adapter, adds 10 rows and moves
     * to page 2; an empty page 2 sets NO_MORE and does not advance.
     */
    protected void onPageLoaded(List<T_ITEM> list) {

        if (loadByPage()) {
            if (list.isEmpty()) {
                updateFooterStatus(NO_MORE);
                hasMore = false;
            } else if (isStrictPageMode() && list.size() < getPageSize()) {
                updateFooterStatus(NO_MORE);
                hasMore = false;
            } else {
                updateFooterStatus(MORE);
                hasMore = true;
            }
        } else {
            updateFooterStatus(NO_MORE);//非分页，必然全部显示了
            hasMore = false;
        }

        // A refresh or a page-1 load replaces the rows instead of adding to them.
        if (isRefreshingFirstPage() || nextPageIndex == 1) {
            adapter.clear();
        }

        // An empty reply does not advance the page, so the same page would be asked for again.
        if (list.size() > 0) {
            nextPageIndex++;
        }

        adapter.addMore(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 返回要获取的页的页码
     */
    protected int nextPageIndex(){
        return nextPageIndex;
    }

    /**
     * 重置分页参数
     */
    protected void resetNextPageIndex(){
        nextPageIndex = 1;
    }

    /**
     * Keeps the footers attached to match the tags. MORE and LOADING make sure the main footer is
     * present and the second footer is gone; NO_MORE does the opposite. Each add or remove happens
     * only if the tag shows it is needed.
     */
    private void updateFooterStatus(int status) {

        switch (status) {

            case MORE:

                //add if not exist
                if( !(boolean)footView.getTag()) {
                    lv.addFooterView(footView);
                    footView.setTag(true);
                }

                footer_tv.setText("更多");
                footer_progress.setVisibility(View.GONE);

                //tag 撤销
                if( footView2 != null && (boolean)(footView2.getTag()) ){
                    lv.removeFooterView(footView2);
                    footView2.setTag(false);
                }

                break;

            case LOADING:

                //add if not exist
                if( !(boolean)footView.getTag()) {
                    lv.addFooterView(footView);
                    footView.setTag(true);
                }

                footer_tv.setText("正在加载");
                footer_progress.setVisibility(View.VISIBLE);

                //tag 撤销
                if( footView2 != null && (boolean)(footView2.getTag()) ){
                    lv.removeFooterView(footView2);
                    footView2.setTag(false);
                }

                break;

            case NO_MORE:

                //remove if exist
                if( (boolean)(footView.getTag()) ){
                    // Taking the footer off stops onScroll from reaching the end state that starts
                    // another load.
                    lv.removeFooterView(footView);
                    footView.setTag(false);
                }

                //add if not exist
                if( footView2 != null && !(boolean)footView2.getTag() ) {
                    lv.addFooterView(footView2);
                    footView2.setTag(true);
                }

                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //each implemental class
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results other than RESULT_OK are ignored, and only RQ_CHANGE_SOMETHING leads to a
        // refresh.
        if (Activity.RESULT_OK != resultCode)
            return;

        switch (requestCode){
            case RQ_CHANGE_SOMETHING:
                pullToRefresh();
                break;
        }

    }

    /**
     * Empties the list on screen without changing the paging state.
     */
    protected void clearListView() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 短时间显示 toast
     */
    protected void toast(String message) {
        // Any exception from building or showing the toast is caught and printed, so it does not
        // reach the caller.
        try {
            Toast.makeText(ActivityWithTitleAndList.this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * toast居中显示
     */
    protected void toastCenter(String message) {
        try {
            Toast t= Toast.makeText(ActivityWithTitleAndList.this, message, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0); //中间显示
            t.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped while a load is running. It calls loadNextPage directly, not tryLoadNextPage, so the
     * footer is not switched to LOADING.
     */
    public void pullToRefresh(){

        if(isLoading)//防止重复刷新
            return;

        // setRefreshing is posted to the view's queue rather than called directly, so it runs
        // after the current pass; a load answered before then, or a next page asked for by then,
        // leaves the spinner off.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                // The spinner turns on only if page 1 is still loading when this runs.
                mSwipeLayout.setRefreshing(isLoading && nextPageIndex == 1);
            }
        });

        nextPageIndex = 1;
        isLoading = true;
        loadNextPage();
    }

}
