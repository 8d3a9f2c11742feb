package com.talnenix.order.businessModel;

import java.io.Serializable;

public class SecurityCodeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String securityCode;

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
