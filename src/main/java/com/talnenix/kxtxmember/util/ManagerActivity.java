package com.talnenix.kxtxmember.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录一个流程中打开的页面，流程结束时一起关闭
 */
public class ManagerActivity {

    private static ManagerActivity instance;
    private final List<Activity> activities = new LinkedList<Activity>();

    private ManagerActivity() {
    }

    public static synchronized ManagerActivity getInstance() {
        if (instance == null) {
            instance = new ManagerActivity();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** 关闭记录的全部页面并清空记录 */
    public void finishActivity() {
        for (Activity a : activities) {
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }
}
