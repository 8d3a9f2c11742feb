package com.talnenix.kxtxmember.view.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 年月日选择框，月份为1-12；点"确定"回调OnSelectListener
 */
public class DatePickerDialog extends AlertDialog {

    private final DatePicker picker;
    private OnSelectListener listener;

    public DatePickerDialog(Context context) {
        super(context);
        picker = new DatePicker(context);
        setView(picker);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onSelect(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** 默认选中今天 */
    public void setTodayAsDefault() {
        Calendar c = Calendar.getInstance();
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** 默认选中某天，month为1-12 */
    public void setDefaultChoice(int year, int month, int day) {
        picker.updateDate(year, month - 1, day);
    }

    public interface OnSelectListener {
        void onSelect(int year, int month, int day);
    }
}
