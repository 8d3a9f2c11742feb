package com.talnenix.kxtxmember.swkdriver;

/**
 * Response whose data field carries a single OrderTruckVO, read and written through named
 * accessors.
 */
public class GetOrderTruckVOResponse extends BaseResponse{
	public OrderTruckVO data;
	public OrderTruckVO getOrderTruckVO() {
		return data;
	}
	public void setOrderTruckVO(OrderTruckVO _orderTruckVO) {
		this.data = _orderTruckVO;
	}
	


}
