/*
 * Response carrying a list of order state track records, orderStateList, beside BaseResponse's
 * fields. It declares a fixed serialVersionUID, which the other responses here do not.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.pojo.order.vehiclefull.OrderStateTrackPo;

import java.util.List;

public class QueryTrackSearchResponse extends BaseResponse {

	private static final long serialVersionUID = -1870588961528456595L;
	public List<OrderStateTrackPo> orderStateList;
	public List<OrderStateTrackPo> getOrderStateList() {
		return orderStateList;
	}
	public void setOrderStateList(List<OrderStateTrackPo> orderStateList) {
		this.orderStateList = orderStateList;
	}
}
