package com.talnenix.kxtxmember.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可指定显示宽高的ImageView；未指定(0)的一边按正常测量
 */
public class ScaleImageView extends ImageView {

    private int imageWidth;
    private int imageHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWidth(int w) {
        imageWidth = w;
        requestLayout();
    }

    public void setImageHeight(int h) {
        imageHeight = h;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = imageWidth > 0 ? imageWidth : getMeasuredWidth();
        int h = imageHeight > 0 ? imageHeight : getMeasuredHeight();
        setMeasuredDimension(w, h);
    }
}
