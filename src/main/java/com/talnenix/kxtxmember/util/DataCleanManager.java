package com.talnenix.kxtxmember.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清除
 */
public class DataCleanManager {

    /** 清除应用内部缓存(/data/data/包名/cache) */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** 目录占用大小，格式化为如"1.25MB" */
    public static String getCacheSize(File dir) {
        return formatSize(getFolderSize(dir));
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File f : children) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return scale(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return scale(mb) + "MB";
        }
        return scale(gb) + "GB";
    }

    private static String scale(double v) {
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
