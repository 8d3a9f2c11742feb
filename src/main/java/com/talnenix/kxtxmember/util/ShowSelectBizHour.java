/*
 * Shows a bottom dialog with two wheels of half-hour time strings. When the OK text is tapped, it
 * passes both selected strings to the listener and closes. Each constructor fills the lists with
 * initData before initDataView hands them to the wheels, so the wheels see the full lists from the
 * start. setDefault moves the wheels to given strings, and show can be called more than once
 * because the dialog is built only once.
 */
package com.talnenix.kxtxmember.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.view.IntraCityWheel;

import java.util.ArrayList;

public class ShowSelectBizHour {

    private Context context;//上下文
    private Dialog dialog;
    private OnSelectListener listener;
    IntraCityWheel wheel0;
    IntraCityWheel wheel1;

    /**
     * COL0 holds 48 entries from "00:00" to "23:30". COL1 holds the same, plus "24:00" as a 49th
     * entry when built with ishour24 true.
     */
    private ArrayList<String> COL0 = new ArrayList<String>();
    private ArrayList<String> COL1 = new ArrayList<String>();


    /**
     * Same as passing true for ishour24, so the second wheel ends at "24:00".
     */
    public ShowSelectBizHour(final Context context) {
        this.context = context;

        initData(true);
        initDataView();
    }

    public ShowSelectBizHour(final Context context, boolean ishour24) {
        this.context = context;
        initData(ishour24);
        initDataView();
    }

    private void initDataView() {

        dialog = new Dialog(context, R.style.Dialog_select_area);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dlg_select_biz_hour, null);

        wheel0 = (IntraCityWheel) contentView.findViewById(R.id.wheel0);
        wheel1 = (IntraCityWheel) contentView.findViewById(R.id.wheel1);

        // Both wheels start at index 0, "00:00", until setDefault moves them.
        wheel0.setData(COL0);
        wheel1.setData(COL1);
        wheel0.setDefault(0);
        wheel1.setDefault(0);

        TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check, so setListener must be called before the user can tap
                // OK. The wheel texts are passed as shown, for example "09:00" and "18:00".
                listener.onSelect(wheel0.getSelectedText(), wheel1.getSelectedText());
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度充满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度设置为wrap_content
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);

    }

    public void setListener(OnSelectListener lis) {
        this.listener = lis;
    }

    /**
     * Reuses the dialog made in the constructor, so the wheels keep their positions from the
     * previous showing.
     */
    public void show() {

        dialog.show();
    }

    public void setDefault(String col0, String col1) {
        int index0 = 0;
        int index1 = 0;

        // The first match wins, and an unknown string leaves index 0. For example,
        // setDefault("09:00", "18:00") gives index0 18 and index1 36, because each hour takes two
        // slots.
        for (int i = 0; i < COL0.size(); i++) {
            String tempInfo = COL0.get(i);
            if (tempInfo.equals(col0)) {
                index0 = i;
                break;
            }
        }
        // "24:00" is found here only when the list was built with ishour24 true. Otherwise the
        // second wheel falls back to "00:00".
        for (int i = 0; i < COL1.size(); i++) {
            String tempInfo = COL1.get(i);
            if (tempInfo.equals(col1)) {
                index1 = i;
                break;
            }
        }

        wheel0.setDefault(index0);
        wheel1.setDefault(index1);
    }


    /**
     * p1 is the first wheel's text and p2 is the second wheel's text.
     */
    public interface OnSelectListener {
        void onSelect(String p1, String p2);
    }


    /**
     * Appends to the lists rather than replacing them, so each extra call after construction adds
     * another copy of every slot. setDefault would still pick the first copy.
     */
    public void initData(boolean ishour24) {

        COL0.add("00:00");
        COL0.add("00:30");
        COL0.add("01:00");
        COL0.add("01:30");

        COL0.add("02:00");
        COL0.add("02:30");
        COL0.add("03:00");
        COL0.add("03:30");

        COL0.add("04:00");
        COL0.add("04:30");
        COL0.add("05:00");
        COL0.add("05:30");

        COL0.add("06:00");
        COL0.add("06:30");
        COL0.add("07:00");
        COL0.add("07:30");

        COL0.add("08:00");
        COL0.add("08:30");
        COL0.add("09:00");
        COL0.add("09:30");

        COL0.add("10:00");
        COL0.add("10:30");
        COL0.add("11:00");
        COL0.add("11:30");

        COL0.add("12:00");
        COL0.add("12:30");
        COL0.add("13:00");
        COL0.add("13:30");

        COL0.add("14:00");
        COL0.add("14:30");
        COL0.add("15:00");
        COL0.add("15:30");

        COL0.add("16:00");
        COL0.add("16:30");
        COL0.add("17:00");
        COL0.add("17:30");

        COL0.add("18:00");
        COL0.add("18:30");
        COL0.add("19:00");
        COL0.add("19:30");

        COL0.add("20:00");
        COL0.add("20:30");
        COL0.add("21:00");
        COL0.add("21:30");

        COL0.add("22:00");
        COL0.add("22:30");
        COL0.add("23:00");
        COL0.add("23:30");


        COL1.add("00:00");
        COL1.add("00:30");
        COL1.add("01:00");
        COL1.add("01:30");

        COL1.add("02:00");
        COL1.add("02:30");
        COL1.add("03:00");
        COL1.add("03:30");

        COL1.add("04:00");
        COL1.add("04:30");
        COL1.add("05:00");
        COL1.add("05:30");

        COL1.add("06:00");
        COL1.add("06:30");
        COL1.add("07:00");
        COL1.add("07:30");

        COL1.add("08:00");
        COL1.add("08:30");
        COL1.add("09:00");
        COL1.add("09:30");

        COL1.add("10:00");
        COL1.add("10:30");
        COL1.add("11:00");
        COL1.add("11:30");

        COL1.add("12:00");
        COL1.add("12:30");
        COL1.add("13:00");
        COL1.add("13:30");

        COL1.add("14:00");
        COL1.add("14:30");
        COL1.add("15:00");
        COL1.add("15:30");

        COL1.add("16:00");
        COL1.add("16:30");
        COL1.add("17:00");
        COL1.add("17:30");

        COL1.add("18:00");
        COL1.add("18:30");
        COL1.add("19:00");
        COL1.add("19:30");

        COL1.add("20:00");
        COL1.add("20:30");
        COL1.add("21:00");
        COL1.add("21:30");

        COL1.add("22:00");
        COL1.add("22:30");
        COL1.add("23:00");
        COL1.add("23:30");
        // Only the second column gets this slot, and only when ishour24 is true.
        if (ishour24) {
            COL1.add("24:00");
        }
    }

}
