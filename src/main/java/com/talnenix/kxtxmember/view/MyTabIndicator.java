/*
 * Draws a thin underline for a three-tab row and slides it between tabs. The only child is a
 * MyLineView at index 0, and the group is 2dp high. The line moves because the group scrolls its
 * own content with a linear Scroller. scrollToTx works out the distance from the old and new tab
 * index in thirds of the screen width and starts the scroll, and computeScroll then steps it frame
 * by frame until the Scroller finishes.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.talnenix.kxtxmember.service.Utils;

/**
 * 自定义控件自动实现移动动画，带动画，参数自己写的，scroller方式，
 */
public class MyTabIndicator extends ViewGroup {

    public LinearInterpolator linearInterpolator;
    private Scroller scroller;
    private DisplayMetrics density;
    /**
     * Last scroll distance; it keeps its previous value when scrollToTx gets an index outside 0 to
     * 2.
     */
    int dx = -1;
    TextView toTx;
    TextView lastTv;
    int toIndexTx;
    int lastIndex;
    float space;
    boolean changeLineWidth = false;

    public MyTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linearInterpolator = new LinearInterpolator();
        scroller = new Scroller(context, linearInterpolator);
        density = context.getResources().getDisplayMetrics();

    }

    public MyTabIndicator(Context context) {
        this(context, null);
        linearInterpolator = new LinearInterpolator();
        scroller = new Scroller(context, linearInterpolator);
        density = context.getResources().getDisplayMetrics();
        dx = -1;
    }

    public MyTabIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        linearInterpolator = new LinearInterpolator();
        scroller = new Scroller(context, linearInterpolator);
        density = context.getResources().getDisplayMetrics();
    }

    /***
     * 初始化线条view的宽度
     *
     * @param width
     */
    public void initLineWidth(int width) {
        // Sets the line's width through its LayoutParams; the next onMeasure measures child 0
        // against that width.
        LayoutParams lp = ((MyLineView) getChildAt(0)).getLayoutParams();
        lp.width = width;
        lp.height = lp.height;
        ((MyLineView) getChildAt(0)).setLayoutParams(lp);
        requestLayout();
        invalidate();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams are required because onLayout here and MyLineView.onDraw both cast
        // the child's params to that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cHeight = Utils.dip2px(getContext(), 2);

        measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
        // Width comes from the parent's spec size, and height is fixed at 2dp whatever the child
        // measured.
        setMeasuredDimension(wSize, cHeight);

    }

    /***
     * 初始化线条
     *
     * @param dx
     */
    public void initLine(int dx) {
        // Starts a scroll of dx from the current offset over the Scroller's default duration;
        // computeScroll then applies it.
        scroller.startScroll(getScrollX(), getScrollY(), dx, 0);
        invalidate();
    }

    /***
     * 动态设置线条移动位移
     *
     * @param i
     */
    public void scrollToTx(int lastIndex, int i, TextView toTx, TextView lastTv) {
        this.toIndexTx = i;
        this.lastIndex = lastIndex;
        this.lastTv = lastTv;
        this.toTx = toTx;

        float validToSpace = toTx.getPaint().measureText(toTx.getText().toString());
        float validLastSpace = lastTv.getPaint().measureText(lastTv.getText().toString());
        MyLineView childAt = (MyLineView) getChildAt(0);

        // A negative dx lowers scrollX, which moves the line right. With widthPixels 1080, going
        // from tab 0 to tab 2 gives dx = -720, going from tab 2 to tab 1 gives dx = 360, and
        // staying on the same tab gives 0.
        if (lastIndex == 0) {
            if (toIndexTx == 0) {
                dx = 0;
            } else if (toIndexTx == 1) {
                dx = -(density.widthPixels / 3);
            } else if (toIndexTx == 2) {
                dx = -(density.widthPixels * 2 / 3);
            }
        } else if (lastIndex == 1) {
            if (toIndexTx == 0) {
                dx = density.widthPixels / 3;
            } else if (toIndexTx == 1) {
                dx = 0;
            } else if (toIndexTx == 2) {
                dx = -(density.widthPixels / 3);
            }
        } else if (lastIndex == 2) {
            if (toIndexTx == 0) {
                dx = density.widthPixels * 2 / 3;
            } else if (toIndexTx == 1) {
                dx = density.widthPixels / 3;
            } else if (toIndexTx == 2) {
                dx = 0;
            }
        }

        scroller.startScroll(getScrollX(), getScrollY(), dx, 0);
        invalidate();

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        MyLineView tv = (MyLineView) getChildAt(0);
        MarginLayoutParams params = (MarginLayoutParams) tv.getLayoutParams();
        // The child is placed at its left and top margins plus its own scroll offsets, at its
        // measured size; the sliding comes from this group's scroll.
        tv.layout(tv.getScrollX() + params.leftMargin, tv.getScrollY() + params.topMargin, tv.getScrollX() + params.leftMargin + tv.getMeasuredWidth(), tv.getScrollY() + params.topMargin + tv.getMeasuredHeight());

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        // The framework calls this while drawing. Each call moves to the Scroller's current
        // position and requests another layout and draw, so the animation continues until
        // computeScrollOffset returns false.
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            changeLineWidth = false;
            requestLayout();
            postInvalidate();
        }
    }

}
