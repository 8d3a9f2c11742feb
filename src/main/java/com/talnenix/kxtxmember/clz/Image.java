package com.talnenix.kxtxmember.clz;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Image implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private String path;
    private transient Bitmap bmp;

    public Image() {
    }

    public Image(String path, Bitmap bmp) {
        this.path = path;
        this.bmp = bmp;
    }

    public Image(String path, String description, Bitmap bmp) {
        this.path = path;
        this.description = description;
        this.bmp = bmp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    // Images come back from the preview screen as deserialized copies; they match by path and description.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Image)) return false;
        Image other = (Image) o;
        return (path == null ? other.path == null : path.equals(other.path))
                && (description == null ? other.description == null : description.equals(other.description));
    }

    @Override
    public int hashCode() {
        return (path == null ? 0 : path.hashCode()) * 31 + (description == null ? 0 : description.hashCode());
    }
}
