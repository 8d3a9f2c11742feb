/*
 * Loads items from an API into a ListView, with pull-to-refresh and a footer that shows "more",
 * "loading" or nothing once paging ends; a subclass may add a second footer that takes the first
 * one's place when paging ends. The superclass onCreate runs setContentView and findViews before
 * this onCreate wires the listeners. The first onResume calls pullToRefresh. Reaching the end of
 * the list or tapping the footer calls tryLoadNextPage, and both paths end in loadNextPage, which
 * calls ApiCaller with api(), params() and getResponseClz(). A reply goes to onPageLoaded, which
 * sets hasMore and the footer, then fills the adapter. The fields isLoading, nextPageIndex,
 * hasMore and loadGeneration hold the paging state these steps share.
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
import android.widget.AbsListView;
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

public abstract class ActivityWithTitleAndList_V4<T_ITEM> extends ActivityWithTitleBar_V4
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Request code for onActivityResult: a started activity that returns RESULT_OK with this code
     * makes the list reload through pullToRefresh.
     */
    protected static final int RQ_CHANGE_SOMETHING = 1;

    protected SwipeRefreshLayout mSwipeLayout;
    protected ListView lv;
    protected Button btnGotoTop;
    protected MyAdapter<T_ITEM> adapter;

    /**
     * The tag of this view is a Boolean that tracks whether it is attached to the list;
     * updateFooterStatus reads it so it never adds or removes the view twice.
     */
    private View footView;
    private TextView footer_tv;
    private ProgressBar footer_progress;

    // 子类可以设置第二个页脚
    private View footView2;

    /**
     * Lets onResume tell the first resume apart from later ones.
     */
    private long onResumeCounter;

    /**
     * Footer states passed to updateFooterStatus.
     */
    protected final int MORE = 0, LOADING = 1, NO_MORE = 2;
    /**
     * Becomes false once a page shows the end has been reached; scroll loading and footer taps
     * check it before asking for another page.
     */
    private boolean hasMore = true;
    protected boolean isLoading = false;
    /**
     * Starts at 1 and goes back to 1 on every refresh. It grows only when a page returns items.
     * While it is 1, onPageLoaded clears the adapter before adding. Subclasses read it through
     * nextPageIndex().
     */
    private int nextPageIndex = 1;
    // Identifies the latest request; replies to older requests are ignored.
    private int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews has run by the time this returns, so mSwipeLayout, lv, footView and btnGotoTop
        // are set from here on.
        super.onCreate(savedInstanceState);

        onResumeCounter = 0;

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        if(isNeedShowEmptyView())lv.setEmptyView(getEmptyView());
        // The footer is added before setAdapter, which older platform versions require. The tag
        // marks it as attached.
        lv.addFooterView(footView);
        footView.setTag(true);
        // The second footer starts out attached as well; the first MORE or LOADING state removes
        // it.
        footView2 = getSecondFooter(); // 子类可以提供第二个页脚View
        if(footView2!=null)
        {
            lv.addFooterView(footView2);
            footView2.setTag(true);
        }
        adapter = newAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnItemLongClickListener(this);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int preLast;
            private int preFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The top edge of the first visible child in pixels. It is 0 when no rows are laid
                // out, so an empty list still counts as scrolled to the top.
                int topRowVerticalPosition =
                        (lv == null || lv.getChildCount() == 0) ?
                                0 : lv.getChildAt(0).getTop();
                // The pull gesture is allowed only when the list is fully at the top, so it does
                // not steal an upward scroll made in the middle of the list.
                mSwipeLayout.setEnabled((0 == firstVisibleItem) && (topRowVerticalPosition >= 0));

                int lastItem = firstVisibleItem + visibleItemCount;

                // The button shows only while the list scrolls upward past row 10. For example, if
                // the first visible row goes from 16 to 15 the button shows; from 15 to 16 it
                // hides.
                if (showToTopBtn() && firstVisibleItem > 10 && firstVisibleItem < preFirstVisibleItem) {
                    btnGotoTop.setVisibility(View.VISIBLE);
                } else {
                    btnGotoTop.setVisibility(View.INVISIBLE);
                }
                preFirstVisibleItem = firstVisibleItem;

                // lastItem changes only when a new row comes into view, so repeated onScroll calls
                // at the same position start at most one load.
                if (preLast != lastItem) {
                    preLast = lastItem;
                    // totalItemCount includes the footer rows, so this holds when the last row,
                    // usually the footer, is on screen.
                    if (lastItem == totalItemCount) {
                        if (firstVisibleItem > 0) {   // 当第一屏item全部展示完后才可以滚动加载。
                            if (hasMore) {
                                if (loadByPage()) {
                                    tryLoadNextPage(true);
                                }
                            }
                        }
                    }
                }
            }
        });

        btnGotoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps at once when the list is more than 10 rows down; a smooth scroll over that
                // distance would be slow.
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
                // After a non-paged load, or once the end is reached, hasMore is false and a tap
                // does nothing.
                if (hasMore) {
                    tryLoadNextPage(true);
                }
            }
        });
    }

    @Override
    protected void findViews() {
        super.findViews();
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Inflated with no parent; onCreate attaches it to the list.
        footView = this.getLayoutInflater().inflate(R.layout.footer, null);
        footer_tv = (TextView) footView.findViewById(R.id.tv);
        footer_progress = (ProgressBar) footView.findViewById(R.id.progress);
        lv = (ListView) findViewById(android.R.id.list);
        btnGotoTop = (Button) findViewById(R.id.btn_to_top);
    }

    /**
     * Sets the empty text to the loading message and returns the android.R.id.empty container.
     * onCreate uses it only when isNeedShowEmptyView() is true.
     */
    protected View getEmptyView() {
        TextView empty_text1 = (TextView) findViewById(R.id.empty_text);
        empty_text1.setText("正在加载");
        return findViewById(android.R.id.empty);
    }

    /**
     * The second empty text is optional in the layout, hence the null check. Its visibility on
     * success comes from isSecondEmptyTvVisibilityOnSuccess.
     */
    protected void setEmptyViewOnSuccess() {
        TextView tv = (TextView) findViewById(R.id.empty_text);
        tv.setText("没有内容");
        ImageView img = (ImageView) findViewById(R.id.img_null);
        img.setImageResource(R.drawable.img_null);
        TextView emptyTvNext = (TextView) findViewById(R.id.empty_text_next);
        if (emptyTvNext != null) {
            if (isSecondEmptyTvVisibilityOnSuccess())
                emptyTvNext.setVisibility(View.VISIBLE);
            else
                emptyTvNext.setVisibility(View.GONE);
            emptyTvNext.setText("暂时没有相关数据");
        }
    }

    protected void setEmptyViewOnLoading() {
        TextView tv = (TextView) findViewById(R.id.empty_text);
        tv.setText("正在加载...");
        ImageView img = (ImageView) findViewById(R.id.img_null);
        img.setImageResource(R.drawable.wuneirong);
        TextView emptyTvNext = (TextView) findViewById(R.id.empty_text_next);
        if (emptyTvNext != null) {
            emptyTvNext.setVisibility(View.GONE);
            emptyTvNext.setText("暂时没有相关数据");
        }
    }

    /**
     * Hides the second empty text but leaves its text as it was.
     */
    protected void setEmptyViewOnFail() {
        TextView tv = (TextView) findViewById(R.id.empty_text);
        tv.setText("加载失败");
        ImageView img = (ImageView) findViewById(R.id.img_null);
        img.setImageResource(R.drawable.img_null);
        TextView emptyTvNext = (TextView) findViewById(R.id.empty_text_next);
        if (emptyTvNext != null) {
            emptyTvNext.setVisibility(View.GONE);
        }
    }

    /**
     * When true, a page shorter than getPageSize() ends paging. With the default of 10, a page of
     * 7 items sets NO_MORE and a page of 10 sets MORE.
     */
    protected boolean isStrictPageMode() {
        return false;
    }

    protected int getPageSize() {
        return 10;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_with_title_and_list_v4;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Counts resumes so the first one can be told apart from later ones.
        onResumeCounter++;

        if (1 == onResumeCounter) {
            // 只是在第一次相应onResume的时候考虑自动刷新一次。

            if (autoRefreshForFirstResume()) {
                pullToRefresh();
            }
        } else {
            // 从第2次相应onResume的时候开始，默认不再自动刷新
            // 哪个Activity还需要自动刷新，就让这个方法返回true

            if (autoRefreshForSecondAndLaterResume()) {
                pullToRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Setting this to 1 makes onPageLoaded replace the list with the first page instead of
        // adding to it.
        nextPageIndex = 1;
        setEmptyViewOnLoading();
        // A pull replaces any page load still in flight; the older reply is ignored.
        isLoading = false;
        // false because the swipe spinner already shows progress, so the footer does not need to.
        tryLoadNextPage(false);
    }

    /**
     * When false, the whole list comes in one reply. onPageLoaded then always sets NO_MORE, and
     * scrolling to the end never loads more.
     */
    protected boolean loadByPage() {
        return false;
    }

    protected void tryLoadNextPage(boolean showLoadingOnFooter) {
        // Only one request runs at a time. isLoading is cleared only in onSuccess, onFailure and
        // onRefresh, so a call made while loading is dropped, not queued.
        if (isLoading) return;
        // Only scroll and footer-tap loads pass true; onRefresh leaves the footer unchanged.
        if (showLoadingOnFooter) {
            updateFooterStatus(LOADING);
        }
        isLoading = true;
        loadNextPage();
    }

    /**
     * Like onRefresh but started from code. It shows the spinner itself and leaves the empty view
     * text unchanged. setRefreshing is posted so it runs after the current layout pass; a load
     * answered before then, or a next page asked for by then, leaves the spinner off.
     */
    public void pullToRefresh() {
        // Unlike onRefresh, a refresh asked for while a load is running is dropped, not started in
        // its place.
        if (isLoading) return;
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

    /**
     * Uses the spinner as the sign of a first-page refresh. The spinner from pullToRefresh is
     * turned on in a posted runnable, so it can still be off when a quick reply arrives.
     */
    private boolean isRefreshingFirstPage() {
        return mSwipeLayout.isRefreshing();
    }

    // 根据不同的api，得到不同的List。
    private void loadNextPage() {
        String api = api();
        Object p = params();
        Class<?> propsClz = getResponseClz();
        // Each load takes a new number. For example, load A gets 3; a refresh then starts load B,
        // which gets 4. When A's reply arrives it sees 3 != 4 and returns without touching any
        // state.
        final int generation = ++loadGeneration;
        ApiCaller.call(this, api, p, false, false, new ApiCaller.AHandler(this, propsClz, false, null, null) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                if (generation != loadGeneration) return;
                String s = new String(responseBytes);

                // The generation check comes first, so a stale reply returns before this base
                // handling and before the spinner or isLoading is changed.
                super.onSuccess(statusCode, headers, responseBytes);

                mSwipeLayout.setRefreshing(false);
                // Cleared only after super.onSuccess returns, so a new load can start from here
                // on.
                isLoading = false;
                if(isNeedShowEmptyView())setEmptyViewOnSuccess();
            }

            @Override
            protected void onOk(Object response) {
                super.onOk(response);
                // The class from getResponseClz must implement IObjWithList<T_ITEM>, or this cast
                // throws ClassCastException.
                IObjWithList<T_ITEM> rt = (IObjWithList<T_ITEM>) response;
                onPageLoaded(rt.getList());
            }

            @Override
            protected void onErr(ResponseHeader h) {
                super.onErr(h);

                // Puts the footer back to "more" so the user can tap it to try again.
                updateFooterStatus(MORE);
                hasMore = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                if (generation != loadGeneration) return;
                // During a first-page swipe refresh the footer is left as it was; otherwise it
                // goes back to "more" so a tap retries.
                if(!isRefreshingFirstPage())
                {
                    updateFooterStatus(MORE);
                    hasMore = true;
                }

                mSwipeLayout.setRefreshing(false);
                isLoading = false;
                if(isNeedShowEmptyView())setEmptyViewOnFail();
                toast("网络请求失败" + "");
            }

            @Override
            protected void onResponse(IResponse response) {
                onListApiResponse(response);
            }
        });
    }

    // 子类可重写，这里拿到了每次页面request后的response。
    protected void onListApiResponse(IResponse response) {
    }

    protected void onPageLoaded(List<T_ITEM> list) {
        // Footer rules: without paging the footer always goes to NO_MORE. With paging, an empty
        // page means NO_MORE. Strict mode also ends paging on a short page; otherwise any page
        // with items keeps MORE.
        int size = list.size();

        if (loadByPage()) {
            if (list.isEmpty()) {
                updateFooterStatus(NO_MORE);
                hasMore = false;
            } else {
                if (isStrictPageMode()) {
                    if (size < getPageSize()) {
                        updateFooterStatus(NO_MORE);
                        hasMore = false;
                    } else {
                        updateFooterStatus(MORE);
                        hasMore = true;
                    }
                } else {
                    updateFooterStatus(MORE);
                    hasMore = true;
                }
            }
        } else {
            updateFooterStatus(NO_MORE);
            hasMore = false;
        }

        // Runs before nextPageIndex grows, so a first page, whether from refresh or from
        // resetNextPageIndex, replaces the old rows.
        if (isRefreshingFirstPage() || 1 == nextPageIndex) {
            adapter.clear();
        }
        // For example, a first page of 10 items moves the index from 1 to 2, while a later empty
        // page leaves it at 2.
        if(size > 0)nextPageIndex++;
        adapter.addMore(list);
        adapter.notifyDataSetChanged();
    }

    protected int nextPageIndex() {
        return nextPageIndex;
    }

    protected void resetNextPageIndex() {
        nextPageIndex = 1;
    }

    protected abstract String api();

    protected abstract Class<?> getResponseClz();

    protected abstract MyAdapter<T_ITEM> newAdapter();

    protected abstract Object params();

    /**
     * MORE and LOADING make sure the main footer is attached and the second one is removed;
     * NO_MORE does the reverse. The Boolean tags set in onCreate track which footers are attached,
     * and the casts rely on them being set there.
     */
    private void updateFooterStatus(int nextStatus) {
        switch (nextStatus) {
            case MORE:
                if (!((boolean) footView.getTag())) {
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
                if (!((boolean) footView.getTag())) {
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
                if (footView2 != null && !((boolean) footView2.getTag())) {
                    lv.addFooterView(footView2);
                    footView2.setTag(true);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void toast(String msg) {
        // A failure in making or showing the toast is printed and not rethrown, so a failed toast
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
            Toast t = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with RQ_CHANGE_SOMETHING reloads the list; any other result leaves it as
        // it is.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case RQ_CHANGE_SOMETHING:
                    pullToRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps items in an ArrayList; getItemId is the position. clear, addMore and remove do not
     * notify the list, so callers must call notifyDataSetChanged, as onPageLoaded and
     * clearListView do. Subclasses supply getView.
     */
    public static abstract class MyAdapter<T> extends BaseAdapter {
        protected Context context;
        protected List<T> data;
        protected LayoutInflater inflater;

        public MyAdapter(Context ctx) {
            context = ctx;
            data = new ArrayList<T>();
            inflater = LayoutInflater.from(context);
        }

        public void clear() {
            data.clear();
        }

        public void addMore(List<T> more) {
            data.addAll(more);
        }

        /**
         * Removes the first element equal to the argument, if there is one.
         */
        public void remove(T One) {
            data.remove(One);
        }

        /**
         * Returns the backing list itself; changes made through it show in the list only after
         * notifyDataSetChanged.
         */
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
            return position;
        }
    }

    protected void hideDivider() {
        lv.setDividerHeight(0);
    }

    /**
     * Empties the rows but leaves nextPageIndex, hasMore and the footer unchanged.
     */
    protected void clearListView() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    protected boolean showToTopBtn()//是否显示回到顶端按钮
    {
        return true;
    }

    /**
     * Called once, in onCreate.
     */
    protected View getSecondFooter()//若子类返回非空值，则显示这个第二页脚
    {
        return null;
    }

    protected boolean isSecondEmptyTvVisibilityOnSuccess() {
        return true;
    }

    /**
     * When false, no empty view is set and the success and failure empty-state updates are
     * skipped.
     */
    protected boolean isNeedShowEmptyView(){return true;}
}
