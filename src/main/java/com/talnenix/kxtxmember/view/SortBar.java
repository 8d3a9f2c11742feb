/*
 * A horizontal bar of five sort options in which a click checks one option, unchecks the rest
 * through clearAll and reports the matching Order to the registered listener. The jiage option
 * sits in its own group with an arrow image, and each click on it flips between up and down. The
 * current direction is kept as a String tag on jiage. Views are found by child position once
 * inflation ends, so the order of children in R.layout.sort_bar must match the indexes used there.
 * The handlers call the listener without a null check, so setOnCheckListener must run before the
 * user can tap.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnenix.kxtxmember.R;

public class SortBar extends LinearLayout {

    private CheckedTextView zonghe;
    private CheckedTextView jiage;
    private CheckedTextView shixiao;
    private CheckedTextView pinfen;
    private CheckedTextView jiaoyishu;
    private OnCheckListener listener;
    private ImageView arrow;
    private ViewGroup jiage_parent;

    /**
     * Inflating with this as root appends the layout's children directly to the bar, which is why
     * onFinishInflate can read them with getChildAt.
     */
    public SortBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.sort_bar, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Indexes must follow the layout: 0 zonghe, 1 the jiage group (text then arrow), 2
        // shixiao, 3 pinfen, 4 jiaoyishu.
        zonghe = (CheckedTextView) getChildAt(0);
        jiage_parent = (ViewGroup) getChildAt(1);
        jiage = (CheckedTextView) jiage_parent.getChildAt(0);
        arrow = (ImageView) jiage_parent.getChildAt(1);
        shixiao = (CheckedTextView) getChildAt(2);
        pinfen = (CheckedTextView) getChildAt(3);
        jiaoyishu = (CheckedTextView) getChildAt(4);

        zonghe.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping an option that is already checked does nothing, so the listener gets no
                // repeated callback for the same order.
                if (!zonghe.isChecked()) {
                    clearAll(false);
                    zonghe.setChecked(true);
                    listener.onChecked(Order.ZONGHE);
                }
            }
        });

        // The click is bound to the parent group, so tapping either the text or the arrow changes
        // the direction.
        jiage_parent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing true keeps jiage's tag so the direction can flip; the arrow is reset to
                // the neutral icon and then replaced just below.
                clearAll(true);

                jiage.setChecked(true);

                // Tag cycle: null becomes up, up becomes down, and down becomes up again, so
                // repeated taps alternate JIAGE_UP and JIAGE_DOWN.
                Object obj = jiage.getTag();
                if (obj == null) {
                    jiage.setTag("up");
                    arrow.setImageResource(R.drawable.up2);
                    listener.onChecked(Order.JIAGE_UP);
                } else if (((String) obj).equals("up")) {
                    jiage.setTag("down");
                    arrow.setImageResource(R.drawable.down2);
                    listener.onChecked(Order.JIAGE_DOWN);
                } else {
                    jiage.setTag("up");
                    arrow.setImageResource(R.drawable.up2);
                    listener.onChecked(Order.JIAGE_UP);
                }
            }
        });

        shixiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!shixiao.isChecked()) {
                    clearAll(false);
                    shixiao.setChecked(true);
                    listener.onChecked(Order.SHIXIAO);
                }
            }
        });

        pinfen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!pinfen.isChecked()) {
                    clearAll(false);
                    pinfen.setChecked(true);
                    listener.onChecked(Order.PINFEN);
                }
            }
        });

        jiaoyishu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!jiaoyishu.isChecked()) {
                    clearAll(false);
                    jiaoyishu.setChecked(true);
                    listener.onChecked(Order.JIAOYISHU);
                }
            }
        });
    }

    /**
     * Unchecks all five options and shows the neutral arrow; keep decides whether jiage's
     * direction survives.
     */
    private void clearAll(boolean keep) {
        zonghe.setChecked(false);
        jiage.setChecked(false);
        shixiao.setChecked(false);
        pinfen.setChecked(false);
        jiaoyishu.setChecked(false);

        // Selecting any other option clears the tag, so the next tap on jiage starts again at up.
        if (!keep)
            jiage.setTag(null);
        arrow.setImageResource(R.drawable.paixu);
    }

    /**
     * Price ordering has two values so the listener learns the direction as well as the option.
     */
    public static enum Order {
        ZONGHE, JIAGE_UP, JIAGE_DOWN, SHIXIAO, PINFEN, JIAOYISHU;
    }

    public interface OnCheckListener {
        public void onChecked(Order order);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }
}
