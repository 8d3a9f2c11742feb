/*
 * Draws an underline under the current tab of a TabPageIndicator and slides it as the ViewPager
 * scrolls. The constructor sets up the paint, the stroke width and the default inset.
 * onPageScrolled stores the tab index and works out the line's x position, then asks for a redraw.
 * dispatchDraw draws the line near the bottom edge, inset by nn at each end, before the tabs are
 * drawn over it. setOffset changes the inset.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.talnenix.kxtxmember.R;
import com.viewpagerindicator.TabPageIndicator;

public class MyTabPageIndicator extends TabPageIndicator {
    /**
     * Left x in pixels of the underline's origin. It is the tab's left edge plus its width times
     * the scroll fraction.
     */
    private float mTransX;
    private float lineWidth;
            // Paint支持以跟图形或文字相关的各种信息进行绘制
    private Paint mPaint = new Paint();
    /**
     * Inset in pixels at both ends of the line. It starts at 40dp, so a density of 3 gives 120px.
     */
    private float nn;
    private int currentPosition;
    private View currentView;

    public MyTabPageIndicator(Context context, AttributeSet attrs) {
                    super(context, attrs);
                    mPaint.setColor(getResources().getColor(R.color.color0));  // 设置画笔颜色
                    mPaint.setAntiAlias(true);                                  // 启用抗锯齿功能
                    mPaint.setStyle(Paint.Style.STROKE);
                    DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 屏幕信息，包括分辨率,密度密度dpi
                    // The stroke is 2dp wide, so a density of 2 gives 4px. dispatchDraw also uses
                    // this value to lift the line by half its width.
                    lineWidth = dm.density * 2;                                     // 线条粗细
                    mPaint.setStrokeWidth(lineWidth);
                    nn = dm.density * 40;
            }

    @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        currentPosition = position;
                        // Child 0 is the tab container. position is the page on the left of the
                        // scroll, so the line moves toward position + 1 as the offset goes from 0
                        // to 1.
                        currentView = ((ViewGroup) getChildAt(0)).getChildAt(currentPosition);
                        // For a tab with left 200, width 300 and offset 0.5, the result is 200 +
                        // 150 = 350.
                        mTransX = currentView.getLeft() + currentView.getMeasuredWidth() * positionOffset;
                        invalidate();
                }

    @Override
            protected void dispatchDraw(Canvas canvas) {
                        //draw underline
                        canvas.save();
                        // The stroke is centred on this y, so its lower half ends at the view's
                        // bottom edge.
                        canvas.translate(mTransX, getHeight() - (lineWidth / 2));
                        // The line runs from nn to (tab width - nn). A tab narrower than 2 * nn
                        // gives an end before the start.
                        canvas.drawLine(nn, 0.0f, ((ViewGroup) getChildAt(0)).getChildAt(currentPosition).getMeasuredWidth() - nn, 0.0f, mPaint);
                        canvas.restore();
                        // The children are drawn after the line, so the tabs paint over it.
                        super.dispatchDraw(canvas);
                }

    public void setOffset(float nn){
            this.nn=nn;
            invalidate();
    }
}
