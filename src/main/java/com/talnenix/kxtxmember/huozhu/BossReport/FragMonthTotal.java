/*
 * Reuses FragDayTotal, overriding only the period flag, returned as "M", and the chart-style hook,
 * returned as false.
 */
package com.talnenix.kxtxmember.huozhu.BossReport;

public class FragMonthTotal extends FragDayTotal {
    public static final int MAXMVALUE = 50000;

    @Override
    protected String getFlag() {
        return "M";
    }

    @Override
    protected boolean getChartStyle() {
        return false;
    }
}
