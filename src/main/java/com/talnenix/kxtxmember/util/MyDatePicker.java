/*
 * Wraps the platform date dialog so that, once range_flg is set, any date the user scrolls past
 * the max_* bound or before the min_* bound is pushed back to that bound. Both checks turn a date
 * into one integer, year*10000 + month*100 + day, and compare those integers.
 */
package com.talnenix.kxtxmember.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class MyDatePicker extends DatePickerDialog {

    /**
     * Clamping runs only when this is true. The bounds must use the picker's zero-based month,
     * because that is what getMonth returns and the comparison mixes the two.
     */
    public boolean range_flg = false;
    public int max_year = 0;
    public int max_month = 0;
    public int max_day = 0;
    public String max_msg = "";
    public int min_year = 0;
    public int min_month = 0;
    public int min_day = 0;
    public String min_msg = "";
    private Context _context;

    // コンストラクタ
    public MyDatePicker(final Context context,
                        OnDateSetListener callBack, int year, int monthOfYear,
                        int dayOfMonth) {

        super(context, callBack, year, monthOfYear, dayOfMonth);
        _context = context;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        if (range_flg) {
            // init with this as the listener keeps later changes flowing back here. The max check
            // runs first, so if the bounds overlap, the min reset is applied last and wins.
            if (isDateAfter(view)) {

                view.init(max_year, max_month, max_day, this);

            }

            if (isDateBefore(view)) {

                view.init(min_year, min_month, min_day, this);

            }
        }
    }


    /**
     * 選択日が上限日より後か判定
     * @param tempView
     * @return　true:選択日が上限日より後 false:選択日が上限日以前
     */
    private boolean isDateAfter(DatePicker tempView){

        // 上限日
        int int_end = max_year * 10000 + max_month * 100 + max_day;
        // 選択日
        int int_sel = tempView.getYear() * 10000 + tempView.getMonth() * 100
                + tempView.getDayOfMonth();

        // 比較
        if(int_sel > int_end){
            // Example: a max of 2020/2/15 (March, zero-based) gives 20200215, and a pick of
            // 2020/3/1 gives 20200301, which is larger, so this returns true.
            return true;
        } else{
            return false;
        }
    }

    /**
     * 選択日が下限日より前か判定
     * @param tempView
     * @return　true:選択日が下限日より前 false:選択日が下限日以降
     */
    private boolean isDateBefore(DatePicker tempView){

        // 下限日
        int int_end = min_year * 10000 + min_month * 100 + min_day;

        // 選択日
        int int_sel = tempView.getYear() * 10000 + tempView.getMonth() * 100
                + tempView.getDayOfMonth();

        // 比較
        if(int_sel < int_end){

            return true;
        } else{
            return false;
        }
    }
}
