package com.talnenix.order.businessModel;

import java.io.Serializable;

public class OnTheWayUnusualVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imgUnusual1;
    private String imgUnusual2;
    private String imgUnusual3;
    private String type;
    private String createTime;
    private String position;

    public String getImgUnusual1() {
        return imgUnusual1;
    }

    public void setImgUnusual1(String imgUnusual1) {
        this.imgUnusual1 = imgUnusual1;
    }

    public String getImgUnusual2() {
        return imgUnusual2;
    }

    public void setImgUnusual2(String imgUnusual2) {
        this.imgUnusual2 = imgUnusual2;
    }

    public String getImgUnusual3() {
        return imgUnusual3;
    }

    public void setImgUnusual3(String imgUnusual3) {
        this.imgUnusual3 = imgUnusual3;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
