/*
 * Response that returns an AppPayResData object for a WeiXin recharge; its no-argument check
 * returns null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.wallet.businessModel.AppPayResData;

public class RechargeWeiXinResponse extends BaseResponse {
    private static final long serialVersionUID = 3406757593591586809L;
    /**
     * Passed back as the same object reference that was set, and null until then.
     */
    public AppPayResData appPayResData;

    public AppPayResData getAppPayResData() {
        return appPayResData;
    }

    public void setAppPayResData(AppPayResData appPayResData) {
        this.appPayResData = appPayResData;
    }

    @Override
    public String[] check() {
        return null;
    }


}
