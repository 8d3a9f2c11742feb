/*
 * Wraps a list of PayPwdQuestionTemplateVo under one data field, which stays null until setData is
 * called.
 */
package com.talnenix.wallet.businessModel;

import java.util.List;

public class PayPwdQuestionTemplateListVo {
    private List<PayPwdQuestionTemplateVo> data;

    public List<PayPwdQuestionTemplateVo> getData() {
        return data;
    }

    public void setData(List<PayPwdQuestionTemplateVo> data) {
        this.data = data;
    }
}
