package com.talnenix.wallet.businessModel;

/**
 * The wallet service's name for the pay-password question record; the same fields as
 * {@link com.talnenix.kxtxmember.ui.pay.vo.PayPwdQuestionVo}.
 */
public class PayPwdQuestionVo extends com.talnenix.kxtxmember.ui.pay.vo.PayPwdQuestionVo {
}
