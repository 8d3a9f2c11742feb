/*
 * Response that returns area codes as a list of AreaCodeVo from the wallet model; check returns
 * null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.wallet.businessModel.AreaCodeVo;

import java.util.List;

public class QueryAreaCodeResponse extends BaseResponse {
    private static final long serialVersionUID = -1867142166858867399L;
    /**
     * Stores the list reference passed to the setter, not a copy of it.
     */
    public List<AreaCodeVo> areaCodelist;

    public List<AreaCodeVo> getAreaCodelist() {
        return areaCodelist;
    }

    public void setAreaCodelist(List<AreaCodeVo> areaCodelist) {
        this.areaCodelist = areaCodelist;
    }

    @Override
    public String[] check() {
        return null;
    }


}
