/*
 * Builds a bottom dialog for choosing a vehicle time: a date wheel with 今天 and the next six days,
 * and a wheel of two-hour slots. The constructor fills DATE and REAL_DATE side by side, then
 * builds today's remaining slots (HOUR), the full day's slots (HOUROTHER) and the starting
 * DateString and HourString. The listeners switch between HOUR and HOUROTHER by date and keep
 * Real_DateString and HourString current. Confirm passes the display text, callTime, the
 * "yyyy-MM-dd" date and the slot text to SelectedTime.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ShowSelectTime_Car {

    private Context context;
    private Dialog dialog;

    private SelectedTime selectedTime;


    private Calendar calendar;
    /**
     * Real_DateString is the "yyyy-MM-dd" form of the chosen date. HourString is the chosen slot
     * text, such as "14:00-16:00".
     */
    private String Real_DateString = "";
    protected String HourString = "";
    private ArrayList<String> DATE = new ArrayList<String>();
    /**
     * REAL_DATE holds the same days as DATE at the same indexes, so a wheel index picks both the
     * label and the real date.
     */
    private ArrayList<String> REAL_DATE = new ArrayList<String>();
    protected ArrayList<String> HOUR = new ArrayList<String>();
    /**
     * HOUROTHER always holds all twelve slots from 00:00-02:00 to 22:00-24:00 and is used for
     * every date after today.
     */
    protected ArrayList<String> HOUROTHER = new ArrayList<String>();
    private int year, month, day, hour;
    private String DateString;
    private String dateWhen;
    private String callTime = "";
    private SimpleDateFormat df_real = new SimpleDateFormat("yyyy-MM-dd");

    protected String rightName;

    /**
     * realDate is "yyyy-MM-dd" and realHour is the slot text; params joins the date label and the
     * slot.
     */
    public interface SelectedTime {
        void selectedCallTime(String params, String callTime,
                              String realDate, String realHour);
    }

    public ShowSelectTime_Car(Context context, SelectedTime selectedTime, String rightName) {
        this.context = context;
        this.selectedTime = selectedTime;
        this.rightName = rightName;
        // init_Date_Array must run first so DATE and REAL_DATE are ready. init then builds the
        // slot lists that showSelectTiemDialog reads.
        init_Date_Array();
        init();
    }

    public ShowSelectTime_Car(Context context, SelectedTime selectedTime) {
        this(context, selectedTime, "完成");
    }

    public void showSelectTiemDialog() {
        dialog = new Dialog(context, R.style.Dialog_select_area);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_select_time_car, null);

        final IntraCityWheel wheelDate = (IntraCityWheel) view.findViewById(R.id.wheelview_date);
        final IntraCityWheel wheelHour = (IntraCityWheel) view.findViewById(R.id.wheelview_hour);
        Calendar c = Calendar.getInstance();
        Real_DateString = df_real.format(c.getTime());

        wheelDate.setData(DATE);
        // If no slots are left today, the full-day slots are shown and the real date moves to
        // tomorrow.
        if (HOUR.size() > 0){
            wheelHour.setData(HOUR);
        } else {
            wheelHour.setData(HOUROTHER);
            c.add(Calendar.DAY_OF_MONTH, 1);
            Real_DateString = df_real.format(c.getTime());
        }
        wheelDate.setDefault(0);
        wheelHour.setDefault(0);
        wheelDate.setOnSelectListener(new IntraCityWheel.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text.equals("今天")) {
                    calendar = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
                    DateString = df.format(calendar.getTime()) + " " + getWeekOfDate(calendar);
                    wheelHour.setData(HOUR);
                } else {
                    DateString = text;
                    wheelHour.setData(HOUROTHER);
                }
                wheelHour.setDefault(0);
                // id indexes DATE, and REAL_DATE shares its indexes, so this gives the matching
                // "yyyy-MM-dd".
                Real_DateString = REAL_DATE.get(id);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        wheelHour.setOnSelectListener(new IntraCityWheel.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                HourString = text;
            }


            @Override
            public void selecting(int id, String text) {

            }
        });

        TextView sure = (TextView) view.findViewById(R.id.select_time_srue);
        sure.setText(rightName);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // DateString keeps the label from construction or the last date change, so the
                // first confirm uses the default date.
                String dataString = DateString + " " + HourString;
                selectedTime.selectedCallTime(dataString, callTime, Real_DateString, HourString);
                dialog.dismiss();
            }
        });
        TextView select_time_cancel = (TextView) view.findViewById(R.id.select_time_cancel);
        select_time_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();

        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
    }

    /**
     * Reads the current hour to build both slot lists. If today's list is empty, the default label
     * is tomorrow's.
     */
    public void init() {
        //获得日历实例
        calendar = Calendar.getInstance();
        //获取日历年月日
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        initHourMine(hour);
        initHourMine1(hour);
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
        if (HOUR.size() > 0) {
            DateString = df.format(calendar.getTime()) + " " + getWeekOfDate(calendar);
        } else {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, 1);
            DateString = df.format(c.getTime()) + " " + getWeekOfDate(c);
        }
    }

    /**
     * Index 0 is 今天 with today's date. Indexes 1 to 6 are "MM月dd日 周X" labels for the next six
     * days, with the matching "yyyy-MM-dd" entries in REAL_DATE.
     */
    public void init_Date_Array() {
        Calendar c = Calendar.getInstance();
        DATE.add(0, "今天");
        REAL_DATE.add(0, df_real.format(c.getTime()));
        dateWhen = "今天";
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
        for (int i = 1; i <= 6; i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            DATE.add(i, df.format(c.getTime()) + " " + getWeekOfDate(c));
            REAL_DATE.add(i, df_real.format(c.getTime()));
        }
    }

    public ArrayList<String> getDATE() {
        return DATE;
    }

    public ArrayList<String> getREAL_DATE() {
        return REAL_DATE;
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the table, with
     * Sunday as 周日.
     */
    public static String getWeekOfDate(Calendar dt) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        int w = dt.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    public void initHourMine(int hourF) {
        // An odd hour is moved down to the slot that holds it: at 15:xx, hourF becomes 14, and the
        // loop runs i = 7 to 11, giving five slots from 14:00-16:00 to 22:00-24:00.
        int j = hourF % 2;
        if (j != 0) {
            hourF = hourF - 1;
        }
        HOUR.clear();
        int index = 0;
        int start = hourF;
        int end = hourF + 2;
        for (int i = (hourF / 2); i < 12; i = i + 1) {
            HOUR.add(index++, String.format("%02d", start) + ":00-"
                    + String.format("%02d", end) + ":00");
            start = start + 2;
            end = end + 2;

        }
        HourString = HOUR.size() > 0 ? HOUR.get(0) : "";
    }

    public void initHourMine1(int hourF) {
        HOUROTHER.clear();
        int index = 0;
        int start = 0;
        int end = 2;
        for (int i = 0; i < 12; i++) {
            HOUROTHER.add(index++, String.format("%02d", start) + ":00-"
                    + String.format("%02d", end) + ":00");
            start = start + 2;
            end = end + 2;
        }

        // Prefers today's first slot, so the default HourString matches the list the dialog shows
        // first.
        HourString = HOUR.size() > 0 ? HOUR.get(0) : (HOUROTHER.size() > 0 ? HOUROTHER.get(0) : "");
    }

}
