package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

public class MemberAccountResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
