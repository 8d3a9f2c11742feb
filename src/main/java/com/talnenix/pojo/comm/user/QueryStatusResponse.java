/*
 * Response that returns withdrawal status entries as a list of WithDrawStatusVo; check returns
 * null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.user.WithDrawStatusVo;

import java.util.List;

public class QueryStatusResponse extends BaseResponse {
    private static final long serialVersionUID = 4712300677592189214L;
    /**
     * Public and also reached through the accessors below; the setter keeps the caller's list
     * reference, so both views share one list.
     */
    public List<WithDrawStatusVo> myDrawStatus;

    /**
     * @return the myDrawStatus
     */
    public List<WithDrawStatusVo> getMyDrawStatus() {
        return myDrawStatus;
    }

    /**
     * @param myDrawStatus the myDrawStatus to set
     */
    public void setMyDrawStatus(List<WithDrawStatusVo> myDrawStatus) {
        this.myDrawStatus = myDrawStatus;
    }
    
    @Override
    public String[] check() {
        return null;
    }


}
