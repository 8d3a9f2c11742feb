/*
 * Wraps the reply to the balance payment status query, so getData yields the PayStatus body.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import com.talnenix.kxtxmember.v35.BaseResponse;

/**
 * 开放平台余额支付状态json
 */
public class PayStatusResponse extends BaseResponse {

    public PayStatus body;

    @Override
    public Object getData() {
        return body;
    }


}
