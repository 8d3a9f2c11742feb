package com.talnenix.kxtxmember.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private transient Bitmap bitmap;

    public BitmapBean() {
    }

    public BitmapBean(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
