package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位数字支付密码输入框：画成6个格子，每输入一位显示一个圆点，输满6位时回调onNumCompleted
 */
public class SecurityPasswordEditText extends EditText {

    private static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private SecurityEditCompleListener listener;

    public SecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setBackground(null);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xffcccccc);
        borderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        dotPaint.setColor(0xff333333);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (s.length() == LENGTH && listener != null) {
                    listener.onNumCompleted(s.toString());
                }
            }
        });
    }

    public void setSecurityEditCompleListener(SecurityEditCompleListener listener) {
        this.listener = listener;
    }

    /** 清空已输入的密码 */
    public void clearSecurityEdit() {
        setText("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(w, Math.max(getMeasuredHeight(), w / LENGTH));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不画文字本身，只画格子和圆点
        float half = borderPaint.getStrokeWidth() / 2;
        float cell = (getWidth() - half * 2) / LENGTH;
        float h = getHeight();
        rect.set(half, half, getWidth() - half, h - half);
        canvas.drawRect(rect, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            float x = half + cell * i;
            canvas.drawLine(x, half, x, h - half, borderPaint);
        }
        int len = getText().length();
        float r = Math.min(cell, h) / 8;
        for (int i = 0; i < len; i++) {
            canvas.drawCircle(half + cell * i + cell / 2, h / 2, r, dotPaint);
        }
    }

    public interface SecurityEditCompleListener {
        void onNumCompleted(String num);
    }
}
