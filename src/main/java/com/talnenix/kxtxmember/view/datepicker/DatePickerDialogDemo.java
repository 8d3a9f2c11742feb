/*
 * Activity with one button that opens a DatePickerDialog, shows the chosen year, month and day as
 * the button's text, and keeps them so the next dialog opens on that date.
 */
package com.talnenix.kxtxmember.view.datepicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talnenix.kxtxmember.R;

/**
 * 日期选择
 */
public class DatePickerDialogDemo extends Activity {

    private Button btn;
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_picker_dialog_demo);
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDlg();
            }
        });
    }

    private void showDlg() {
        DatePickerDialog dlg = new DatePickerDialog(this);
        dlg.setOnSelectListener(new DatePickerDialog.OnSelectListener() {
            @Override
            public void onSelect(int year, int month, int day) {
                // Stored so the next call to showDlg preselects this date instead of today.
                mYear = year;
                mMonth = month;
                mDay = day;
                // The button shows the three numbers joined by single spaces.
                btn.setText(year + " " + month + " " + day);
            }
        });
        // 默认选择年月日
        if (mYear == 0) {
            // mYear stays 0 until the first selection, so the first dialog starts on today.
            dlg.setTodayAsDefault();
        } else {
            dlg.setDefaultChoice(mYear, mMonth, mDay);
        }
        dlg.show();
    }
}
