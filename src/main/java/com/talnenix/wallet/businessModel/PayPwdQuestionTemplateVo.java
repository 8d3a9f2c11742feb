package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class PayPwdQuestionTemplateVo implements Serializable {

    private static final long serialVersionUID = 1L;

}
