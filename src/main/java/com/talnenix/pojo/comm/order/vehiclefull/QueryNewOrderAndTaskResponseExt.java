/*
 * Lets the combined new-order response be read as an IResponseWithList. ok() unboxes the inherited
 * success field and is true only for 1, and size() and data() both read newOrderList.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.kxtxmember.interfaces.IResponseWithList;

public class QueryNewOrderAndTaskResponseExt extends QueryNewOrderAndTaskResponse implements IResponseWithList {
    @Override
    public boolean ok() {
        return 1 == this.success.intValue();
    }

    @Override
    public int size() {
        return newOrderList.size();
    }

    @Override
    public Object data() {
        return newOrderList;
    }
}
