/*
 * Wraps an account amount body and returns it through getData.
 */
package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.v35.BaseResponse;

/**
 * 账户金额响应实体
 */
public class MemberAccountResp extends BaseResponse {
    public MemberAccountResponseBean body;

    /**
     * Returns the typed body as Object, so callers must cast it back.
     */
    @Override
    public Object getData(){
        return body;
    }
}
