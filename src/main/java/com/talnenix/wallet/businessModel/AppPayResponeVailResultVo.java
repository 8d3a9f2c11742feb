package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class AppPayResponeVailResultVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String tokenCode;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
