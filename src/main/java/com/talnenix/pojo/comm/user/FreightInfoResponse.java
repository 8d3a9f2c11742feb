/*
 * Response that returns freight details as a list of FreightInfoVo; its no-argument check returns
 * null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.user.FreightInfoVo;

import java.util.List;

public class FreightInfoResponse extends BaseResponse {
    private static final long serialVersionUID = 197754501894485236L;
    /**
     * Holds whatever list reference was set, and null until then.
     */
    public List<FreightInfoVo> freightInfos;

    public List<FreightInfoVo> getFreightInfos() {
        return freightInfos;
    }

    public void setFreightInfos(List<FreightInfoVo> freightInfos) {
        this.freightInfos = freightInfos;
    }

    
    @Override
    public String[] check() {
        return null;
    }

}
