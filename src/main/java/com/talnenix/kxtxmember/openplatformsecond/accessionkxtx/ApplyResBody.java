/*
 * Response wrapper whose getData returns the body field, an ApplyResBean, or null if none was set.
 */
package com.talnenix.kxtxmember.openplatformsecond.accessionkxtx;

import com.talnenix.kxtxmember.v35.BaseResponse;

public class ApplyResBody extends BaseResponse {
    public ApplyResBean body;

    @Override
    public Object getData() {
        return body;
    }
}
