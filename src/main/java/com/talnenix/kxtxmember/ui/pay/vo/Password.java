package com.talnenix.kxtxmember.ui.pay.vo;

import com.talnenix.wallet.businessModel.PayPasswordVo;

import java.io.Serializable;

public class Password implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String mobile;
        private String sms;
        private PayPwdQuestionVo payPwdQuestionVo;
        private PayPasswordVo payPasswordVo;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSms() {
            return sms;
        }

        public void setSms(String sms) {
            this.sms = sms;
        }

        public PayPwdQuestionVo getPayPwdQuestionVo() {
            return payPwdQuestionVo;
        }

        public void setPayPwdQuestionVo(PayPwdQuestionVo payPwdQuestionVo) {
            this.payPwdQuestionVo = payPwdQuestionVo;
        }

        public PayPasswordVo getPayPasswordVo() {
            return payPasswordVo;
        }

        public void setPayPasswordVo(PayPasswordVo payPasswordVo) {
            this.payPasswordVo = payPasswordVo;
        }
    }
}
