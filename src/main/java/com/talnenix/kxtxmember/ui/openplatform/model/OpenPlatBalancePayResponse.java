/*
 * Response envelope for an open-platform balance payment. getData and getBody both return the same
 * body field, an OpenPlatBalancePayResult.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import com.talnenix.kxtxmember.v35.BaseResponse;

/**
 * Description:开放平台余额支付
 */
public class OpenPlatBalancePayResponse extends BaseResponse {

    private OpenPlatBalancePayResult body;

    public OpenPlatBalancePayResult getBody() {
        return body;
    }

    public void setBody(OpenPlatBalancePayResult body) {
        this.body = body;
    }

    @Override
    public Object getData() {
        return body;
    }
}
