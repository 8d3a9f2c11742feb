/*
 * Reply wrapper whose getData hands the list fragment its body list of sign rows unchanged.
 */
package com.talnenix.kxtxmember.chengyuan;

import com.talnenix.kxtxmember.v35.BaseResponse;

import java.util.List;

/**
 * 管家服务回单管理返回结果类
 */
public class MemberSignUpManageResp extends BaseResponse {
    public List<MemberSignUpManageResponseBean> body;

    @Override
    public Object getData() {
        return body;
    }
}
