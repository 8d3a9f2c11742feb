package com.talnenix.kxtxmember.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起动画：把view的高度从0拉到内容高度(expand为true)，或从当前高度收到0
 */
public class ExpandAnimation extends Animation {

    private final View view;
    private final boolean expand;
    private final int targetHeight;

    public ExpandAnimation(View view, int duration, boolean expand) {
        this.view = view;
        this.expand = expand;
        setDuration(duration);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                view.getWidth() > 0 ? view.getWidth() : 0,
                view.getWidth() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        targetHeight = expand ? view.getMeasuredHeight() : view.getHeight();
        if (expand) {
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (expand) {
            lp.height = interpolatedTime >= 1f ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : (int) (targetHeight * interpolatedTime);
        } else {
            lp.height = interpolatedTime >= 1f ? 0
                    : (int) (targetHeight * (1 - interpolatedTime));
        }
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
