package com.talnenix.order.appModel;

import java.io.Serializable;

public class AppConfigDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String config_key;
    private String value;

    public String getConfig_key() {
        return config_key;
    }

    public void setConfig_key(String config_key) {
        this.config_key = config_key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
