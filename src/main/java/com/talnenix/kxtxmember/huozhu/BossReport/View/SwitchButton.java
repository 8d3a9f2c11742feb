package com.talnenix.kxtxmember.huozhu.BossReport.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch of a permission row. setChecked(checked, true) sets the state without calling
 * the OnCheckedChangeListener, so showing a stored state or undoing a refused change sends
 * nothing.
 */
public class SwitchButton extends Switch {
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** @param silent true: the listener is not called for this change */
    public void setChecked(boolean checked, boolean silent) {
        if (!silent) {
            setChecked(checked);
            return;
        }
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
