/*
 * Empty response for changing a bank card; its no-argument check returns null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;

public class ModifyBankCardInfoResponse extends BaseResponse {
    private static final long serialVersionUID = 6038959782755055476L;

    @Override
    public String[] check() {
        return null;
    }
    
}
