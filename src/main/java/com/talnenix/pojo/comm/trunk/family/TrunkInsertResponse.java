/*
 * Empty response for vehicle insertion; its no-argument check returns null.
 */
package com.talnenix.pojo.comm.trunk.family;

import com.talnenix.framework.protocol.BaseResponse;

public class TrunkInsertResponse extends BaseResponse {
    private static final long serialVersionUID = 4927942546763698077L;

    @Override
    public String[] check() {
        return null;
    }

}
