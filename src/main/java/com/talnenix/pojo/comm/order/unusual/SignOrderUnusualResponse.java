/*
 * Response for this call; it adds no fields to BaseResponse.
 */
package com.talnenix.pojo.comm.order.unusual;

import com.talnenix.framework.protocol.BaseResponse;

public class SignOrderUnusualResponse extends BaseResponse{

}
