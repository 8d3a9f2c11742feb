package com.talnenix.kxtxmember.huozhu.intra_city.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String weight;
    private String volume;
    private List<String> photoList;
    private String isSChigh;
    private String isSClong;
    private String isSCwide;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public String getIsSChigh() {
        return isSChigh;
    }

    public void setIsSChigh(String isSChigh) {
        this.isSChigh = isSChigh;
    }

    public String getIsSClong() {
        return isSClong;
    }

    public void setIsSClong(String isSClong) {
        this.isSClong = isSClong;
    }

    public String getIsSCwide() {
        return isSCwide;
    }

    public void setIsSCwide(String isSCwide) {
        this.isSCwide = isSCwide;
    }
}
