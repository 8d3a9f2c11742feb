/*
 * Wraps an order change body and returns it through getData.
 */
package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.v35.BaseResponse;

/**
 * 开放平台-下单流程修改
 */
public class OpenPlatformOrderChangeRespon extends BaseResponse {
    public OrderChange body;

    /**
     * Returns the typed body as Object, so callers must cast it back.
     */
    @Override
    public Object getData(){
        return body;
    }
}
