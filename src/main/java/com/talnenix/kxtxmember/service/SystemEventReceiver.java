/*
 * Reacts to each broadcast it is registered for by calling LocServiceMgr.startServiceByRole; the
 * intent content is ignored. It also carries a small append-only log writer. openLogFile opens the
 * writer, and appendLog then adds one timestamped line per call.
 */
package com.talnenix.kxtxmember.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnenix.kxtxmember.location.LocServiceMgr;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统事件监听，启动定位服务
 */
public class SystemEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent arg1) {
        new LocServiceMgr(context).startServiceByRole();
    }

    /******************* 写日志区 *******************/
    BufferedWriter logBuf;

    public void openLogFile() {
        // A relative path; the file is created if absent and opened in append mode, so earlier
        // lines are kept.
        File logFile = new File("sdcard/loc_log.txt");
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // If opening fails, logBuf stays null and appendLog does nothing.
            logBuf = new BufferedWriter(new FileWriter(logFile, true));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String time = sdf.format(new Date());// new Date()为获取当前系统时间
        return time;
    }

    public void appendLog(String log) {
        try {
            if (logBuf != null) {
                // Each entry is the current time, a space and the text. It is flushed at once, so
                // it reaches the file even if the writer is never closed.
                logBuf.append(getTime() + " " + log);
                logBuf.newLine();
                logBuf.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeLogFile() {
        try {
            if (logBuf != null) {
                logBuf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /******************* 写日志区 *******************/

}
