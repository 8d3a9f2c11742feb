package com.talnenix.kxtxmember.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换开/关，状态变化通过OnChangeListener通知
 */
public class SwitchButton extends View implements View.OnClickListener {

    private static final int COLOR_ON = 0xff01aef0;
    private static final int COLOR_OFF = 0xffcccccc;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(this);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    /** 设置状态，变化时通知监听者 */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onChange(this, checked);
        }
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec),
                resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float r = h / 2f;
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xffffffff);
        float inset = h * 0.1f;
        float cx = checked ? w - r : r;
        canvas.drawCircle(cx, r, r - inset, paint);
    }

    public interface OnChangeListener {
        void onChange(SwitchButton sb, boolean state);
    }
}
