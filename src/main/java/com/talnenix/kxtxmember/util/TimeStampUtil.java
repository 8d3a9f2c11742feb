/*
 * Converts between "yyyy-MM-dd HH:mm:ss" or "yyyy/MM/dd HH:mm:ss" date strings and epoch
 * timestamps using SimpleDateFormat in the default time zone. Each method builds its own
 * formatter, so no formatter state is shared between calls or threads. main shows the input form
 * each method expects.
 */
package com.talnenix.kxtxmember.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeStampUtil {

    /**
     * 转换为时间戳
     * @param dateString
     * @return
     * @throws Exception
     */
    public long string2Timestamp(String dateString) throws Exception {
        // The pattern uses dashes, so "2013-09-11 23:16:00" parses but a slash-separated string
        // throws ParseException to the caller.
        Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
        long temp = date1.getTime();
        return temp;
    }

    /**
     * 计算一个时间与当前时间的距离（秒）
     * @param dateString
     * @return
     */
    public long distanceBetweenCurren(String dateString) {
        Date date1 = null;
        try {
            // Unlike string2Timestamp this expects slashes; a parse failure is rethrown as
            // IllegalArgumentException with the original cause attached.
            date1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(dateString);
        } catch (Exception e) {
            throw new IllegalArgumentException("Unparseable date: " + dateString, e);
        }
        long temp = date1.getTime();
        long current = System.currentTimeMillis();
        // Integer division truncates toward zero; past dates give positive seconds, future dates
        // negative.
        return (current-temp)/1000;
    }

    /**
     * 秒级时间戳转换成日期字符串并打印
     * @param timeStamp
     */
    public  void time2TimeStamp(String timeStamp){

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long unixLong = 0;
        try {
            // Input is in seconds, so it is scaled to milliseconds, e.g. "111111122" becomes
            // 111111122000. A non-numeric string prints a stack trace and leaves 0, so the epoch
            // is printed.
            unixLong = Long.parseLong(timeStamp)*1000;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String date = sdf1.format(unixLong);
        String date2 = sdf2.format(unixLong);
        System.out.println(date);
        System.out.println(date2);
    }

    /**
     * 毫秒级时间戳转换成日期字符串
     * @param timeStamp
     * @return
     */

    public static String TimeStamp2Date(String timeStamp){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long unixLong = 0;
        try {
            // Already in milliseconds, so no scaling; an unparseable value falls back to 0 and
            // formats as the epoch.
            unixLong = Long.parseLong(timeStamp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return sdf.format(unixLong);
    }

    public static void main(String[] args) throws Exception {
        String dateString = "2013-09-11 23:16:00";
        String dateString2 = "2013/09/11 23:16:00";
        TimeStampUtil demo = new TimeStampUtil();
        System.out.println(demo.string2Timestamp(dateString));
        System.out.println(demo.distanceBetweenCurren(dateString2));
        demo.time2TimeStamp("111111122");
    }

}
