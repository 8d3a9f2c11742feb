package com.talnenix.kxtxmember.view.contactlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 联系人列表右侧的字母索引条(A-Z、#)，按住时当前字母高亮
 */
public class AssortView extends Button {

    private static final String[] ASSORT = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectIndex = -1;

    public AssortView(Context context) {
        super(context);
    }

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        float interval = (float) height / ASSORT.length;
        paint.setTextSize(Math.min(interval * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < ASSORT.length; i++) {
            paint.setColor(i == selectIndex ? 0xff01aef0 : 0xff666666);
            paint.setFakeBoldText(i == selectIndex);
            canvas.drawText(ASSORT[i], width / 2f, interval * (i + 1) - (interval - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * ASSORT.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                selectIndex = index >= 0 && index < ASSORT.length ? index : -1;
                invalidate();
                break;
            default:
                selectIndex = -1;
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }
}
