/*
 * Empty response for recharge information; its no-argument check returns null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;

public class RechargeInFoResponse extends BaseResponse {
    private static final long serialVersionUID = 5784294309566541182L;


    @Override
    public String[] check() {
        return null;
    }
    
}
