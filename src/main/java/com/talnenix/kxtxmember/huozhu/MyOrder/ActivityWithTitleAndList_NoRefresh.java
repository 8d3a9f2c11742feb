/*
 * Shows a list whose rows come from an API call, loaded page by page, with a tappable "more"
 * footer, an empty view that reflects loading state and a scroll-to-top button. findViews sets up
 * the list, footers and button, and onCreate attaches the footers and the adapter from newAdapter.
 * onResume calls pullToRefresh, and loadNextPage sends api(), params() and getResponseClz()
 * through ApiCaller. A successful result reaches onPageLoaded, which sets the footer state and
 * hasMore, replaces or appends rows, and advances nextPageIndex. isLoading lets only one request
 * run at a time, and each footer's Boolean tag records whether it is currently attached.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题栏的列表页面
 *
 */
public abstract class ActivityWithTitleAndList_NoRefresh<T_ITEM> extends ActivityWithTitleBar_V4
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Looked up in findViews; onCreate sets its click listener without a null check, so the layout
     * must contain R.id.btn_to_top.
     */
    protected Button btnGotoTop;

    /**
     * Needs lv to be assigned, so call it only after findViews has run.
     */
    protected void hideDivider() {
        lv.setDividerHeight(0);
    }


    /**
     * 清空列表
     */
    protected void clearListView() {
        // Empties the rows only; nextPageIndex and hasMore keep their values, so a later tap on
        // the footer continues from the current page.
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    protected boolean showToTopBtn() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The code below uses lv, footView and btnGotoTop without assigning them, so findViews
        // must already have set them by this point.
        super.onCreate(savedInstanceState);

        // Resetting the counter makes the first onResume after creation count as 1, which selects
        // autoRefreshForFirstResume.
        onResumeCounter = 0;
        lv.setEmptyView(getEmptyView());
        lv.addFooterView(footView);
        // updateFooterStatus casts each footer's tag to boolean, so every footer needs a Boolean
        // tag before its first status change; true means attached.
        footView.setTag(true);

        // The optional second footer stands in for the "more" footer once there are no more pages
        // (NO_MORE) and is removed again in MORE and LOADING.
        View tmp_second_footer = getSecondFooter();
        if (null != tmp_second_footer) {
            footView2 = tmp_second_footer;
            lv.addFooterView(footView2);
            footView2.setTag(true);
        }


        // Both footers are added before setAdapter because older Android versions only accept
        // addFooterView before an adapter is set.
        adapter = newAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnItemLongClickListener(this);

        btnGotoTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Far from the top it jumps at once; for example, with row 25 first visible it
                // calls setSelection(0), while with row 6 visible it scrolls smoothly.
                if (lv.getFirstVisiblePosition() > 10) {
                    lv.setSelection(0);
                } else {
                    lv.smoothScrollToPosition(0);
                }
            }
        });


        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap loads the next page only while hasMore is true and shows the LOADING
                // footer during the request.
                if (hasMore)
                    tryLoadNextPage(true);
            }
        });
    }

    /**
     * Hook for subclasses; returning null means no second footer is added or toggled.
     */
    protected View getSecondFooter() {
        return null;
    }

    /**
     * set EmptyText on loading success
     *
     * @return
     */
    protected boolean isSecondEmptyTvVisibilityOnSuccess() {
        return true;
    }

    /**
     * 设置emptyView显示 加载成功
     */
    protected void setEmptyViewOnSuccess() {
        ((TextView) findViewById(R.id.empty_text)).setText("没有内容");
        ((ImageView) findViewById(R.id.img_null)).setImageResource(R.drawable.img_null);
        // The second text line is optional in the layout, so it is changed only when it exists.
        TextView mTextViewNext = (TextView) findViewById(R.id.empty_text_next);
        if (mTextViewNext != null) {
            if (isSecondEmptyTvVisibilityOnSuccess()) {
                mTextViewNext.setVisibility(View.VISIBLE);
            } else {
                mTextViewNext.setVisibility(View.GONE);
            }
            mTextViewNext.setText("暂时没有相关数据");
        }

    }

    /**
     * 设置emptyView显示 加载中
     */
    protected void setEmptyViewOnLoading() {
        ((TextView) findViewById(R.id.empty_text)).setText("正在加载...");
        ((ImageView) findViewById(R.id.img_null)).setImageResource(R.drawable.wuneirong);
        TextView mTextViewNext = (TextView) findViewById(R.id.empty_text_next);
        if (mTextViewNext != null) {
            mTextViewNext.setVisibility(View.GONE);
            mTextViewNext.setText("暂时没有相关数据");
        }
    }

    /**
     * 设置emptyView显示 加载失败
     */
    protected void setEmptyViewOnFail() {
        ((TextView) findViewById(R.id.empty_text)).setText("加载失败");
        ((ImageView) findViewById(R.id.img_null)).setImageResource(R.drawable.img_null);
        TextView mTextViewNext = (TextView) findViewById(R.id.empty_text_next);
        if (mTextViewNext != null) {
            mTextViewNext.setVisibility(View.GONE);
        }
    }


    /**
     * Also sets the loading text before returning the android.R.id.empty view that onCreate
     * installs as the list's empty view.
     */
    protected View getEmptyView() {
        ((TextView) findViewById(R.id.empty_text)).setText("正在加载");
        return findViewById(android.R.id.empty);

    }

    @Override
    protected void findViews() {
        super.findViews();

        // Inflated with no parent because it is attached to the list through addFooterView, not
        // through the layout.
        footView = getLayoutInflater().inflate(R.layout.footer, null);
        footer_tv = (TextView) footView.findViewById(R.id.tv);
        footer_progress = (ProgressBar) footView.findViewById(R.id.progress);
        // The layout must use android.R.id.list and android.R.id.empty for the list and its empty
        // view.
        lv = (ListView) findViewById(android.R.id.list);

        btnGotoTop = (Button) findViewById(R.id.btn_to_top);
    }


    protected MyAdapter<T_ITEM> adapter;

    /**
     * 创建 Adapter
     */
    protected abstract MyAdapter newAdapter();

    /**
     * 获取接口名称
     */
    protected abstract String api();

    /**
     * 接口参数
     */
    protected abstract Object params();

    /**
     * 获取响应对象类型
     */
    protected abstract Class<?> getResponseClz();

    /**
     * 是否严格的按分页方式工作
     *
     * @see #loadByPage()
     */
    protected boolean isStrictPageMode() {
        return false;
    }

    /**
     * 一页加载几条
     */
    protected int getPageSize() {
        return 10;
    }


    /**
     * Footer states passed to updateFooterStatus; any other value changes nothing.
     */
    protected final int MORE = 0, LOADING = 1, NO_MORE = 2;// footer
    // status

    /**
     * 返回列表布局
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_with_title_and_list_norefresh;
    }

    /**
     * Counts resumes so that only the first one uses autoRefreshForFirstResume; later ones use
     * autoRefreshForSecondAndLaterResume.
     */
    private long onResumeCounter;

    @Override
    protected void onResume() {
        super.onResume();
        onResumeCounter++;

        if (1 == onResumeCounter) {
            if (autoRefreshForFirstResume()) {
                //加载第一页
                pullToRefresh();
            }
        } else {
            if (autoRefreshForSecondAndLaterResume()) {
                //加载第一页
                pullToRefresh();
            }
        }


    }

    @Override
    public void onRefresh() {
        // Unlike pullToRefresh, this switches the empty view to its loading state and goes through
        // tryLoadNextPage, which drops the call while a request is in flight even though the index
        // has already been reset to 1.
        nextPageIndex = 1;
        setEmptyViewOnLoading();
        tryLoadNextPage(false);
    }

    /**
     * 是否分页加载模式
     *
     * @return
     */
    protected boolean loadByPage() {
        return false;
    }

    /**
     * 试着加载下一页
     *
     * @param showLoadingOnFooter 是否在footer显示正在加载
     */
    protected void tryLoadNextPage(boolean showLoadingOnFooter) {
        // A call made while a request is pending is dropped, not queued, so the footer does not
        // change either.
        if (!isLoading) {
            if (showLoadingOnFooter) {
                updateFooterStatus(LOADING);
            }
            isLoading = true;
            loadNextPage();
        }
    }

    /**
     * Becomes false after a page that ends the list, and then footer taps do nothing until a
     * successful or failed response sets it true again.
     */
    private boolean hasMore = true;

    /**
     * lv 加载第一页数据，正在加载中时不做处理
     */
    public void pullToRefresh() {
        // Leaves the footer and the empty view as they are; onPageLoaded replaces the rows because
        // the index is 1.
        if (!isLoading) {
            nextPageIndex = 1;
            isLoading = true;
            loadNextPage();
        }
    }

    protected boolean isLoading = false;

    /**
     * 第一次进入是否自动加载第一页
     */
    protected boolean autoRefreshForFirstResume() {
        return true;
    }

    /**
     * 第二次进入页面是否自动加载第一页
     */
    protected boolean autoRefreshForSecondAndLaterResume() {
        return false;
    }

    private void loadNextPage() {
        // The API name, parameters and response class are read again on every request, so params()
        // can depend on the current nextPageIndex().
        String _api = api();
        Object _params = params();
        Class<?> _clz = getResponseClz();
        ApiCaller.call(this, _api, _params, false, false,
                new ApiCaller.AHandler(this, _clz, false, null, null) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String str = new String(responseBody);
                        super.onSuccess(statusCode, headers, responseBody);

                        // Clearing the flag here and in onFailure lets the next tryLoadNextPage or
                        // pullToRefresh start a new request.
                        isLoading = false;
                        // 设置emptyView显示 加载成功
                        setEmptyViewOnSuccess();
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    protected void onOk(Object result) {
                        super.onOk(result);

                        // The response class from getResponseClz must implement IObjWithList with
                        // this item type, or this cast throws.
                        IObjWithList<T_ITEM> retObj = (IObjWithList<T_ITEM>) result;
                        onPageLoaded(retObj.getList());
                    }

                    @Override
                    protected void onErr(ResponseHeader rh) {
                        super.onErr(rh);
                        // After an API-level error the footer goes back to "more" so the user can
                        // tap to try the same page again.
                        updateFooterStatus(MORE);
                        hasMore = true;
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        isLoading = false;
                        // The footer is restored only when more pages were expected, so a list
                        // already marked NO_MORE keeps its end-of-list footer.
                        if (hasMore) {
                            updateFooterStatus(MORE);
                        }
                        // 设置emptyView显示 加载失败
                        setEmptyViewOnFail();
                        toast("网络请求失败" + "");
                    }

                    @Override
                    protected void onResponse(IResponse resp) {
                        // Passes the raw response to the onListApiResponse hook, which does
                        // nothing here.
                        onListApiResponse(resp);
                    }
                });
    }

    protected void onListApiResponse(IResponse resp) {
    }

    /**
     * With loadByPage true, strict mode and a page size of 10, a page of 7 items ends the list;
     * without strict mode the same 7 items keep "more" until an empty page comes back. With
     * loadByPage false, every load ends the list.
     */
    protected void onPageLoaded(List<T_ITEM> result) {
        if (loadByPage()) {
            if (result.isEmpty()) {
                updateFooterStatus(NO_MORE);
                hasMore = false;
            } else if (isStrictPageMode() && result.size() < getPageSize()) {
                updateFooterStatus(NO_MORE);
                hasMore = false;
            } else {
                updateFooterStatus(MORE);
                hasMore = true;
            }
        } else {
            updateFooterStatus(NO_MORE);
            hasMore = false;
        }

        // Index 1 means the first page, so its rows replace the current ones instead of being
        // added after them.
        if (nextPageIndex == 1) {
            adapter.clear();
        }

        // The index advances only when rows arrived, so after an empty page the next request asks
        // for the same page again.
        if (result.size() > 0) {
            nextPageIndex++;
        }

        adapter.addMore(result);
        adapter.notifyDataSetChanged();
    }

    protected int nextPageIndex() {
        return nextPageIndex;
    }

    /**
     * Lets subclasses restart from page 1 without starting a load.
     */
    protected void resetNextPageIndex() {
        nextPageIndex = 1;
    }

    private int nextPageIndex = 1;

    /**
     * The Boolean tags keep each footer from being added or removed twice as the state changes
     * repeatedly.
     */
    private void updateFooterStatus(int status) {
        switch (status) {
            case MORE:
                if (!(boolean) footView.getTag()) {
                    lv.addFooterView(footView);
                    footView.setTag(true);
                }
                footer_tv.setText("更多");
                footer_progress.setVisibility(View.GONE);
                if (footView2 != null && (boolean) footView2.getTag()) {
                    lv.removeFooterView(footView2);
                    footView2.setTag(false);
                }
                break;
            case LOADING:
                if (!(boolean) footView.getTag()) {
                    lv.addFooterView(footView);
                    footView.setTag(true);
                }
                footer_tv.setText("正在加载");
                footer_progress.setVisibility(View.VISIBLE);

                if (footView2 != null && (boolean) footView2.getTag()) {
                    lv.removeFooterView(footView2);
                    footView2.setTag(false);
                }
                break;
            case NO_MORE:
                if ((boolean) footView.getTag()) {
                    lv.removeFooterView(footView);
                    footView.setTag(false);
                }

                if (footView2 != null && !(boolean) footView2.getTag()) {
                    lv.addFooterView(footView2);
                    footView2.setTag(true);
                }
            // NO_MORE falls through to default, which only breaks.
            default:
                break;
        }
    }

    private View footView, footView2;
    private TextView footer_tv;
    private ProgressBar footer_progress;

    protected ListView lv;

    /**
     * Adapter
     */
    public static abstract class MyAdapter<T> extends BaseAdapter {
        /**
         * Subclasses still supply getView, which builds each row from data and can use inflater.
         */
        protected Context context;
        protected List<T> data;
        protected LayoutInflater inflater;

        public MyAdapter(Context _c) {
            this.context = _c;
            this.data = new ArrayList<T>();

            inflater = LayoutInflater.from(context);
        }

        /**
         * Does not notify the list; callers must call notifyDataSetChanged themselves, as
         * clearListView and onPageLoaded do.
         */
        public void clear() {
            data.clear();
        }

        public void addMore(List<T> result) {
            data.addAll(result);
        }

        /**
         * Removes the first element equal to the argument and does not notify the list.
         */
        public void remove(T result) {
            data.remove(result);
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
            // The id is just the position, so it does not follow an item when rows are cleared or
            // removed.
            return position;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unhandled unless a subclass overrides this.
        return false;
    }

    @Override
    protected void toast(String msg) {
        // Any exception thrown while showing the toast is printed and ignored, so a failed message
        // never stops the caller.
        try {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void toastCenter(String msg) {
        try {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A subclass that starts an activity with this request code gets page 1 reloaded when that
     * activity returns RESULT_OK.
     */
    protected static final int RQ_CHANGE_SOMETHING = 1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case RQ_CHANGE_SOMETHING:
                    pullToRefresh();
                    break;
            }
        }
    }

}
