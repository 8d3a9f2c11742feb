/*
 * Adapts the sign task query reply to IResponseWithList. The reply is ok only when success equals
 * 1, and orderVehicleFullVos is returned as the list and its count.
 */
package com.talnenix.kxtxmember.ui.carload.task;

import android.support.annotation.Keep;

import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.pojo.comm.order.vehiclefull.QuerySignTaskResponse;

@Keep
public class QuerySignTaskResponseExt extends QuerySignTaskResponse implements IResponseWithList{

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
