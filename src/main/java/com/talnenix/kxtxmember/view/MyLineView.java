/*
 * Fills its area with color0 and lets a caller force its width. changeWidth stores exact measure
 * specs, and onMeasure uses them in place of the parent's from then on. onDraw casts the layout
 * params to MarginLayoutParams, so the parent must supply that type.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talnenix.kxtxmember.R;

/**
 * 自定义 View 利用layout属性来调整参数，达到变化动画的目的
 */
public class MyLineView extends View {


	boolean changeWidth;
	int widthSpec;
	int heightSpec;
	private Paint mPaint = new Paint();
	private Rect rect=new Rect();
	int color0 = getResources().getColor(R.color.color0);

	public MyLineView(Context context) {
		this(context, null);
		mPaint = new Paint();
		rect=new Rect();
		color0 = getResources().getColor(R.color.color0);
	}

	public MyLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mPaint = new Paint();
		rect=new Rect();
		color0 = getResources().getColor(R.color.color0);
	}

	public MyLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		mPaint.setColor(color0);
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
		// Example: with zero margins, padding and scroll and a measured size of 200x6, the filled
		// rectangle is (0,0)-(200,6).
		rect.set(getScrollX()+mlp.leftMargin+getPaddingLeft(),getScrollY()+getPaddingTop()+mlp.topMargin,getScrollX()+mlp.leftMargin+getPaddingLeft()+getMeasuredWidth(),getScrollY()+getPaddingTop()+mlp.topMargin+getMeasuredHeight());
		canvas.drawRect(rect,mPaint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (changeWidth) {
			super.onMeasure(widthSpec, heightSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void changeWidth(int width) {
		widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		// The height is pinned to the current laid-out height, so a call made before the first
		// layout gives an exact height of 0.
		heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
		requestLayout();
		invalidate();
		// Setting the flag after requestLayout still reaches the next measure pass, because that
		// pass runs later.
		changeWidth = true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}


}
