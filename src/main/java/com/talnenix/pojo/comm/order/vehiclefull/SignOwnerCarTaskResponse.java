/*
 * Response that adds no fields or methods to BaseResponse.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;

public class SignOwnerCarTaskResponse extends BaseResponse {
}
