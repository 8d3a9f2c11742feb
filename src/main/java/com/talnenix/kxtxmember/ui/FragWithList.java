/*
 * Base class for fragments that show a server-backed list with pull-to-refresh, a footer for
 * further pages and a back-to-top button. Subclasses supply api, params, parseResponse and
 * newAdapter; loadNextPage posts the request, onResponse decrypts and parses the reply, and
 * onPageLoaded appends the rows to the adapter. Swipes, resumes, a returning activity result,
 * footer taps and reaching the list end start loads through pullToRefresh or tryLoadNextPage,
 * which check and set isLoading so those loads do not overlap. A showing swipe spinner marks a
 * first-page reload.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public abstract class FragWithList<T> extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Footer states passed to updateFooterStatus, whose switch matches them as 0, 1 and 2: 更多 with
     * no progress, 正在加载 with progress, and footer removed.
     */
    protected final int MORE = 0;

    protected final int LOADING = 1;

    protected final int NO_MORE = 2;

    /**
     * Request code that, when the started activity returns RESULT_OK, makes onActivityResult
     * reload the list.
     */
    protected static final int RQ_CHANGE_SOMETHING = 1;

    private LinearLayout emptyView;

    private TextView emptyText;

    private View footView;

    private TextView footer_tv;

    private ProgressBar footer_progress;

    /**
     * Set by onPageLoaded once the last page has arrived; while true, neither reaching the list
     * end nor tapping the footer loads more.
     */
    private boolean noMore = false;

    private boolean isLoading = false;

    protected ListView lv;

    public AccountMgr mgr;

    public MyAdapter<T> adapter;

    private static final String TXT_LOADING = "正在加载";

    private static final String TXT_NO_DATA = "没有数据";

    private static final String TXT_FAILED = "加载失败";

    protected Button btn_to_top;

    protected abstract boolean isZtcApi();

    public String Url_Demo = "";

    protected int lastFirstVisibleItem = 0;

    protected int maxVisibleItemCount = 0;

    /**
     * Cleared once the last visible position reaches five times the visible row count, so
     * back-to-top jumps instead of animating; the jump sets it back.
     */
    protected boolean moveWithFlash = true;

    private long onResumeCounter;

    private SwipeRefreshLayout mSwipeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onResumeCounter = 0;

        mgr = new AccountMgr(this.getActivity());
    }

    protected int getLayout() {
        return R.layout.frag_base2;
    }

    protected String getEmptyText() {
        return "没有内容";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        // The footer is kept in fields so updateFooterStatus can change its text and progress and
        // add or remove it.
        View view1 = getLayoutInflater(getArguments()).inflate(R.layout.footer, null);
        TextView tv = (TextView) view1.findViewById(R.id.tv);
        ProgressBar progress = (ProgressBar) view1.findViewById(R.id.progress);

        this.footView = view1;
        this.footer_tv = tv;
        this.footer_progress = progress;

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        lv = (ListView) view.findViewById(android.R.id.list);

        changeLv(lv);

        emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyView = (LinearLayout) view.findViewById(android.R.id.empty);
        btn_to_top = (Button) view.findViewById(R.id.btn_to_top);

        emptyText.setText(TXT_LOADING);
        lv.setEmptyView(emptyView);

        // Added before setAdapter, which older Android versions require for footer views.
        lv.addFooterView(footView);

        adapter = newAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int preLast;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swiping is enabled only at the very top: the first row must be item 0 and its
                // top not scrolled above the list, so position 0 with a top of -30 disables it.
                int topRowVerticalPosition =
                        (lv == null || lv.getChildCount() == 0) ? 0 : lv.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);

                // lastItem is one past the last visible position. With 8 visible rows, scrolling
                // down to first position 9 gives 17, at least 16, so back-to-top appears;
                // scrolling up below 16 hides it.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem >= visibleItemCount*2 && firstVisibleItem > lastFirstVisibleItem) {

                    if(lastItem >= visibleItemCount*5)
                    {
                        moveWithFlash = false;
                    }

                    btn_to_top.setVisibility(View.VISIBLE);
                }
                else if (lastItem < visibleItemCount*2 && firstVisibleItem < lastFirstVisibleItem) {
                    btn_to_top.setVisibility(View.GONE);
                }

                lastFirstVisibleItem = firstVisibleItem;

                // totalItemCount includes the footer, so this fires when the footer row comes into
                // view. preLast makes it fire once per arrival at the end, and only paged lists
                // load here.
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) { //to avoid multiple calls for last item
                        preLast = lastItem;
                        if (!noMore) {
                            if (loadByPage()) {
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

                // Far from the top setSelection jumps at once; otherwise the list scrolls
                // smoothly.
                if (!moveWithFlash) {
                    lv.setSelection(0);
                    moveWithFlash = true;
                } else {
                    lv.smoothScrollToPosition(0);
                }

            }
        });

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the footer text loads the next page with the footer showing its loading
                // state.
                if (!noMore) {
                    tryLoadNextPage(true);
                }
            }
        });

        return view;
    }

    protected void changeLv(ListView lv) {
        lv.setSelector(R.color.touming);
        lv.setDivider(null);
        lv.setDividerHeight(0);
        lv.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both hooks default to true, so each resume, including the first after the view is
        // created, reloads the first page unless a load is already running.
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

    @Override
    public void onRefresh() {
        // A swipe while a request is running only hides the spinner; no second request is sent.
        if (isLoading) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        // The spinner from the gesture is already on, so this load is treated as the first page;
        // the footer keeps its state.
        tryLoadNextPage(false);
    }

    /**
     * 基础框架层区域
     */

    protected boolean loadByPage() {
        // Default is one unpaged request: onPageLoaded removes the footer and sets noMore
        // afterwards, and the end-of-list trigger stays off.
        return false;
    }

    private void onErr(String err) {
        // 加载失败了，接口没正常返回。
        if (null == getActivity()) {
            // Skipped when the fragment has no activity, as when a reply arrives after it was
            // detached.
            return;
        }
        Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
    }

    protected void onResponse(String json) {
        try {
            // A body that starts with { is taken as plain JSON; anything else is decrypted first.
            if (!json.trim().startsWith("{")) {
                json = EncryptionUtil.descrypt(json);
            }

            Log.i("FragWithList", json);
            IResponseWithList r = parseResponse(json);
            // A reply that is not ok leaves the list and footer as they were, with the empty text
            // already set to 没有数据 by onSuccess.
            if (r.ok()) {
                onPageLoaded(r);
            }
        } catch (Exception e) {
            // Decrypt, parse or onPageLoaded failures land here; the footer goes back to 更多 so it
            // can be tapped again, and the finally block still runs after the return.
            emptyText.setText(TXT_FAILED);
            updateFooterStatus(MORE);
            onErr(TXT_FAILED);
            return;
        } finally {
            // The spinner is turned off only after onPageLoaded has read it to decide whether to
            // clear the old rows.
            mSwipeLayout.setRefreshing(false);
            isLoading = false;
        }
    }

    private void tryLoadNextPage(boolean showLoadingOnFooter) {
        if (!isLoading) {
            emptyText.setText(TXT_LOADING);
            if (showLoadingOnFooter) {
                updateFooterStatus(LOADING);
            }

            // Set before the request so repeated scroll callbacks and taps during it do nothing.
            isLoading = true;
            loadNextPage();
        }
    }

    public void pullToRefresh() {
        // 只在未刷新列表时，主动刷新列表
        if (!isLoading) {
            // Turning the spinner on marks the coming reply as the first page for onPageLoaded and
            // nextPageIndex.
            mSwipeLayout.setRefreshing(true);
            isLoading = true;
            emptyText.setText(TXT_LOADING);
            loadNextPage();
        }
    }

    protected boolean autoRefreshForFirstResume() {
        return true;
    }

    protected boolean autoRefreshForSecondAndLaterResume() {
        return true;
    }

    protected boolean needDecrypt() {
        return true;
    }

    /**
     * 是否正在刷新第一页
     */
    private boolean isRefreshingFirstPage() {
        return mSwipeLayout.isRefreshing();
    }

    /**
     * 加载下一页值
     */
    protected void loadNextPage() {
        AsyncHttpClient client = new AsyncHttpClient();
        String api = api();
        String url = (isZtcApi() ? new HttpConstant().getZtcAddr() : new HttpConstant().getAppSvrAddr()) + api;
        RequestParams params = params();
        if (api.equals("/myTask/getTaskOrders") ||
                api.equals("/myTask/carrierTasks") || api.equals("/myTask/getTaskHis") || api.equals("order/vehiclefull/queryNewTask") ||
                api.equals("order/vehiclefull/queryCarriageTask") || api.equals("order/vehiclefull/querySignTask") ) {
            // These task queries get a 60000 ms timeout; other calls keep the client's default.
            client.setTimeout(60000);
        }

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                // Set before parsing so an ok reply with no rows leaves 没有数据; onResponse replaces
                // it on failure.
                emptyText.setText(TXT_NO_DATA);
                onResponse(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                mSwipeLayout.setRefreshing(false);
                isLoading = false;
                emptyText.setText(TXT_FAILED);
                updateFooterStatus(MORE);
                toast("网络请求失败" + "");
            }
        });
    }

    protected void onPageLoaded(IResponseWithList response) {
        if (loadByPage()) {
            // 加载好了，10行数据，就可以准备下一次加载了
            if (response.ok() && response.size() < 10) {
                updateFooterStatus(NO_MORE); //NO_MORE
                noMore = true;
            } else {
                updateFooterStatus(MORE); //MORE
                noMore = false;
            }
        } else {
            // 不分页，无限数据
            updateFooterStatus(NO_MORE);
            noMore = true;
        }

        if (isRefreshingFirstPage()) {
            // 刷新第一页时，要把上一页面的数据清理了
            adapter.clear();
        }

        // data() must return a List of T; the cast is unchecked. A null list makes addAll throw,
        // which onResponse reports as a failure.
        adapter.addMore((List<T>) response.data());
        adapter.notifyDataSetChanged();
    }

    protected int nextPageIndex() {
        // Pages are counted from 1. While not refreshing, 20 loaded rows give page 3; 25 rows also
        // give 3.
        return isRefreshingFirstPage() ? 1 : adapter.getCount() / 10 + 1;
    }

    private void setEmptyViewText(String text) {
        TextView tv = (TextView) lv.getEmptyView();
        if (null != tv) {
            tv.setText(text);
        }
    }

    private void updateFooterStatus(int status) {
        switch (status) {
            case 0:
                // The footer is re-added only if none is present, since NO_MORE removes it.
                if (lv.getFooterViewsCount() == 0) {
                    lv.addFooterView(footView);
                }
                footer_tv.setText("更多");
                footer_progress.setVisibility(View.GONE);
                break;
            case 1:
                if (lv.getFooterViewsCount() == 0) {
                    lv.addFooterView(footView);
                }
                footer_tv.setText("正在加载");
                footer_progress.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (lv.getFooterViewsCount() > 0) {
                    lv.removeFooterView(footView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 子类需要实现的
     */

    protected abstract String api();

    protected abstract RequestParams params();

    protected abstract IResponseWithList parseResponse(String json);

    protected abstract MyAdapter<T> newAdapter();

    /**
     * 自己用的
     */
    public void callApi(String api, String paramForDebug, RequestParams params, AHandler handler) {
        // Uses the same address choice as loadNextPage but none of its state: no isLoading,
        // spinner, decryption or adapter update; the handler gets the raw reply.
        AsyncHttpClient client = new AsyncHttpClient();
        String url = (isZtcApi() ? new HttpConstant().getZtcAddr() : new HttpConstant().getAppSvrAddr()) + api;
        client.post(url, params, handler);
    }

    public void toast(String text) {
        // Errors, such as a null activity after the fragment is detached, are printed instead of
        // thrown.
        try {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for RQ_CHANGE_SOMETHING reloads, through pullToRefresh so a running load
        // is not doubled.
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
     * Adapter base holding the rows in data; subclasses supply getView, and getItemId returns the
     * position.
     */
    public static abstract class MyAdapter<T> extends BaseAdapter {

        protected LayoutInflater inflater;

        protected FragWithList<T> frag;

        protected Context context;

        protected List<T> data;

        protected int MARGIN_NORMAL;

        protected int MARGIN_OFFSET;

        protected AccountMgr mgr;

        public MyAdapter(final FragWithList<T> f) {
            frag = f;
            // The context is the fragment's activity at construction, so the adapter must be built
            // while the fragment is attached, as newAdapter is in onCreateView.
            context = frag.getActivity();
            data = new ArrayList<T>();
            inflater = LayoutInflater.from(context);
            mgr = new AccountMgr(context);

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            float ratio = 1.0f;

            //大号字体
            if (displayMetrics.scaledDensity / displayMetrics.density > 1.0f) {
                ratio = (displayMetrics.scaledDensity / displayMetrics.density) * 1.8f;
                MARGIN_NORMAL = Utils.dpToPx(context, (int) (10f * ratio));
                MARGIN_OFFSET = Utils.dpToPx(context, (int) (120f * ratio));
                //中号字体
            } else if (displayMetrics.scaledDensity / displayMetrics.density == 1.0f){
                ratio = (displayMetrics.scaledDensity / displayMetrics.density) * 1.2f;
                MARGIN_NORMAL = Utils.dpToPx(context, (int) (5f * ratio));
                MARGIN_OFFSET = Utils.dpToPx(context, (int) (120f * ratio));
                //小号字体
            } else {
                ratio = 1.0f;
                MARGIN_NORMAL = Utils.dpToPx(context, (int) (5f * ratio));
                MARGIN_OFFSET = Utils.dpToPx(context, (int) (120f * ratio));
            }

        }

        public void clear() {
            data.clear();
        }

        public void addMore(List<T> more) {
            data.addAll(more);
        }

        public void remove(T one)
        {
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
            return position;
        }
    }

    /**
     * Response handler for callApi that can show a 稍等... dialog from construction until the reply
     * arrives.
     */
    protected static class AHandler extends AsyncHttpResponseHandler {

        protected Context ctx;

        ProgressDialog dlg;

        public AHandler(Context ctx, boolean showDlg) {
            this.ctx = ctx;
            if (showDlg) {
                dlg = ProgressDialog.show(ctx, "", "稍等...");
            }
        }

        /**
         * Subclasses overriding onSuccess or onFailure need to call super for the dialog to be
         * dismissed.
         */
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String response = new String(bytes);

            if (null != dlg) {
                dlg.dismiss();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            if (null != dlg) {
                dlg.dismiss();
            }
            Toast.makeText(ctx, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }
}
