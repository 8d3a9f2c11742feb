package com.talnenix.order.tc.model;

import java.io.Serializable;

public class OrderPic implements Serializable {

    private static final long serialVersionUID = 1L;

    private String urlName;
    private String url;

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
