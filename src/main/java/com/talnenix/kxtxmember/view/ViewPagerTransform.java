/*
 * A ViewPager that shrinks pages vertically and fades them as they move off center. The
 * constructor installs DepthPageTransformer and keeps two pages on each side alive. Each new child
 * starts at the minimum scale and alpha until the transformer sets its real values.
 */
package com.talnenix.kxtxmember.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerTransform extends ViewPager {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.8f;

    public ViewPagerTransform(Context context) {
        this(context, null);
    }

    public ViewPagerTransform(Context context, AttributeSet attrs) {
        super(context, attrs);
        // false keeps the normal drawing order for pages.
        setPageTransformer(false, new DepthPageTransformer());

        setOffscreenPageLimit(2);

        setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewRemoved(View parent, View child) {
            }

            @Override
            public void onChildViewAdded(View parent, View child) {
                // A newly added page starts in the off-center look, matching what transformPage
                // gives pages outside the visible range.
                child.setScaleY(MIN_SCALE);
                child.setAlpha(MIN_ALPHA);
            }
        });
    }

    /**
     * Position 0 is the centered page and ±1 is one page away. Between those, scale and alpha grow
     * linearly from 0.8 to 1 as the page nears center, and beyond ±1 they stay at 0.8.
     */
    public class DepthPageTransformer implements PageTransformer{

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void transformPage(View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            }else if (position <= 0) { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
                // factor = 0.8 + (1 - |position|) * 0.2, so position -0.5 gives 0.9 and position 0
                // gives 1.
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
                float alphaFactor = MIN_ALPHA + (1 - Math.abs(position)) * (1 - MIN_ALPHA);
                view.setScaleY(scaleFactor);
                view.setAlpha(alphaFactor);
            } else if (position <= 1) { // a页滑动至b页 ； b页从0.0 ~ 1 ；c页从 -1 ~ 0.0
                // Fade the page out.
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
                // The same formula as the left side, so the effect is symmetric: position 0.25
                // gives 0.95.
                float alphaFactor = MIN_ALPHA + (1 - Math.abs(position)) * (1 - MIN_ALPHA);
                view.setScaleY(scaleFactor);
                view.setAlpha(alphaFactor);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            }
        }
    }
}
