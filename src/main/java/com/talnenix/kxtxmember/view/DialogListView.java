/*
 * A ListView whose height, when the parent gives an AT_MOST bound, is capped at a fraction of the
 * screen height. The fraction comes from setting_list_max_height and defaults to 0.6.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import com.talnenix.kxtxmember.R;

public class DialogListView extends ListView {
    private static final String TAG = DialogListView.class.getSimpleName();
    private float settingMaxHeight = 0.6f;

    public DialogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DialogListView, 0, 0);
        // Iterates only over the attributes actually set in XML, so the default stands when none
        // is given.
        for (int i = 0, index = ta.getIndexCount(); i < index; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.DialogListView_setting_list_max_height:
                    settingMaxHeight = ta.getFloat(i, 0.6f);
                    Log.d(TAG, "settingMaxHeight:" + settingMaxHeight);
                    break;
            }
        }
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height_mode = MeasureSpec.getMode(heightMeasureSpec);
        switch (height_mode) {
            case MeasureSpec.AT_MOST:
                // For example, a 1920 px screen times 0.6 gives 1152 px; this replaces the
                // parent's bound rather than taking the smaller one.
                int maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * settingMaxHeight);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, height_mode);
                break;
        }
        // EXACTLY and UNSPECIFIED specs pass through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
