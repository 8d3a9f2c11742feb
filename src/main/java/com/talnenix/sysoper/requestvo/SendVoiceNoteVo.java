package com.talnenix.sysoper.requestvo;

import java.io.Serializable;

public class SendVoiceNoteVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String mgr;
        public String phone;

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public static class Response implements Serializable {
        public boolean status;
        public String data;

        public boolean getStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    public static class Request2 implements Serializable {
        public String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
