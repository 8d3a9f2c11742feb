/*
 * Variant of MyInfo_V35 that turns on page statistics and reshapes the scroll view to full width,
 * wrapped height and a 12dp top margin. Each time the page becomes visible while logged in, it
 * records iv_orgChange's size and window position into inherited fields once layout has finished.
 */
package com.talnenix.kxtxmember.v35;

import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talnenix.kxtxmember.service.Utils;

public class MyInfo_V35_driverpager extends MyInfo_V35 {
    @Override
    protected boolean statisticsPage() {
        return true;
    }

    @Override
    protected ScrollView changeScrollView(ScrollView scrollView) {
        // The cast requires the scroll view's parent to be a LinearLayout; the margin is converted
        // from 12dp to pixels.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.setMargins(0, Utils.dip2px(getActivity(), 12), 0, 0);
        scrollView.setLayoutParams(lp);
        return scrollView;
    }

    /**
     * 控件游框的宽长度
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Measures only when the page is being shown and the user is logged in.
        if (!hidden && mgr.isLogin()) {
            ViewTreeObserver vto = iv_orgChange.getViewTreeObserver();
            // Waits for a layout pass so width and height are real values. The listener removes
            // itself after its first run, so it measures once per show. API 16 and later use
            // removeOnGlobalLayoutListener, and older versions use the earlier method name.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    iv_orgChangeW = iv_orgChange.getWidth();
                    iv_orgChangeH = iv_orgChange.getHeight();
                    //获取iv_orgChange左上角坐标
                    location = new int[2];
                    iv_orgChange.getLocationInWindow(location);
                    Log.d("shanghai", "w:" + iv_orgChangeW + "h:" + iv_orgChangeH + "location:" + location[0] + "--1：" + location[1]);
                    if (Build.VERSION.SDK_INT >= 16) {
                        iv_orgChange.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        iv_orgChange.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }
}
