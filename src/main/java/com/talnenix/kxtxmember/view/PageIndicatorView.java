package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点指示器：共dotNum个点，当前页的点高亮
 */
public class PageIndicatorView extends View {

    private static final int COLOR_NORMAL = 0x80ffffff;
    private static final int COLOR_SELECTED = 0xffffffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotNum;
    private int index;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotNum(int num) {
        dotNum = num;
        if (index >= num) {
            index = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    private float radius() {
        return 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float r = radius();
        int w = (int) (dotNum * r * 2 + Math.max(0, dotNum - 1) * r * 2) + getPaddingLeft() + getPaddingRight();
        int h = (int) (r * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dotNum <= 0) {
            return;
        }
        float r = radius();
        float total = dotNum * r * 2 + (dotNum - 1) * r * 2;
        float x = (getWidth() - total) / 2 + r;
        float y = getHeight() / 2f;
        for (int i = 0; i < dotNum; i++) {
            paint.setColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, r, paint);
            x += r * 4;
        }
    }
}
