/*
 * Custom view that draws two centred tab labels and a half-width coloured strip along the bottom
 * that follows a ViewPager. bind registers a page-change listener that recomputes stripLeft from
 * the scroll position and redraws. A tap released on the left or right half selects page 0 or 1 on
 * the bound pager. bind must run before any touch, since onTouchEvent uses the stored pager.
 */
package com.talnenix.kxtxmember.view.tabview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talnenix.kxtxmember.R;

public class TabView extends View {
    private static String TAB1 = "tab1";
    private static String TAB2 = "tab2";

    /**
     * Static, so each new TabView's constructor reloads both colors from its own context's
     * resources.
     */
    private static int COLOR_NORMAL;
    private static int COLOR_SELECTED;

    private ViewPager viewPager;

    private Paint paintText, paintStrip;

    /**
     * Holds 0 or 1; it is set only by touch and used only to pick the pager page.
     */
    private int checkedTabIndex = 0;
    /**
     * Pixel x of the strip's left edge, updated by the pager listener in bind and read in onDraw.
     */
    private int stripLeft = 0;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        COLOR_NORMAL = context.getResources().getColor(R.color.color2);
        COLOR_SELECTED = context.getResources().getColor(R.color.color0);
        paintText = new Paint();
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setAntiAlias(true);
        paintText.setTextSize(20);
        paintText.setColor(COLOR_NORMAL);

        paintStrip = new Paint();
        paintText.setAntiAlias(true);
        paintStrip.setColor(COLOR_SELECTED);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only exact sizes are accepted, such as a fixed dimension; any other mode for either axis
        // throws AssertionError during layout.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.EXACTLY != widthMode) {
            throw new AssertionError("not supported width spec");
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.EXACTLY != heightMode) {
            throw new AssertionError("not supported height spec");
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(android.R.color.white));

        int parentWidth = getWidth();
        int parentHeight = getHeight();
        // Each tab takes half the width, so the tab centres are at one quarter and three quarters
        // of it; for width 720 these are x=180 and x=540.
        int centerOfTab1X = parentWidth / 4;
        int centerOfTabY = parentHeight / 2;
        // 文字在Y轴上并不是正中心，留余量
        int textContentHeight = (int) (-paintText.ascent() + paintText.descent() + 0.5);
        int baseline = centerOfTabY + textContentHeight / 2;
        int centerOfTab2X = parentWidth / 4 * 3;
        canvas.drawText(TAB1, centerOfTab1X, baseline, paintText);
        canvas.drawText(TAB2, centerOfTab2X, baseline, paintText);

        // The strip is 6 pixels tall along the bottom edge and half the width, so it covers tab 1
        // when stripLeft is 0 and tab 2 when stripLeft is half the width.
        int stripHeight = 6;
        int stripWidth = parentWidth / 2;
        int stripTop = parentHeight - stripHeight;
        int stripRight = stripLeft + stripWidth;
        canvas.drawRect(stripLeft, stripTop, stripRight, parentHeight, paintStrip);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (event.getX() < getWidth() / 2) {
                    checkedTabIndex = 0;
                } else {
                    checkedTabIndex = 1;
                }
                viewPager.setCurrentItem(checkedTabIndex);
                break;
            default:
                break;
        }
        // Returns true for every event, including ACTION_DOWN, so the view keeps receiving the
        // gesture and sees ACTION_UP.
        return true;
    }

    public void bind(ViewPager vp) {
        this.viewPager = vp;
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Converts the pager's scroll into a strip position at half scale, since the strip
                // spans half the view: with width 720, page 1 and no offset gives 360, and page 0
                // with 360 offset pixels gives 180.
                stripLeft = (getWidth() * position + positionOffsetPixels) / 2;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
