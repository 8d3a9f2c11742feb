/*
 * Month-to-date report page: the start is the first day of the current month at 00:00:00, and the
 * end comes unchanged from the today page.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import java.util.Calendar;

public class BossReportForMonthFragment extends BossReportForTodayFragment {
    @Override
    protected String getStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getTime(calendar.getTime())+ " 00:00:00";
    }

    @Override
    protected String getEndDate() {
        return super.getEndDate();
    }
}
