/*
 * Keeps table axis labels: integer y labels in two orders and sorted x label strings.
 */
package com.talnenix.kxtxmember.huozhu.BossReport.Bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableTextBean {
    private List<Integer> TableTextY;
    private List<String> TableTextX;
    private List<Integer> mListY;

    public List<Integer> getTableTextY() {
        return TableTextY;
    }

    public void setTableTextY(List<Integer> tableTextY) {
        // The caller's list is sorted in place, copied ascending into mListY, then reversed, so
        // for [3, 1, 2] mListY is [1, 2, 3] and TableTextY is [3, 2, 1].
        TableTextY = tableTextY;
        Collections.sort(TableTextY);
        mListY = new ArrayList<Integer>();
        mListY.addAll(TableTextY);
        Collections.reverse(TableTextY);
    }

    public List<Integer> getListY() {
        return mListY;
    }

    public void setListY(List<Integer> mListY) {
        this.mListY = mListY;
    }

    public List<String> getTableTextX() {
        return TableTextX;
    }

    public void setTableTextX(List<String> tableTextX) {
        // Sorting a copy leaves the caller's list untouched; the order is by string, so "10" comes
        // before "9".
        List<String> list = new ArrayList<String>();
        list.addAll(tableTextX);
        Collections.sort(list);
        this.TableTextX = list;
    }
}
