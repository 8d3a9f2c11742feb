package com.talnenix.vo.user;

import java.io.Serializable;

public class AreaCodeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String areaCode;
    public String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
