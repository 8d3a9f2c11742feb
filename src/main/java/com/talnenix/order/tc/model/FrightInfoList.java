package com.talnenix.order.tc.model;

import java.io.Serializable;

public class FrightInfoList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sort;
    private String key;
    private String value;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
