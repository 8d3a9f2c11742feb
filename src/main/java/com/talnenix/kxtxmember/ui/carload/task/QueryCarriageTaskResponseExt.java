/*
 * Lets list code treat a carriage task query reply as an IResponseWithList. The reply counts as ok
 * when success is 1, and its orderVehicleFullVos list supplies both the size and the data.
 */
package com.talnenix.kxtxmember.ui.carload.task;

import android.support.annotation.Keep;

import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.pojo.comm.order.vehiclefull.QueryCarriageTaskResponse;

@Keep
public class QueryCarriageTaskResponseExt extends QueryCarriageTaskResponse implements IResponseWithList{

    @Override
    public boolean ok() {
        return success == 1;
    }
    @Override
    public int size() {
        return this.orderVehicleFullVos.size();
    }
    @Override
    public Object data() {
        return this.orderVehicleFullVos;
    }
}
