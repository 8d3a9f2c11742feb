package com.talnenix.wallet.appModel;

import java.io.Serializable;

public class PayPassword implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
