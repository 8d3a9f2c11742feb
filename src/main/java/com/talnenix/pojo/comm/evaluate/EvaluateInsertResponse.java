/*
 * Declares only a serialVersionUID and takes everything else from BaseResponse.
 */
package com.talnenix.pojo.comm.evaluate;

import com.talnenix.framework.protocol.BaseResponse;

/**
 * 提交用户评价的响应
 */
public class EvaluateInsertResponse extends BaseResponse {

    private static final long serialVersionUID = 5035506727542779404L;

}
