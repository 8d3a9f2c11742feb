/*
 * Shows a swipe-refreshable list whose rows come from an API call, with a footer that shows "more"
 * or "loading" and can load the next page. Subclasses supply the endpoint, the request parameters,
 * the response class and an adapter built on MyAdapter. A pull-to-refresh or a resume turns the
 * refresh spinner on and calls loadNextPage. The response reaches onPageLoaded, which replaces the
 * adapter data while the spinner is on and appends otherwise. The isLoading flag keeps one request
 * running at a time, and noMore stops further page loads once a short page or a non-paged load
 * arrives.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public abstract class FragWithList<T> extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Request code for screens started by a subclass; a RESULT_OK reply with it reloads the list
     * through onActivityResult.
     */
    protected static final int RQ_CHANGE_SOMETHING = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so that the next onResume counts as the first and consults
        // autoRefreshForFirstResume.
        onResumeCounter = 0;
        mgr = new AccountMgr(getActivity());
    }

    protected AccountMgr mgr;

    /**
     * The layout must hold views with ids swipe_container, android.R.id.list, empty_text,
     * android.R.id.empty and btn_to_top, since onCreateView looks them up and uses them without
     * null checks.
     */
    protected int getLayout() {
        return R.layout.frag_base2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        // The footer holds the load-more text and progress bar that updateFooterStatus switches
        // between states.
        footView = getLayoutInflater(getArguments()).inflate(R.layout.footer, null);
        TextView tv = (TextView) footView.findViewById(R.id.tv);
        ProgressBar progress = (ProgressBar) footView.findViewById(R.id.progress);
        footer_tv = tv;
        footer_progress = progress;

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        lv = (ListView) view.findViewById(android.R.id.list);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyView = (LinearLayout) view.findViewById(android.R.id.empty);
        btn_to_top = (Button) view.findViewById(R.id.btn_to_top);
        // Until the first response arrives the empty view reads as loading; onSuccess and
        // onFailure replace this text.
        emptyText.setText("正在加载");
        lv.setEmptyView(emptyView);
        // The footer is attached from the start, so it counts in totalItemCount and the scroll
        // listener can tell when it comes into view.
        lv.addFooterView(footView);

        adapter = newAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int preLast;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh stays enabled only while the first row is showing and its top
                // edge is not above the list, so a downward drag in mid-list scrolls instead of
                // refreshing; an empty list counts as being at the top.
                int topRowVerticalPosition = (lv == null || lv.getChildCount() == 0) ? 0 : lv.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);

                int lastItemIdx = firstVisibleItem + visibleItemCount;
                // The back-to-top button appears once the bottom of the visible window passes
                // twice the screenful. For example, with 8 rows visible and firstVisibleItem
                // moving up to 10, 18 >= 16 shows it. Passing 5 screenfuls (40 here) also switches
                // the button to an instant jump.
                if (lastItemIdx >= visibleItemCount * 2) {
                    if (firstVisibleItem > lastFirstVisibleItem) {
                        // 上滑
                        if (lastItemIdx >= visibleItemCount * 5) {
                            // 滚得较远，回顶部时直接跳转
                            moveWithFlash = false;
                        }
                        btn_to_top.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (firstVisibleItem < lastFirstVisibleItem) {
                        // 下滑
                        btn_to_top.setVisibility(View.GONE);
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;

                final int lastItem = lastItemIdx;
                // totalItemCount includes the footer, so this fires when the footer comes into
                // view. preLast stops repeated loads until the footer leaves the view.
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) {
                        preLast = lastItem;
                        if (!noMore) {
                            // Subclasses that are not paged never load on scroll; for them only a
                            // footer tap or a refresh starts a request.
                            boolean autoLoadMore = loadByPage();
                            if (autoLoadMore) {
                                tryLoadNextPage(true);
                            }
                        }
                    }
                } else {
                    preLast = 0;
                }
            }
        });
        btn_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a far scroll the button jumps straight to the top and restores smooth
                // mode; otherwise it scrolls smoothly.
                if (!moveWithFlash) {
                    // 快速大范围移动
                    lv.setSelection(0);
                    moveWithFlash = true;
                } else {
                    // 平时慢慢上滚
                    lv.smoothScrollToPosition(0);
                }
            }
        });
        // Tapping the footer text loads the next page, which also serves as a retry after
        // onFailure has reset the footer to "more".
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!noMore) {
                    tryLoadNextPage(true);
                }
            }
        });
        return view;
    }

    private LinearLayout emptyView;
    protected Button btn_to_top;

    @Override
    public void onResume() {
        super.onResume();
        // The counter tells the first resume after onCreate apart from later ones, so subclasses
        // can choose whether returning to the screen reloads it.
        ++onResumeCounter;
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

    private long onResumeCounter;

    private TextView emptyText;

    public abstract static class MyAdapter<T> extends BaseAdapter {

        protected FragWithList<T> frag;

        protected Context context;

        protected List<T> data;

        protected LayoutInflater inflater;

        /**
         * Margins converted from 10 dp and 120 dp to pixels, for subclasses to use.
         */
        protected int MARGIN_NORMAL;

        protected int MARGIN_OFFSET;

        /**
         * The fragment must already be attached, since getActivity supplies the context for the
         * inflater and the dp conversions.
         */
        public MyAdapter(FragWithList<T> f) {
            frag = f;
            context = frag.getActivity();
            data = new ArrayList<>();
            inflater = LayoutInflater.from(context);
            MARGIN_NORMAL = Utils.dpToPx(context, 10);
            MARGIN_OFFSET = Utils.dpToPx(context, 120);
        }

        /**
         * clear, addMore and remove do not notify the list; callers must call notifyDataSetChanged
         * afterwards, as onPageLoaded does.
         */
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
            // Row ids are positions, so they shift when rows are removed or the data is replaced.
            return position;
        }

    }

    protected String getEmptyText() {
        return "没有内容";
    }

    /**
     * Subclasses return true to load in pages of 10. This enables scroll-triggered loads and the
     * short-page end check in onPageLoaded.
     */
    protected boolean loadByPage() {
        // 默认一次性加载，不分页
        return false;
    }

    /**
     * Appends a page. Unlike pullToRefresh it leaves the spinner off, so isRefreshingFirstPage is
     * false and the response is added after the current rows. A call made while a request is
     * running does nothing.
     */
    private void tryLoadNextPage(boolean showLoadingOnFooter) {
        if (!isLoading) {
            emptyText.setText("正在加载");
            if (showLoadingOnFooter) {
                updateFooterStatus(LOADING);
            }
            isLoading = true;
            loadNextPage();
        }
    }

    /**
     * Turning the spinner on is what marks this load as a first-page reload. It makes
     * nextPageIndex return 1 and makes onPageLoaded clear the old rows.
     */
    public void pullToRefresh() {
        if (!isLoading) {
            mSwipeLayout.setRefreshing(true);
            isLoading = true;
            loadNextPage();
        }
    }

    protected boolean autoRefreshForFirstResume() {
        return true;
    }

    protected boolean autoRefreshForSecondAndLaterResume() {
        return true;
    }

    /**
     * The spinner state doubles as the first-page flag; nothing else records which kind of load is
     * running.
     */
    private boolean isRefreshingFirstPage() {
        return mSwipeLayout.isRefreshing();
    }

    private void loadNextPage() {
        final String api = api();
        JSONObject jo = params();
        Class<?> clz = getItemClz();
        ApiCaller.call(getActivity(), api, jo, new ApiCaller.AHandler(getActivity(), false, clz, false, null, null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                // The spinner is cleared only after super.onSuccess. Any onOk call made during it
                // still sees the refresh as running, so it replaces the rows rather than
                // appending.
                super.onSuccess(statusCode, headers, responseBody);
                mSwipeLayout.setRefreshing(false);
                FragWithList.this.isLoading = false;
                emptyText.setText(getEmptyText());
            }

            @Override
            protected void onOk(IResponse bean) {
                super.onOk(bean);
                // The cast requires the class returned by getItemClz to implement
                // IResponseWithList.
                IResponseWithList data = (IResponseWithList) bean;
                onPageLoaded(data);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mSwipeLayout.setRefreshing(false);
                isLoading = false;
                emptyText.setText("加载失败");
                // The footer returns to "more" so the user can tap it to retry.
                updateFooterStatus(MORE);
                toast("网络请求失败" + "");
            }
        });
    }


    protected abstract JSONObject params();

    protected abstract MyAdapter<T> newAdapter();

    protected abstract String api();

    protected abstract Class<?> getItemClz();


    protected void onPageLoaded(IResponseWithList data) {
        if (loadByPage()) {
            // A page shorter than 10 rows ends paging. For example, 7 rows removes the footer and
            // sets noMore, while 10 rows keeps the footer. A response that is not ok leaves the
            // footer at "more", so a retry stays possible.
            if (data.ok() && data.size() < 10) {
                updateFooterStatus(NO_MORE);
                noMore = true;
            } else {
                updateFooterStatus(MORE);
                noMore = false;
            }
        } else {
            // 一次性全部加载
            updateFooterStatus(NO_MORE);
            noMore = true;
        }

        // This check runs before onSuccess clears the spinner. A refresh replaces the rows, while
        // a footer load appends to them.
        if (isRefreshingFirstPage()) {
            adapter.clear();
        }
        adapter.addMore(((List) data.data()));

        adapter.notifyDataSetChanged();
    }


    protected int nextPageIndex() {
        // Assumes full pages of 10. With 20 rows loaded the next page is 20/10+1 = 3; 25 rows also
        // gives 3, because integer division drops the remainder.
        return isRefreshingFirstPage() ? 1 : (adapter.getCount() / 10 + 1);
    }

    /**
     * Final fields with constant values, so they can serve as case labels in updateFooterStatus.
     */
    protected final int MORE = 0;
    protected final int LOADING = 1;
    protected final int NO_MORE = 2;
    /**
     * Set by onPageLoaded. True blocks scroll and footer-tap loads, while a pull-to-refresh still
     * runs.
     */
    private boolean noMore = false;

    /**
     * True from the start of a request until onSuccess or onFailure; tryLoadNextPage and
     * pullToRefresh do nothing while it is set.
     */
    private boolean isLoading = false;

    protected ListView lv;
    private View footView;

    private TextView footer_tv;
    private ProgressBar footer_progress;

    protected MyAdapter<T> adapter;

    protected int lastFirstVisibleItem = 0;

    protected int maxVisibleItemCount = 0;

    /**
     * True means the back-to-top button scrolls smoothly. The scroll listener sets it false after
     * a far scroll, so the next tap jumps.
     */
    protected boolean moveWithFlash = true;

    private void updateFooterStatus(int status) {
        switch (status) {
            case MORE:
                // NO_MORE may have removed the footer, so it is put back before use.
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
                // Removing the footer hides the load-more text, so it cannot be tapped until a
                // later status of "more" or "loading" adds it back.
                if (lv.getFooterViewsCount() > 0) {
                    lv.removeFooterView(footView);
                }
                break;
        }
    }

    private SwipeRefreshLayout mSwipeLayout;


    @Override
    public void onRefresh() {
        if (isLoading) {
            // A page request is still running, so this pull is dropped and the spinner cleared.
            mSwipeLayout.setRefreshing(false);
        }
        // SwipeRefreshLayout shows its spinner before calling onRefresh, so this call loads the
        // first page and replaces the rows.
        tryLoadNextPage(false);
    }

    /**
     * Errors while showing the toast are printed and swallowed rather than thrown.
     */
    protected void toast(String text) {
        try {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void toastCenter(String text) {
        try {
            Toast t = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to RQ_CHANGE_SOMETHING reloads the list; other codes are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case RQ_CHANGE_SOMETHING:
                    pullToRefresh();
                    break;
            }
        }
    }
}
