/*
 * Builds a bottom dialog with date, hour and minute wheels for choosing a pickup time, offering
 * 现在, (今天,) 明天 and 后天. The earliest slot today is two hours ahead, rounded up to the next ten
 * minutes. The constructor runs init_Date and then initDate, which fill the shared lists DATE,
 * HOUR, MINE, AllHour and AllMine and set the starting DateString, HourString and MineString. The
 * wheel listeners rewrite these lists and strings as the user scrolls, and the confirm button
 * reads them back into a display string and a "yyyy-MM-dd HH:mm:00" callTime for SelectedTime.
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
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.view.IntraCityWheel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ShowSelectTime {

    private Context context;
    private Dialog dialog;

    private SelectedTime selectedTime;

    private Calendar calendar;
    /**
     * DATE holds the date wheel labels; HOUR and MINE hold today's still-bookable hours and
     * minutes; AllHour and AllMine hold the full day for later dates.
     */
    private ArrayList DATE = new ArrayList();
    private ArrayList HOUR = new ArrayList();
    private ArrayList MINE = new ArrayList();
    private ArrayList AllHour = new ArrayList();
    private ArrayList AllMine = new ArrayList();
    /**
     * Snapshot of the constructor-time calendar: month is 1-based and mine is the minute of the
     * hour.
     */
    private int year, month, day, hour, mine;
    private String DateString;
    private String HourString;
    private String MineString;
    private String dateWhen;
    private String callTime;


    /**
     * params is the text shown to the user; callTime is "yyyy-MM-dd HH:mm:00", or empty when 现在 is
     * chosen or today is too late.
     */
    public interface SelectedTime {
        void selectedCallTime(String params, String callTime);
    }


    public ShowSelectTime(Context context, SelectedTime selectedTime) {

        this.context = context;
        this.selectedTime = selectedTime;
        //获得日历实例
        calendar = Calendar.getInstance();
        // init_Date and initDate use the same cutoff (21:50 or later), so the DATE entries and the
        // starting strings agree on whether today is still offered.
        init_Date();
        initDate();
    }
    public void showSelectTiemDialog() {
        dialog = new Dialog(context, R.style.Dialog_select_area);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_select_time_intracity, null);

        final IntraCityWheel wheelDate = (IntraCityWheel) view.findViewById(R.id.wheelview_date);
        final IntraCityWheel wheelHour = (IntraCityWheel) view.findViewById(R.id.wheelview_hour);
        final IntraCityWheel wheelMine = (IntraCityWheel) view.findViewById(R.id.wheelview_mine);

        wheelDate.setData(DATE);
        // Index 1 is 今天 before the cutoff and 明天 after it, matching dateWhen and the hour and
        // minute lists chosen just below.
        wheelDate.setDefault(1);
        if ("明天".equals(dateWhen)) {
            wheelHour.setData(AllHour);
            wheelMine.setData(AllMine);
        } else {
            wheelHour.setData(HOUR);
            wheelMine.setData(MINE);
        }
        wheelHour.setDefault(0);
        wheelMine.setDefault(0);
        wheelDate.setOnSelectListener(new IntraCityWheel.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text.equals("今天")) {
                    dateWhen ="今天";
                    // Reruns the earliest-slot logic, so HOUR and MINE go back to today's full
                    // remaining range after the hour listener has narrowed or replaced them.
                    initDate();
                    DateString = initDate(month, day);
                    wheelHour.setData(HOUR);
                    wheelMine.setData(MINE);
                } else if (text.equals("明天")) {
                    dateWhen = "明天";
                    // day + 1 can pass the month's last day; initDate(int, int) rolls it into the
                    // next month.
                    DateString = initDate(month, day + 1);
                    wheelHour.setData(AllHour);
                    wheelMine.setData(AllMine);
                } else if (text.equals("后天")) {
                    dateWhen = "后天";
                    DateString = initDate(month, day +2);
                    wheelHour.setData(AllHour);
                    wheelMine.setData(AllMine);
                } else if (text.equals("现在")) {
                    dateWhen = "现在";
                    DateString = initDate(month, day);
                    // A single "--" entry is shown in both wheels, so the time stays open and is
                    // taken from the calendar below.
                    ArrayList list = initNow();
                    wheelHour.setData(list);
                    wheelMine.setData(list);
                }
                wheelMine.setDefault(0);
                wheelHour.setDefault(0);

                // At 9:05 this gives "9时" and "5分"; the calendar is the one read in the
                // constructor, not refreshed here.
                if (text.equals("现在")) {
                    HourString = calendar.get(Calendar.HOUR_OF_DAY) + "时";
                    MineString = calendar.get(Calendar.MINUTE) + "分";
                } else {
                    HourString = wheelHour.getSelectedText();
                    MineString = wheelMine.getSelectedText();

                }

            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        wheelHour.setOnSelectListener(new IntraCityWheel.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                HourString = text;
                // "--" appears only for 现在 or once today has no slots left, so both wheels are
                // reset to placeholders.
                if (text.equals("--")) {
                    HourString = calendar.get(Calendar.HOUR_OF_DAY) + "时";
                    initHourMine(0, 0, true);
                } else {
                    // Only the first row of today is limited to minutes from the earliest slot;
                    // later hours, and later dates, start again at 00.
                    if (dateWhen.equals("今天") && id == 0){
                        // At 14:23, ceil(2.3) = 3 and mineNow = 30. Since 30 differs from 23, the
                        // first hour 16 offers 30, 40 and 50.
                        int mineSub = (int)Math.ceil(mine / 10.0);//向上取整
                        int mineNow = mineSub * 10;
                        if (mineNow > 50) {//提前三小时
                            initHourMine((hour + 3), 0, false);
                        } else if (mineNow == mine) {//十分钟的倍数
                            if (mineNow == 50) {
                                initHourMine((hour + 3), 0, false);
                            } else {
                                //提前两小时
                                initTodayList(hour + 2, mineNow + 10);
                            }
                        } else {
                            initTodayList(hour + 2, mineNow);
                        }
                    } else {
                        // Any row other than today's first gets minutes 00 to 50. Only the minute
                        // wheel is refreshed here, so the hour wheel keeps its current list.
                        initHourMine(hour, 0, false);
                    }
                }
                wheelMine.setData(MINE);
                wheelMine.setDefault(0);
                MineString = wheelMine.getSelectedText();
            }


            @Override
            public void selecting(int id, String text) {
            }
        });

        wheelMine.setOnSelectListener(new IntraCityWheel.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text.equals("--")) {
                    MineString=calendar.get(Calendar.MINUTE)+"分";
                } else {
                    MineString=text;
                }
            }


            @Override
            public void selecting(int id, String text) {
            }
        });
        TextView sure = (TextView) view.findViewById(R.id.select_time_srue);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String dataString;
                // 现在 is reported by its label alone with an empty callTime, so the receiver must
                // treat an empty callTime as "now".
                if (dateWhen.equals("现在")) {
                    dataString = dateWhen;
                    callTime = "";
                } else if (dateWhen.equals("今天")) {

                    // If two hours ahead passes 23:00, today has no slot, so the result falls back
                    // to 现在 and the user is told.
                    if (hour + 2 > 23) {
                        callTime = "";
                        dataString ="现在";
                        Toast.makeText(context, "当前时间不可预约，请选择其他时间",Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the number before 时 or 分 is kept, so "16时" and "30分" give
                        // DateString + " 16:30", and callTime adds ":00".
                        dataString =DateString +" "+ HourString.split("时")[0] +":"+ MineString.split("分")[0];
                        callTime = DateString +" " + HourString.split("时")[0] + ":" + MineString.split("分")[0] + ":" + "00";
                    }

                } else {
                     dataString = DateString + " " + HourString.split("时")[0] + ":" + MineString.split("分")[0];
                    callTime = DateString + " " + HourString.split("时")[0] + ":" + MineString.split("分")[0] + ":" + "00";
                }
                selectedTime.selectedCallTime(dataString, callTime);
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
        win.setWindowAnimations(R.style.AnimationStyle);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
    }


    /**
     * Reads today's date and time, then sets the default strings and the HOUR and MINE lists to
     * the earliest bookable slot, or to 00:00 tomorrow past the cutoff. It always rebuilds AllHour
     * and AllMine.
     */
    public void initDate() {
        //获取日历年月日
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        mine = calendar.get(Calendar.MINUTE);
        // mineNow is the minute rounded up to a multiple of ten, from 0 to 60.
        int mineSub = (int)Math.ceil(mine / 10.0);//向上取整
        int mineNow = mineSub * 10;
        // From 21:50, or any time from 22:00, the default jumps to tomorrow 00:00. This condition
        // must match the one in init_Date.
        if ((21 == hour && mine >= 50) || hour >= 22) {
            DateString =initDate(month, day + 1);
            HourString="00时";
            MineString = "00分";
        } else {
            // At 14:55, mineNow = 60, which no minute row can hold, so the slot moves to the next
            // full hour: 17:00.
            if (mineNow > 50) {// 提前三小时
                HourString=(hour + 3) + "时";
                MineString = "00分";
                initHourMine((hour + 3), 0, false);
            } else if (mineNow == mine) {
                if (mineNow == 50) {
                    HourString=(hour + 3) + "时";
                    MineString = "00分";
                    initHourMine((hour + 3), 0, false);
                } else {
                    HourString=(hour + 2) + "时";
                    MineString = String.format(Locale.CHINA,"%02d", mineNow + 10) + "分";
                    initTodayList(hour + 2, mineNow + 10);
                }
            } else {
                // At 14:23, the slot becomes 16:30.
                HourString=(hour + 2) + "时";
                MineString = String.format(Locale.CHINA,"%02d", mineNow) + "分";
                initTodayList(hour + 2, mineNow);
            }
            DateString = initDate(month, day);
        }
        initAllHour();
    }

    /**
     * Fills DATE with 现在, 今天, 明天 and 后天, or leaves out 今天 past the cutoff, and sets dateWhen to
     * the entry at index 1.
     */
    public void init_Date() {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int mine = calendar.get(Calendar.MINUTE);
        if ((21 == hour && mine >= 50) || hour >= 22) {
            DATE.add(0, "现在");
            DATE.add(1, "明天");
            DATE.add(2, "后天");
            dateWhen = "明天";
        } else {
            DATE.add(0, "现在");
            DATE.add(1, "今天");
            DATE.add(2, "明天");
            DATE.add(3, "后天");
            dateWhen = "今天";
        }
    }

    /**
     * With isNow, both lists become a single "--". Otherwise HOUR runs from hourF to 23 and MINE
     * from mineF to 50 in tens, for example hourF 17 and mineF 0 give 7 hours and 6 minutes.
     */
    public void initHourMine(int hourF, int mineF, boolean isNow) {

        if (isNow) {
            HOUR.clear();
            HOUR.add(0, "--");
            MINE.clear();
            MINE.add(0, "--");
        } else {
            int index = 0;
            HOUR.clear();
            for (int i = hourF; i < 24; i++) {
                HOUR.add(index++,String.format("%02d", i) + "时");
            }
            index = 0;
            MINE.clear();
            for (int i = mineF; i <= 50; i = i + 10) {
                MINE.add(index++,String.format("%02d", i) + "分");
            }
            // For hourF 24 or more the hour loop adds nothing, so both lists are replaced by "--"
            // rather than left empty.
            if (hourF > 23) {
                HOUR.clear();
                HOUR.add(0, "--");
                MINE.clear();
                MINE.add(0, "--");
            }
        }
    }

    //设置今日列表
    private void initTodayList(int hourF, int mineF) {

        // Same result as initHourMine(hourF, mineF, false). For example, (16, 30) gives HOUR 16时
        // to 23时 and MINE 30分, 40分, 50分.
        int index = 0;
        HOUR.clear();
        for (int i = hourF; i < 24; i++) {
            HOUR.add(index++, String.format("%02d", i) + "时");
        }
        // MINE is rebuilt only while hourF is a real hour; past 23 it is replaced by "--" just
        // below.
        if (hourF <= 23) {
            index = 0;
            MINE.clear();
            for (int i = mineF; i <= 50; i = i + 10) {
                MINE.add(index++, String.format("%02d", i) + "分");
            }
        }
        if (hourF > 23) {
            HOUR.clear();
            HOUR.add(0, "--");
            MINE.clear();
            MINE.add(0, "--");
        }
    }


    /**
     * New list instances are made each call, so a wheel given the old AllHour or AllMine keeps the
     * old list.
     */
    private void initAllHour() {
        int index = 0;
        AllHour = new ArrayList();
        for (int i = 0; i < 24; i++) {
            AllHour.add(index++,String.format("%02d", i) + "时");
        }
        index = 0;
        AllMine = new ArrayList();
        for (int i = 0; i <= 50; i = i + 10) {
            AllMine.add(index++,String.format("%02d", i) + "分");
        }
    }

    //设置 现在 下面两行显示 --
    private ArrayList initNow() {
        // A fresh one-element list is made each call; the date listener passes this same instance
        // to both wheels.
        ArrayList arrarye = new ArrayList();
        arrarye.add(0, "--");
        return arrarye;
    }

    /**
     * Formats "yyyy-MM-dd" from the year field, so initDate() must have set year first. A day past
     * the current month's length moves to the next month, and past December into the next year.
     */
    public String initDate(int month, int day) {
        // n is the length of the current month, so on Jan 31 day 32 becomes month 2, day 32 % 31 =
        // 1; on Dec 31 the month goes to 13, then to 1 with year + 1.
        int n=Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        int yearF = year;
        if (day > n) {
            //补月份
            month++;
            day = day % n;
            if (month > 12) {
                month = 1;
                yearF++;
            }
        }
        String strYear = String.format("%04d", yearF);
        String strMonth = String.format("%02d", month);
        String strDay = String.format("%02d",day);
        return strYear + "-" + strMonth + "-" + strDay;
    }


}
