/*
 * Empty response for deleting a bank card; its no-argument check returns null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;

public class DeleteBankCardInfoResponse extends BaseResponse {
    private static final long serialVersionUID = 4440855544204043041L;

    @Override
    public String[] check() {
        return null;
    }
    
}
