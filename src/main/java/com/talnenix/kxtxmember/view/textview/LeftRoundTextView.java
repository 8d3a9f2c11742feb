package com.talnenix.kxtxmember.view.textview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 左侧两角为圆角的文字标签(背景色取布局中设置的背景颜色)
 */
public class LeftRoundTextView extends TextView {

    public LeftRoundTextView(Context context) {
        this(context, null);
    }

    public LeftRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = 0xffff8400;
        Drawable bg = getBackground();
        if (bg instanceof ColorDrawable) {
            color = ((ColorDrawable) bg).getColor();
        }
        float r = 10 * getResources().getDisplayMetrics().density;
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
        setBackground(d);
    }
}
