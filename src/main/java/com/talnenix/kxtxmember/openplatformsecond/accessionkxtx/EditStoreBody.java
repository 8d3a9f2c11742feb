/*
 * Response wrapper whose getData returns the parsed EditStoreBean body, or null if body was never
 * set.
 */
package com.talnenix.kxtxmember.openplatformsecond.accessionkxtx;

import com.talnenix.kxtxmember.openplatformsecond.managestore.EditStoreBean;
import com.talnenix.kxtxmember.v35.BaseResponse;

public class EditStoreBody extends BaseResponse {
    public EditStoreBean body;

    @Override
    public Object getData() {
        return body;
    }
}
