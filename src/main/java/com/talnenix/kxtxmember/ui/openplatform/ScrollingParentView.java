/*
 * A vertical LinearLayout that acts as a nested-scrolling parent for the RecyclerView inside it.
 * On an upward drag, onNestedPreScroll scrolls this whole layout up to maxScrollY before the list
 * moves. On a downward drag, it scrolls back only once the list is at its top. Each scroll step
 * stretches the SwipeRefreshLayout by the scrolled amount. It also fades the parent's title bar to
 * white in proportion to scroll, and switches icons and text colours at the halfway point.
 * scrollTo clamps every scroll into 0..maxScrollY.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.logic.AccountMgr;

/**
 * 说明：上划时滚动整个布局，并按滚动距离切换父布局中标题栏的背景和控件颜色
 */
public class ScrollingParentView extends LinearLayout implements NestedScrollingParent {

    /**
     * Found in onFinishInflate; its height is recomputed on every scroll step this layout takes.
     */
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private float density;

    /**
     * Used only to check login state, which picks the role icon and its size.
     */
    private AccountMgr mgr;

    public ScrollingParentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mgr = new AccountMgr(context);
        // Converts dp to pixels for the role icon; 20dp at density 3 gives 60px.
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Only vertical nested scrolls are accepted; horizontal ones are ignored.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    @Override
    public void onStopNestedScroll(View target) {

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    /**
     * Zero also means "not set up yet": the title-bar lookup reruns on each pre-scroll until a
     * non-zero value is computed.
     */
    private int maxScrollY = 0;

    private LinearLayout titleLayout, searchLayout;
    private TextView cityTv, searchTv, roleTv;
    private ImageView arrowIv, searchIv, scanIv, roleIv;

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        //获取到父布局
        if (maxScrollY == 0) {
            // The title bar views live in the parent, not in this layout, so they are found
            // through getParent(). This waits for the first scroll because measured heights are
            // needed.
            View view = (View)getParent();
            titleLayout = (LinearLayout)view.findViewById(R.id.title_layout);
            searchLayout = (LinearLayout)view.findViewById(R.id.search_layout);
            cityTv = (TextView)view.findViewById(R.id.city_tv);
            searchTv = (TextView)view.findViewById(R.id.search_tv);
            roleTv = (TextView)view.findViewById(R.id.role_tv);
            arrowIv = (ImageView)view.findViewById(R.id.arrow_iv);
            searchIv = (ImageView)view.findViewById(R.id.search_iv);
            scanIv = (ImageView)view.findViewById(R.id.scan_iv);
            roleIv = (ImageView)view.findViewById(R.id.role_iv);
            int rvHeight = getChildAt(0).getMeasuredHeight();
            int titleHeight = titleLayout.getMeasuredHeight();
            // Header travel distance: with a first child of 600px and a title bar of 150px,
            // maxScrollY is 450.
            maxScrollY = rvHeight - titleHeight;
        }

        boolean needScrollUp = false;
        boolean needScrollDown = false;
        // An upward drag is taken by this layout first, until the header has scrolled up by
        // maxScrollY.
        if (dy > 0 && getScrollY() < maxScrollY) {
            //在上划，并且还未滚到最大距离
            needScrollUp = true;
        }
        //RecyclerView 向下滚动，并且已滚回到头部
        if (dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(recyclerView, -1)) {
            needScrollDown = true;
        }
        // When this layout moves, it reports the whole dy as consumed, so the RecyclerView does
        // not also scroll on the same step.
        if (needScrollUp || needScrollDown) {
            scrollBy(0, dy);
            consumed[1] = dy;
            // Refresh layout height is this view's height minus the first three children plus
            // scrollY, so it grows as the header leaves. For example, 1800 − 600 − 100 − 100 + 200
            // gives 1200.
            refreshLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getMeasuredHeight() - getChildAt(0).getMeasuredHeight() - getChildAt(1).getMeasuredHeight() - getChildAt(2).getMeasuredHeight() + getScrollY()));
            // Scales 0..maxScrollY to alpha 0..255; a scrollY of 225 out of 450 gives 127.
            int alpha = getScrollY() * 255 / maxScrollY;
            titleLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            //50%开始切换不同的控件颜色
            if (getScrollY() < maxScrollY / 2) {
                searchLayout.setBackgroundResource(R.drawable.search_white_corner);
                cityTv.setTextColor(getResources().getColor(R.color.white));
                searchTv.setTextColor(getResources().getColor(R.color.white));
                roleTv.setTextColor(getResources().getColor(R.color.white));
                arrowIv.setImageResource(R.drawable.down_arrow);
                searchIv.setImageResource(R.drawable.search_white);
                scanIv.setImageResource(R.drawable.sys_scan);
                // A logged-in user gets a 20x17dp icon; otherwise the icon is 17x17dp.
                if(mgr.isLogin()) {
                    roleIv.setLayoutParams(new LinearLayout.LayoutParams((int)(20 * density),(int)(17 * density)));
                    roleIv.setImageResource(R.drawable.hz_bai);
                } else {
                    roleIv.setLayoutParams(new LinearLayout.LayoutParams((int)(17 * density),(int)(17 * density)));
                    roleIv.setImageResource(R.drawable.login_white_icon);
                }
            } else {
                // At or past the halfway point, the title bar switches to the dark-on-light icon
                // and text set.
                searchLayout.setBackgroundResource(R.drawable.search_gray_corner);
                cityTv.setTextColor(getResources().getColor(R.color.color14));
                searchTv.setTextColor(Color.parseColor("#d3d3d3"));
                roleTv.setTextColor(getResources().getColor(R.color.color14));
                arrowIv.setImageResource(R.drawable.icon_tringle);
                searchIv.setImageResource(R.drawable.search_black);
                scanIv.setImageResource(R.drawable.scanv4);
                if(mgr.isLogin()) {
                    roleIv.setLayoutParams(new LinearLayout.LayoutParams((int)(20 * density),(int)(17 * density)));
                    roleIv.setImageResource(R.drawable.hz_hei);
                } else {
                    roleIv.setLayoutParams(new LinearLayout.LayoutParams((int)(17 * density),(int)(17 * density)));
                    roleIv.setImageResource(R.drawable.login_black_icon);
                }
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning true while the header is not fully scrolled up tells the list that the fling
        // was taken, so the list does not fling. This class runs no fling of its own.
        return getScrollY() < maxScrollY;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up by id and must exist in the inflated layout.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps the target into range: 500 becomes 450 when the maximum is 450, and a negative
        // value becomes 0. While maxScrollY is still 0, every scroll is pinned to 0.
        y = y < 0 ? 0 : y;
        y = y > maxScrollY ? maxScrollY : y;
        super.scrollTo(x, y);
    }

}
