/*
 * Wraps a vehicle load body and returns it through getData.
 */
package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.v35.BaseResponse;

/**
 * 车辆状态
 */
public class MemberCarLoadResp extends BaseResponse {
    public MemberCarLoadResponseBean body;

    /**
     * Returns the typed body as Object, so callers must cast it back.
     */
    @Override
    public Object getData(){
        return body;
    }
}
