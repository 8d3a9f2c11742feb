package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewChangeListener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewChangeListener(ScrollViewChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollViewChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
