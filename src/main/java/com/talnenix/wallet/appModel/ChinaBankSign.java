package com.talnenix.wallet.appModel;

import java.io.Serializable;

public class ChinaBankSign implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        private String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    public static class Request implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
