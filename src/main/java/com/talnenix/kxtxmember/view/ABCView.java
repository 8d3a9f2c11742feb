/*
 * A vertical index strip that draws an up-arrow icon and a star icon, then the letters A to Z, in
 * 28 equal rows down its height. Touches map the finger's y to one of those rows. The listener is
 * told when the row differs from the last one reported, and is told of release on lift, cancel or
 * when the finger leaves the strip vertically. onDraw and y2Char both divide the height by COUNT,
 * so drawn rows and touch hits line up. The pressed flag set in onTouchEvent picks the background
 * tint in onDraw.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talnenix.kxtxmember.R;

/**
 * Description :城市首字母索引View
 */
public class ABCView extends View {
    private static final String COLOR_CHAR = "#ff8400";
    private static final String COLOR_BKG_NORML = "#00ffffff";
    private static final String COLOR_BKG_PRESSED = "#50d2d2d2";
    private static final int TEXT_SIZE_SP = 10;
    private static final int MARGIN_DP = 2;
    private static final int PADDING_LEFT_DP = 6;
    public static final String ARROW = "\u2191";// 上箭头
    public static final String STAR = "\u2606";// 空星
    /**
     * Order matters: indices 0 and 1 are drawn as bitmaps, not text, yet y2Char still returns
     * ARROW or STAR for the top two rows, so listeners receive those strings.
     */
    private final String[] abc = new String[]{ARROW, STAR, "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    private final int COUNT = abc.length;
    private final Paint paint;
    /**
     * CHAR_WIDTH through PADDING_LEFT_PX are fixed once in the constructor from the paint's text
     * size, so TEXT_SIZE_SP drives the view's whole size.
     */
    private int CHAR_WIDTH;
    private float CHAR_HEIGHT;
    private int MARGIN_PX;// 行间距
    private int PADDING_LEFT_PX;
    private boolean pressed;
    private Bitmap star, arrow;
    /**
     * Last entry passed to onEvent; it starts empty, and no entry in abc is empty, so the first
     * touch always reports.
     */
    private String lastChoice = "";
    private EventListener listener;

    public ABCView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        pressed = false;
        // The text size must be set before the glyph bounds and font metrics are read below.
        paint.setTextSize(sp2px(TEXT_SIZE_SP, context));

        // Tight bounds of "A" give the cell width used for the letters and for the square icons
        // alike.
        final Rect rect = getCharSize(paint);
        CHAR_WIDTH = rect.width();
        CHAR_HEIGHT = getCharHeight(paint);
        MARGIN_PX = convertDpToPixels(MARGIN_DP, context);
        PADDING_LEFT_PX = convertDpToPixels(PADDING_LEFT_DP, context);

        paint.setAntiAlias(true);
        star = BitmapFactory.decodeResource(context.getResources(), R.drawable.hot_small_icon);
        arrow = BitmapFactory.decodeResource(context.getResources(), R.drawable.top_small_icon);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored; the size comes from font metrics only.
        int width = CHAR_WIDTH + PADDING_LEFT_PX * 2;
        // The cast applies to the row pitch before multiplying, and the last row has no trailing
        // margin; for example CHAR_HEIGHT 14.06 and MARGIN_PX 2 give (int)16.06 = 16, times 28 =
        // 448, minus 2 = 446.
        int height = (int) (CHAR_HEIGHT + MARGIN_PX) * COUNT - MARGIN_PX;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float charInterval = (float) getMeasuredHeight() / COUNT;
        final RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // The normal colour has zero alpha, so the strip is invisible until pressed, when a
        // half-transparent grey shows.
        paint.setColor(Color.parseColor(pressed ? COLOR_BKG_PRESSED : COLOR_BKG_NORML));
        canvas.drawRoundRect(rect, 4, 4, paint);

        paint.setColor(Color.parseColor("#000000"));
        // The full arrow bitmap is scaled into a CHAR_WIDTH square whose top sits half a cell
        // down.
        Rect src = new Rect(0, 0, arrow.getWidth(), arrow.getHeight());
        int left = PADDING_LEFT_PX, top = CHAR_WIDTH / 2;
        int right = left + CHAR_WIDTH, bottom = top + CHAR_WIDTH;
        Rect dst = new Rect(left, top, right, bottom);
        canvas.drawBitmap(arrow, src, dst, paint);

        src = new Rect(0, 0, star.getWidth(), star.getHeight());
        // The star goes one row pitch below the arrow, in the same column and at the same size.
        top = (int) (top + charInterval);//单位：px
        bottom = top + CHAR_WIDTH;
        dst = new Rect(left, top, right, bottom);
        canvas.drawBitmap(star, src, dst, paint);

        paint.setColor(Color.parseColor(COLOR_CHAR));
        float x = PADDING_LEFT_PX, y = 0;
        // The ascent puts the first baseline inside row 0 rather than letting the glyphs rise
        // above the top edge.
        final float v = getBaselineOffset(paint);
        y += v;
        for (int i = 0; i < COUNT; i++) {
            // Rows 0 and 1 are skipped because their icons are already drawn, but y still
            // advances, so entry i lands in row i.
            if (i > 1) canvas.drawText(abc[i], x, y, paint);
            y += charInterval;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        float y = event.getY();
        // A y outside the view counts as release even during ACTION_MOVE, and the early return
        // skips judge, so no entry is reported off the strip.
        final boolean fingerUp = y < 0 || y > getHeight();
        if (fingerUp) {
            pressed = false;
            if (listener != null) {
                listener.onFingerUp();
            }
            invalidate();
            return ret;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pressed = true;
                judge(event.getY());
                // Returning true on ACTION_DOWN is what makes Android deliver the following move
                // and up events to this view.
                ret = true;
                invalidate();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moves only report changed entries; no redraw is needed because pressed is
                // unchanged.
                judge(event.getY());
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                pressed = false;
                if (listener != null) {
                    listener.onFingerUp();
                }
                invalidate();
                break;
            }
        }
        return ret;
    }

    /**
     * The listener is called only when the row differs from lastChoice, so sliding within one row
     * fires once.
     */
    private void judge(float y) {
        String c = y2Char(y);
        if (!lastChoice.equals(c)) {
            lastChoice = c;
            if (listener != null) {
                listener.onEvent(c);
            }
        }
    }

    private String y2Char(float y) {
        int h = getHeight();
        // The float pitch matches the one used for drawing; the clamp keeps the index in range.
        // For example, height 445 gives interval about 15.89, and y 445 gives 28, clamped to
        // 27 ("Z").
        float interval = (float) h / COUNT;
        int position = (int) (y / interval);
        if (position < 0) {
            position = 0;
        } else if (position > abc.length - 1) {
            position = abc.length - 1;
        }
        return abc[position];
    }

    private static int convertDpToPixels(float dp, Context context) {
        // The result is truncated, e.g. 2 dp at density 2.75 gives 5.5 and then 5 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;
    }

    public void setEventListener(EventListener l) {
        listener = l;
    }

    /**
     * Distance from the top of a row to the text baseline.
     */
    private static float getBaselineOffset(Paint paint) {
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        // The ascent is negative, so negating it gives a positive offset; it is truncated to whole
        // pixels.
        return (int) -metrics.ascent;
    }

    private static Rect getCharSize(Paint paint) {
        final Rect rect = new Rect();
        paint.getTextBounds("A", 0, 1, rect);
        return rect;
    }

    private static float getCharHeight(Paint paint) {
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        // Full line height from ascent to descent, without extra leading.
        float height = metrics.descent - metrics.ascent;
        return height;
    }

    public static int sp2px(float spValue, Context context) {
        // Uses the user's font scale as well as density, then truncates to int.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * onEvent receives the entry string, a letter or ARROW or STAR; onFingerUp marks the end of a
     * gesture.
     */
    public interface EventListener {
        void onEvent(String c);

        void onFingerUp();
    }
}
