/*
 * Empty response for adding a bank card; its no-argument check returns null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;

public class AddBankCardInfoResponse extends BaseResponse {
    private static final long serialVersionUID = 257783582279577729L;

    @Override
    public String[] check() {
        return null;
    }

    
}
