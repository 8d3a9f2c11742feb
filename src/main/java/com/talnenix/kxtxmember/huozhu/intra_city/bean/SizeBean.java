/*
 * Serializable holder of four int counters, jiaSize, containSize, dingSize and yunSize. Each
 * starts at 0 and is read or replaced through plain getters and setters, with no range checks.
 */
package com.talnenix.kxtxmember.huozhu.intra_city.bean;

import java.io.Serializable;

public class SizeBean implements Serializable {

    int jiaSize = 0;
    int containSize = 0;
    int dingSize = 0;
    int yunSize = 0;

    public int getJiaSize() {
        return jiaSize;
    }

    public void setJiaSize(int jiaSize) {
        this.jiaSize = jiaSize;
    }

    public int getContainSize() {
        return containSize;
    }

    public void setContainSize(int containSize) {
        this.containSize = containSize;
    }

    public int getDingSize() {
        return dingSize;
    }

    public void setDingSize(int dingSize) {
        this.dingSize = dingSize;
    }

    public int getYunSize() {
        return yunSize;
    }

    public void setYunSize(int yunSize) {
        this.yunSize = yunSize;
    }
}
