package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示5行，中间一行为选中项；拖动时回调selecting，松手对齐到某一项后回调endSelect
 */
public class IntraCityWheel extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_SELECTED = 0xff333333;
    private static final int COLOR_NORMAL = 0xffaaaaaa;

    private final List<String> data = new ArrayList<String>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private OnSelectListener listener;
    private int selected;
    /** 相对选中项的偏移(px)，正值表示内容向下移 */
    private float offset;
    private float lastY;
    private float downY;
    private boolean dragging;

    public IntraCityWheel(Context context) {
        this(context, null);
    }

    public IntraCityWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(0xffe5e5e5);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** 设置选项，选中项回到第一项 */
    public void setData(List<String> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        selected = 0;
        offset = 0;
        scroller.forceFinished(true);
        invalidate();
    }

    /** 选中第index项(不回调) */
    public void setDefault(int index) {
        if (data.isEmpty()) {
            return;
        }
        selected = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
    }

    /** 当前选中项的文字，没有数据时为"" */
    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    private float itemHeight() {
        return getHeight() > 0 ? (float) getHeight() / VISIBLE_ITEMS : textPaint.getTextSize() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (textPaint.getTextSize() * 2.5f * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - ih / 2, getWidth(), centerY - ih / 2, linePaint);
        canvas.drawLine(0, centerY + ih / 2, getWidth(), centerY + ih / 2, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * ih + offset;
            if (y < -ih || y > getHeight() + ih) {
                continue;
            }
            float dist = Math.abs(y - centerY) / ih;
            textPaint.setColor(dist < 0.5f ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawText(data.get(i), getWidth() / 2f, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || Math.abs(event.getY() - downY) > 4;
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                if (listener != null) {
                    listener.selecting(selected, data.get(selected));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // 点上下的行直接选中那一行
                    int rows = Math.round((getHeight() / 2f - event.getY()) / itemHeight());
                    moveBy(rows * itemHeight());
                    offset = 0;
                    invalidate();
                    endSelect();
                    return true;
                }
                // 对齐到最近的一项
                scroller.startScroll(0, (int) offset, 0, (int) -offset, 150);
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** 内容移动dy，跨过一行时换选中项；两端不能越界 */
    private void moveBy(float dy) {
        float ih = itemHeight();
        offset += dy;
        while (offset > ih / 2 && selected > 0) {
            selected--;
            offset -= ih;
        }
        while (offset < -ih / 2 && selected < data.size() - 1) {
            selected++;
            offset += ih;
        }
        if (selected == 0 && offset > 0 || selected == data.size() - 1 && offset < 0) {
            offset = 0;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                offset = 0;
                endSelect();
            }
        }
    }

    private void endSelect() {
        if (listener != null && !data.isEmpty()) {
            listener.endSelect(selected, data.get(selected));
        }
    }

    public interface OnSelectListener {
        /** 停在某一项 */
        void endSelect(int id, String text);

        /** 拖动中经过某一项 */
        void selecting(int id, String text);
    }
}
