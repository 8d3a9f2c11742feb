/*
 * Response that carries newOrderList, a list of the combined waybill and intent-order beans,
 * alongside the fields BaseResponse supplies.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;

import java.util.List;

public class QueryNewOrderAndTaskResponse extends BaseResponse {

    public List<QueryNewOrderAndTaskBean> newOrderList;

    public List<QueryNewOrderAndTaskBean> getNewOrderList() {
        return newOrderList;
    }

    public void setNewOrderList(List<QueryNewOrderAndTaskBean> newOrderList) {
        this.newOrderList = newOrderList;
    }
}
