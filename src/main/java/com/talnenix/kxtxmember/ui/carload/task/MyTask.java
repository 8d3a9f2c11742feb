/*
 * A three-tab task screen. Every tab shows the same title, and the tab labels map by index to the
 * new, in-transit and signed-for fragments.
 */
package com.talnenix.kxtxmember.ui.carload.task;

import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.ui.FragHostSwipe;

//我的任务
public class MyTask extends FragHostSwipe{
    @Override protected String getTitleText(int n) {
        return "我的任务";
    }

    @Override protected String[] getTabText() {
        return new String[]{"新任务","承运中","已签收"};
    }

    @Override protected Fragment[] getFragments() {
        return new Fragment[]{
            new FragTaskNew(),new FragTaskTaken(), new FragTaskFinished()
        };
    }
}
