/*
 * Response envelope whose getData returns body. Body adds no members; it joins
 * GetDriverTask.Response to the IObjWithList<TaskVo> contract.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.order.api.task.GetDriverTask;
import com.talnenix.order.businessModel.TaskVo;

public class MyTaskResponse extends BaseResponse {

    public Body body;
    @Override
    public Object getData() {
        return body;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing MyTaskResponse instance.
     */
    public class Body extends GetDriverTask.Response implements IObjWithList<TaskVo>{

    }
}
