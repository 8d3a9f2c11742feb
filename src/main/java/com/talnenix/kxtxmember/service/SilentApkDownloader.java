/*
 * Queues a background download of an app package through the system DownloadManager without
 * starting a second copy while one is running. The ID of the last queued download is kept in
 * PrefMgr. start() looks that download up first and returns when it is still running. Otherwise it
 * queues a new download and stores the new ID.
 */
package com.talnenix.kxtxmember.service;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.PrefMgr;

/**
 * 下载APK
 */
public class SilentApkDownloader {

    private static final String TAG = "SilentApkDownloader";
    private Context context;
    private PrefMgr mgr;

    public SilentApkDownloader(Context context) {
        this.context = context;
        mgr = new PrefMgr(context);
    }

    /**
     * 静默下载客户端安装包
     *
     * @param newVersionCode 下载软件版本号
     * @param url            下载软件地址
     */
    public void start(int newVersionCode, String url) {
        //开启下载
        DownloadManager download = (DownloadManager) context.getSystemService(Context
                .DOWNLOAD_SERVICE);
        // -1 means no recorded download; only a positive ID is looked up.
        long shouldDownloadID = mgr.getLong(UniqueKey.APK_DOWNLOAD_ID, -1);
        if (shouldDownloadID > 0) {
            //存在下载任务
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(shouldDownloadID);
            Cursor cur = download.query(query);
            // A download that still exists but is pending, paused, failed or finished does not
            // return here, so a new download is queued below.
            if (cur.moveToFirst()) {
                int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cur.getInt(columnIndex);
                if (DownloadManager.STATUS_RUNNING == status) {//正在下载
                    cur.close();
                    return;
                }
            } else { //下载任务已不存在，重新下载
                mgr.putLong(UniqueKey.APK_DOWNLOAD_ID, -1);
            }
            // Closed on every path that continues; the running branch closes it before returning.
            cur.close();

        }

        Uri uri = Uri.parse(url);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        // 设置通知显示
        req.setTitle("货运圈");
        req.setDescription("正在下载最新安装包");
        req.setVisibleInDownloadsUi(false);
        req.setNotificationVisibility(DownloadManager.Request
                .VISIBILITY_VISIBLE);
        // Saved under a fixed name in the app's external files directory, so every download
        // targets the same file name.
        req.setDestinationInExternalFilesDir(context, null, "hyq_update.apk");

        // The returned ID replaces the stored one, so the next start() checks this download.
        long downloadId = download.enqueue(req);
        // 记录下载任务ID
        mgr.putLong(UniqueKey.APK_DOWNLOAD_ID, downloadId);
    }
}
