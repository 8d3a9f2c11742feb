package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 我的运单  流式布局控件
 * 弹窗界面
 */
public class FlowLayout_Myorder_Pop extends ViewGroup {
	/**
	 * Margins and child height are written in dp here; init converts them to px once, so after
	 * construction these fields hold px.
	 */
	private DisplayMetrics dm;
	int LeftMargin = 15;
	int MiddleMargin = 10;
	int RightMargin = 15;
	int topMargin = 10;
	int childHeight = 40;//给定高度

	private Context ctx;

	public FlowLayout_Myorder_Pop(Context context) {
		this(context, null);
	}

	public FlowLayout_Myorder_Pop(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout_Myorder_Pop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		init(context);
	}

	private void init(Context context) {

		dm = context.getResources().getDisplayMetrics();

		// Each field is overwritten with its px value. Running init a second time would convert
		// the px values again.
		LeftMargin = (dpToPx(context, LeftMargin));
		MiddleMargin = (dpToPx(context, MiddleMargin));
		RightMargin = (dpToPx(context, RightMargin));
		topMargin = (dpToPx(context, topMargin));
		childHeight = (dpToPx(context, childHeight));

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		//获得它的父容器为它设置的测量模式和大小
		if (LayoutParams.WRAP_CONTENT == getLayoutParams().width)
			throw new AssertionError("只支持宽为具体数字或等于父布局");
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int mWidth = 0;

		// resolveSize with the spec size as the desired size returns the spec size under EXACTLY
		// and AT_MOST, so a match-parent width is kept when the parent wraps its content.
		mWidth = resolveSize(widthSize, widthMeasureSpec);

		// Children are measured against one cell width and the given child height. The final height is rows
		// * (childHeight + topMargin) - topMargin. For example, 7 children at density 2 give 3
		// rows: 3 * (80 + 20) - 20 = 280px.
		int childCount = getChildCount();
		int childW = (mWidth - LeftMargin * 2) / 3;
		int wSpec = MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY);
		int hSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

		// 计算childView的宽和高
		measureChildren(wSpec, hSpec);
		// 高度按行数计算
		setMeasuredDimension(mWidth, getHeightSize() * (childHeight + topMargin) - topMargin);

	}

	// 含义为按照一行放三个来计算高度
	private int getHeightSize() {
		int count = getChildCount();
		int rowNum = 0;//所占的行数

		// This rounds up to whole rows of three, so 6 children give 2 rows and 7 give 3.
		if (count % 3 == 0) {
			rowNum = count / 3;
		} else {
			rowNum = count / 3 + 1;
		}

		return rowNum;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int mLeft, mTop, mRight, mBottom;

		mLeft = 0;
		mTop = 0;
		// Each of the three columns takes a third of the width after both side margins are
		// removed.
		int childW = (getMeasuredWidth() - RightMargin * 2) / 3;
		int childH = childHeight;
		mRight = childW;
		mBottom = childH;

		// 遍历所有childView根据其宽和高，以及margin进行布局
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);

			// The column is i % 3. Column 0 is shifted by LeftMargin, columns 1 and 2 by
			// MiddleMargin, and column 2 also has its right edge pushed out by RightMargin.
			if (i % 3 == 0) {
				child.layout(LeftMargin + mLeft, mTop, mRight, mBottom);
			} else if (i % 3 == 1) {
				child.layout(MiddleMargin + mLeft, mTop, mRight, mBottom);
			} else if (i % 3 == 2) {
				child.layout(MiddleMargin + mLeft, mTop, RightMargin + mRight, mBottom);
			}

			mLeft = mLeft + childW;
			// 判断是否换行
			if (mLeft > getMeasuredWidth()) {
				mLeft = 0;
				mTop += childH;
			} else {//同一个行内会运行此
				// After the third item of a row the next row starts at x 0, lower by the child
				// height plus the topMargin gap. This matches the row pitch used in onMeasure.
				if (i > 0 && i % 3 == 2) {
					mLeft = 0;
					mTop += topMargin + childH;
				}

			}

			mRight = mLeft + childW;
			mBottom = mTop + childH;
		}

	}

	/**
	 * dip转换成px
	 */
	private int dpToPx(Context context, int dp) {
		// The + 0.5 rounds to the nearest pixel. For example, 15dp at density 1.5 is 22.5, which
		// becomes 23px.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, dm) + 0.5);
	}
}
