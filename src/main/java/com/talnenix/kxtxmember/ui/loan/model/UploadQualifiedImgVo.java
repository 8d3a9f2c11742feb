package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class UploadQualifiedImgVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String imageUrl;
    private String imageType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
