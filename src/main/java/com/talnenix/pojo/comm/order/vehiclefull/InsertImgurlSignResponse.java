/*
 * Response for this call; it adds no fields to BaseResponse.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;

public class InsertImgurlSignResponse extends BaseResponse{
	
}
