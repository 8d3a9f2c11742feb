/*
 * Draws a TextView with a rounded border whose colors depend on a STYLE, plus a filled dot at the
 * top-right corner for GRAY_STROKE_RED_POINT. The constructor resolves both colors and turns dp
 * sizes into pixels. onDraw then sets the border paint and text color for the style, draws the
 * border and dot, and lets TextView draw the text on top. setStyle changes the style and triggers
 * a redraw.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.service.Utils;

public class TextViewBorder3 extends TextView {

	public enum STYLE {
		ORANGE_SOLID, ORANGE_STROKE, GRAY_STROKE,GRAY_STROKE_RED_POINT
	};

	private static final int RX_dp = 4;// 圆角半径
	private static final int RY_dp = 4;
	private static final int BORDER_WIDTH_px = 2;
	private static final int CIRCLE_RADIUS_dp = 4;// 红点半径
	/**
	 * These pixel sizes are static and are rewritten by every constructor, so all instances share
	 * the latest values.
	 */
	private static int RX_px = 0;
	private static int RY_px = 0;
	private static int CIRCLE_RADIUS_px = 0;
	private int ORANGE;
	private int GRAY;
	private Paint borderPaint;
	private Paint pointPaint;
	private STYLE style = STYLE.GRAY_STROKE_RED_POINT;

	public TextViewBorder3(Context context) {
		super(context);
		ORANGE = context.getResources().getColor(R.color.color0);
		GRAY=context.getResources().getColor(R.color.color2);
		RX_px = Utils.dip2px(context, RX_dp);
		RY_px = Utils.dip2px(context, RY_dp);
		CIRCLE_RADIUS_px = Utils.dip2px(context, CIRCLE_RADIUS_dp);

		borderPaint = new Paint();
		borderPaint.setStrokeWidth(BORDER_WIDTH_px);
		borderPaint.setAntiAlias(true);

		pointPaint = new Paint();
		pointPaint.setAntiAlias(true);
		pointPaint.setStyle(Paint.Style.FILL);
		// The dot uses the ORANGE color resource, whatever the style's name suggests.
		pointPaint.setColor(ORANGE);
	}

	protected void onDraw(final Canvas canvas) {
		// Empty text draws nothing at all, not even through super.onDraw.
		if (getText().toString().length() == 0)
			return;

		if (STYLE.ORANGE_SOLID == style) {
			borderPaint.setColor(ORANGE);
			borderPaint.setStyle(Paint.Style.FILL);

			setTextColor(Color.WHITE);
		} else if (STYLE.ORANGE_STROKE == style) {
			borderPaint.setColor(ORANGE);
			borderPaint.setStyle(Paint.Style.STROKE);

			setTextColor(ORANGE);
		} else if (STYLE.GRAY_STROKE == style) {
			borderPaint.setColor(GRAY);
			borderPaint.setStyle(Paint.Style.STROKE);

			setTextColor(GRAY);
		}else if (STYLE.GRAY_STROKE_RED_POINT == style) {
			borderPaint.setColor(GRAY);
			borderPaint.setStyle(Paint.Style.STROKE);

			setTextColor(GRAY);
		} else {
			throw new AssertionError("invalid style");
		}

		int w = this.getMeasuredWidth();
		int h = this.getMeasuredHeight();
		// The border is inset by the dot radius on every side so the dot can center on its
		// top-right corner. With r = 8 px, w = 100 and h = 40, the rect is (8, 8, 92, 32) and the
		// dot centers at (92, 8).
		RectF r = new RectF(CIRCLE_RADIUS_px, CIRCLE_RADIUS_px, w
				- CIRCLE_RADIUS_px, h - CIRCLE_RADIUS_px);
		canvas.drawRoundRect(r, RX_px, RY_px, borderPaint);
		
		if(STYLE.GRAY_STROKE_RED_POINT == style){
			canvas.drawCircle(w-CIRCLE_RADIUS_px, CIRCLE_RADIUS_px, CIRCLE_RADIUS_px, pointPaint);
		}

		// Called last so the text is drawn over the border and the fill.
		super.onDraw(canvas);
	}

	public void setStyle(STYLE style) {
		this.style = style;
		invalidate();
		requestLayout();
	}
}
