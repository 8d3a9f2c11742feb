/*
 * Base list screen that joins a pull-to-refresh layout, a ListView with a footer row and an
 * adapter supplied by the subclass, and fetches pages from the API the subclass names. A refresh
 * from a pull, onResume or a RESULT_OK for RQ_CHANGE_SOMETHING resets nextPageIndex to 1 and calls
 * loadNextPage. Scrolling to the bottom or tapping the footer asks for the next page through
 * tryLoadNextPage. The isLoading flag is checked before each request and cleared by the handler's
 * onSuccess or onFailure, or when checkNetIsOk finds no network. onPageLoaded clears rows for a
 * first page, appends the new ones, and sets hasMore and the footer from loadByPage,
 * isStrictPageMode and getPageSize.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talnenix.kxtxmember.base.RootFragment;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 带列表视图的Fragment
 */
public abstract class FragWithList<T_ITEM> extends RootFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Request code for child screens; a RESULT_OK with this code makes onActivityResult call
     * pullToRefresh.
     */
    protected static final int RQ_CHANGE_SOMETHING = 1;


    protected View view;
    protected Button btnGotoTop;


    /**
     * Footer states for updateFooterStatus: MORE shows the "更多" text, LOADING shows the progress
     * bar, and NO_MORE removes the footer row.
     */
    protected final int MORE = 0;
    protected final int LOADING = 1;
    protected final int NO_MORE = 2;
    private SwipeRefreshLayout mSwipeLayout;
    protected ListView lv;
    private View footView;
    private TextView footer_tv;
    private ProgressBar footer_progress;
    /**
     * Gates loads from scrolling and from footer taps; set false only in onPageLoaded, and set
     * back to true by the error, failure and no-network paths.
     */
    private boolean hasMore = true;
    /**
     * True while a request is out; tryLoadNextPage and pullToRefresh do nothing while it is set,
     * so the swipe, scroll and footer paths do not stack requests.
     */
    protected boolean isLoading = false;
    /**
     * 下一个需要加载的页码,初始值分两种情况决定：1，下拉刷新；2，点击加载更多页面
     */
    private int nextPageIndex = 1;
    /**
     * When false, onResume skips firstRefresh, so the list is not reloaded on resume.
     */
    protected boolean loadMode = true;
    /**
     * Bottom row count that last triggered a page load from scrolling; reset when rows are
     * replaced.
     */
    private int preLast;
    protected MyAdapter<T_ITEM> adapter;
    /**
     * Set on every loadNextPage call, even when there is no network and no request is sent.
     */
    public boolean hadLoad;


    protected AccountMgr mgr;

    public FragWithList() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset here so that the first onResume after creation counts as the first one in
        // firstRefresh.
        onResumeCounter = 0;
        mgr = new AccountMgr(getActivity());
    }

    protected int getLayout() {
        return R.layout.frag_base2;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(getLayout(), container, false);


        mSwipeLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_container);


        // Inflated with no parent so it can be added to and removed from the list as a footer by
        // updateFooterStatus.
        footView = getLayoutInflater(getArguments()).inflate(R.layout.footer, null);


        TextView tv = (TextView) footView.findViewById(R.id.tv);
        ProgressBar pb = (ProgressBar) footView.findViewById(R.id.progress);


        footer_tv = tv;
        footer_progress = pb;


        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        lv = (ListView) view.findViewById(android.R.id.list);
        btnGotoTop = (Button) view.findViewById(R.id.btn_to_top);
        lv.setEmptyView(getEmptyView());
        // The footer is added before setAdapter below, as older Android versions require footers
        // to be added before the adapter is set.
        lv.addFooterView(footView);

        adapter = newAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnItemLongClickListener(this);


        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int preFirstVisibleItem = 0;
            private int lastTopRowVerticalPosition = 0;

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Top edge of the first visible child; it is negative once that row is partly
                // scrolled off the top, and 0 when there are no children.
                int topRowVerticalPosition = (lv == null || lv
                        .getChildCount() == 0) ? 0 : lv.getChildAt(0)
                        .getTop();
                // Pull-to-refresh is enabled only at the very top of the list, so the pull gesture
                // does not take over an upward scroll in the middle of the list.
                mSwipeLayout
                        .setEnabled(firstVisibleItem == 0
                                && topRowVerticalPosition >= 0);


                int lastItem = firstVisibleItem + visibleItemCount;


                // The to-top button shows when more than two screens of rows are above the view
                // and the user is moving up. Example: visibleItemCount 5 and firstVisibleItem 12
                // is shown only if the first index dropped or the same row moved down.
                if (showToTopBtn()
                        && (firstVisibleItem > (visibleItemCount * 2))
                        && ((firstVisibleItem < preFirstVisibleItem) || (firstVisibleItem == preFirstVisibleItem && lastTopRowVerticalPosition <= topRowVerticalPosition))) {
                    btnGotoTop.setVisibility(View.VISIBLE);
                } else {
                    btnGotoTop.setVisibility(View.INVISIBLE);
                }

                preFirstVisibleItem = firstVisibleItem;
                lastTopRowVerticalPosition = topRowVerticalPosition;


                // Paging by scroll runs only when the top row is partly scrolled off; with its
                // edge at or below 0 the list has not scrolled, and the footer tap is the way to
                // load.
                if (lastTopRowVerticalPosition >= 0) {
                    return;
                }

                // totalItemCount includes the footer row. Example: 10 rows plus the footer give
                // 11; reaching lastItem 11 stores preLast 11, so more scroll events at the same
                // bottom do not reload until the count changes.
                if (totalItemCount > 1) {
                    if (lastItem == totalItemCount && preLast != lastItem) {
                        preLast = lastItem;

                        if (hasMore) {
                            /**
                             * to load next page
                             */
                            if (loadByPage()) {
                                tryLoadNextPage(true);
                            }

                        }
                    }
                }


            }

        });


        btnGotoTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Beyond row 10 the list jumps to the top; closer than that it scrolls smoothly.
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
                // Unlike the scroll path, a footer tap loads whether or not loadByPage is true,
                // and it puts the footer into LOADING.
                if (hasMore) {
                    /**
                     * to load next page
                     */
                    tryLoadNextPage(true);
                }
            }
        });


        // Hook for subclasses, called after the views, adapter and listeners are all set up.
        onCreateViewAfter();


        return view;
    }

    public void onCreateViewAfter() {

    }


    /**
     * Called from onCreateView, so view is already inflated; it sets the loading text and returns
     * the container used as the list's empty view.
     */
    protected View getEmptyView() {
        TextView empty_txt = (TextView) view
                .findViewById(R.id.empty_text);
        empty_txt.setText("正在加载");
        return view.findViewById(android.R.id.empty);
    }


    /**
     * Set after every successful response; the empty view shows it only while the adapter has no
     * rows.
     */
    protected void setEmptyViewOnSuccess() {
        TextView empty_txt = (TextView) view
                .findViewById(R.id.empty_text);
        empty_txt.setText("没有内容");
        ImageView iv_empty = (ImageView) view
                .findViewById(R.id.img_null);
        iv_empty.setImageResource(R.drawable.img_null);
        TextView empty_txt_next = (TextView) view
                .findViewById(R.id.empty_text_next);
        if (empty_txt_next != null) {
            empty_txt_next.setVisibility(View.VISIBLE);
            empty_txt_next.setText("暂时没有相关数据");
        }
    }

    /**
     * Used by onRefresh before a load; the second text line is hidden.
     */
    protected void setEmptyViewOnLoading() {
        TextView empty_txt = (TextView) view
                .findViewById(R.id.empty_text);
        empty_txt.setText("正在加载...");
        ImageView iv_empty = (ImageView) view
                .findViewById(R.id.img_null);
        iv_empty.setImageResource(R.drawable.wuneirong);

        TextView empty_txt_next = (TextView) view
                .findViewById(R.id.empty_text_next);
        if (empty_txt_next != null) {
            empty_txt_next.setVisibility(View.GONE);
            empty_txt_next.setText("暂时没有相关数据");
        }

    }

    /**
     * Used by onFailure and by checkNetIsOk when there is no network.
     */
    protected void setEmptyViewOnFail() {
        TextView empty_txt = (TextView) view
                .findViewById(R.id.empty_text);
        empty_txt.setText("加载失败");
        ImageView iv_empty = (ImageView) view
                .findViewById(R.id.img_null);
        iv_empty.setImageResource(R.drawable.img_null);
        TextView empty_txt_next = (TextView) view
                .findViewById(R.id.empty_text_next);
        if (empty_txt_next != null) {
            empty_txt_next.setVisibility(View.GONE);
        }
    }

    protected abstract String api();

    protected abstract Object params();

    protected abstract Class<?> getResponseClz();

    protected abstract MyAdapter<T_ITEM> newAdapter();


    /**
     * With the default false, onPageLoaded treats each response as the last page and removes the
     * footer, and scrolling never loads more.
     */
    protected boolean loadByPage() {
        return false;
    }

    /**
     * 如果loadByPage==true,是否开启严格分页模式 <br/>
     * 严格分页模式： 当此次加载到数据量为零，或数据量小于一页时，隐藏footer，并取消下次翻页。
     */
    protected boolean isStrictPageMode() {
        return false;
    }

    /**
     * Read only by onPageLoaded in strict page mode, to spot a short final page.
     */
    protected int getPageSize() {
        return 10;
    }


    /**
     * Counts firstRefresh calls; since firstRefresh is public, calls from outside onResume count
     * too.
     */
    private long onResumeCounter;


    @Override
    public void onResume() {
        super.onResume();
        if (loadMode) {
            // 恢复时按需刷新内容
            firstRefresh();
        }
    }


    /**
     * Example: the first call makes the counter 1 and asks autoRefreshForFirstResume; every later
     * call asks autoRefreshForSecondAndLaterResume.
     */
    public void firstRefresh() {
        onResumeCounter++;

        if (1 == onResumeCounter) {
            if (autoRefreshForFirstResume()) {
                pullToRefresh();
            }
        } else {
            if (autoRefreshForSecondAndLaterResume()) {
                pullToRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Entered from the swipe gesture; the spinner is already shown, so the footer is not
        // switched to LOADING.
        nextPageIndex = 1;

        setEmptyViewOnLoading();
        tryLoadNextPage(false);
    }


    /**
     * The flag is set before loadNextPage, so a callback that arrives during the call sees a load
     * in progress.
     */
    private void tryLoadNextPage(boolean showLoadingOnFooter) {
        if (!isLoading) {
            if (showLoadingOnFooter) {
                updateFooterStatus(LOADING);
            }
            isLoading = true;
            loadNextPage();
        }
    }

    public void pullToRefresh() {

        if (!isLoading) {
            // Posted to the view's queue, so the spinner is set on a later pass while the request
            // below starts at once; a load answered before then, or a next page asked for by
            // then, leaves it off.
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {

                    if (isLoading && checkNetIsOk() && nextPageIndex == 1) {

                        mSwipeLayout.setRefreshing(true);
                    }

                }
            });

            // Reset before loadNextPage so onPageLoaded treats the reply as a first page and
            // clears old rows.
            nextPageIndex = 1;
            isLoading = true;

            loadNextPage();

        }
    }


    /**
     * 在首次恢复时自动下拉刷新
     */
    protected boolean autoRefreshForFirstResume() {
        return true;
    }

    /**
     * 在第二次及以后次恢复时自动下拉刷新
     */
    protected boolean autoRefreshForSecondAndLaterResume() {
        return true;
    }


    /**
     * The spinner state serves as the first-page signal for onPageLoaded, onFailure and
     * checkNetIsOk.
     */
    private boolean isRefreshingFirstPage() {
        return mSwipeLayout.isRefreshing();
    }


    private void loadNextPage() {
        hadLoad = true;

        String api = api();
        Object params = params();
        final Class<?> clz = getResponseClz();

        ApiCaller.AHandler handler;


        // With no network checkNetIsOk has already reset isLoading, the spinner and the empty
        // view, and no request is sent.
        if (checkNetIsOk()) {

            handler = new ApiCaller.AHandler(getActivity(), clz, false, null, null) {

                @Override
                protected void onResponse(IResponse rsp) {
                    // Passes the raw response to a subclass hook before the list is unwrapped.
                    onListApiResponse(rsp);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    // Stops the spinner and clears isLoading; the empty view changes to the
                    // no-content state.
                    mSwipeLayout.setRefreshing(false);
                    isLoading = false;
                    setEmptyViewOnSuccess();
                }

                @Override
                protected void onOk(Object data) {
                    super.onOk(data);
                    try {
                        // If the cast fails, data is used directly when it is a List. Any other
                        // type, or an exception thrown by onPageLoaded, resets the footer to 更多
                        // so the load can be retried.
                        IObjWithList<T_ITEM> obj = (IObjWithList<T_ITEM>) data;// 如果此处泛型转换失败，则说明通过getResponseClz()方法获得的实际类不具备IObjWithList接口
                        onPageLoaded(obj.getList());

                    } catch (Exception e) {
                        if (data instanceof List) {
                            onPageLoaded((List<T_ITEM>) data);
                        } else {
                            updateFooterStatus(MORE);
                            hasMore = true;
                            toast("加载失败");
                        }
                    }
                }

                @Override
                protected void onErr(ResponseHeader header) {
                    super.onErr(header);
                    // Moves the footer back to MORE so the page can be asked for again; this
                    // override itself does not clear isLoading or the spinner.
                    updateFooterStatus(MORE);
                    hasMore = true;
                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    try {
                        // While the spinner shows a first-page load, the footer is left as it was.
                        if (!isRefreshingFirstPage()) {
                            updateFooterStatus(MORE);
                            hasMore = true;
                        }
                        mSwipeLayout.setRefreshing(false);
                        isLoading = false;
                        setEmptyViewOnFail();

                        toast("网络请求失败" + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };

            ApiCaller.call(getActivity(), api, params, false, false, handler);
        }

    }


    /**
     * 检查网络是否OK
     */
    private boolean checkNetIsOk() {
        boolean ok = false;
        // Besides answering, a failed check resets isLoading, the spinner, the footer and the
        // empty view, and shows a toast.
        if (!isNetworkAvailable(getActivity())) {
            if (!isRefreshingFirstPage()) {
                updateFooterStatus(MORE);
                hasMore = true;
            }
            mSwipeLayout.setRefreshing(false);
            isLoading = false;
            setEmptyViewOnFail();

            ToastUtil.show(getActivity(), "请检查网络是否正常！");

        } else {
            ok = true;
        }
        return ok;
    }


    protected void onListApiResponse(IResponse rsp) {

    }


    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as unavailable.
        return networkInfo != null ? networkInfo.isAvailable() : false;
    }


    protected void onPageLoaded(List<T_ITEM> data) {

        // Example in strict mode with page size 10: 7 rows give NO_MORE and stop paging, 10 rows
        // give MORE. An empty page always stops paging.
        if (loadByPage()) {
            if (data.isEmpty()) {
                updateFooterStatus(NO_MORE);
                hasMore = false;
            } else {
                if (isStrictPageMode() && data.size() < getPageSize()) {
                    updateFooterStatus(NO_MORE);
                    hasMore = false;
                } else {
                    updateFooterStatus(MORE);

                    hasMore = true;
                }
            }

        } else {
            updateFooterStatus(NO_MORE);
            hasMore = false;
        }

        // A first page replaces the rows; preLast is reset so the next bottom scroll can trigger a
        // load again.
        if (isRefreshingFirstPage() || nextPageIndex == 1) {
            adapter.clear();
            preLast = 0;

        }

        // An empty page does not move the index. Example: page 1 returning 10 rows sets the next
        // index to 2.
        if (data.size() > 0) {
            nextPageIndex++;
        }

        adapter.addMore(data);
        adapter.notifyDataSetChanged();

    }

    /**
     * Lets subclasses put the page number into params().
     */
    protected int nextPageIndex() {
        return nextPageIndex;
    }

    /**
     * Any footer counted by getFooterViewsCount stops footView from being added again; NO_MORE
     * removes it only if a footer is present.
     */
    private void updateFooterStatus(int status) {
        switch (status) {

            case MORE:
                if (lv.getFooterViewsCount() == 0) {
                    lv.addFooterView(footView);
                }
                footer_tv.setText("更多");
                footer_progress.setVisibility(View.GONE);
                break;

            case LOADING:
                if (lv.getFooterViewsCount() == 0) {
                    lv.addFooterView(footView);
                }
                footer_tv.setText("正在加载");
                footer_progress.setVisibility(View.VISIBLE);
                break;

            case NO_MORE:
                if (lv.getFooterViewsCount() > 0) {
                    lv.removeFooterView(footView);
                }
                break;

            default:
                break;
        }
    }


    protected void toast(String content) {

        try {
            // Any exception from building or showing the toast is printed and swallowed.
            Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, and other request codes, are ignored.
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


    protected boolean showToTopBtn() {
        return true;
    }


    /**
     * Holds the rows for the list; subclasses supply getView. Row ids equal positions, and the
     * margins are pixel values for 10dp and 120dp for subclasses to use.
     */
    public static abstract class MyAdapter<T> extends BaseAdapter {
        protected FragWithList frag;
        protected Context context;
        protected List<T> data;
        protected LayoutInflater inflater;
        protected int MARGIN_NORMAL;
        protected int MARGIN_OFFSET;

        public MyAdapter(FragWithList fragment) {
            super();
            this.frag = fragment;
            // The context comes from the fragment at construction, so the adapter has to be built
            // while the fragment is attached, as in onCreateView.
            this.context = frag.getActivity();
            this.data = new ArrayList<T>();
            inflater = LayoutInflater.from(context);
            MARGIN_NORMAL = Utils.dpToPx(context, 10);
            MARGIN_OFFSET = Utils.dpToPx(context, 120);
        }

        /**
         * 清空所有数据
         */

        public void clear() {
            // Neither clear, addMore nor remove notifies the list; the caller must call
            // notifyDataSetChanged, as onPageLoaded does.
            data.clear();
        }


        /**
         * 添加更多数据
         */

        public void addMore(List<T> more) {
            data.addAll(more);
        }

        /**
         * 删除单条数据
         */
        public void remove(T one) {
            // Removes the first element equal to one; nothing changes if it is absent.
            data.remove(one);
        }

        /**
         * 返回所有数据的列表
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
            // Ids are positions, so they change when rows are removed or replaced.
            return position;
        }

    }

}
