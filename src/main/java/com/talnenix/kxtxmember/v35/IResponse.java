/*
 * Raw response, header and data, given to FragWithList.onListApiResponse before unwrapping.
 */
package com.talnenix.kxtxmember.v35;

import com.talnenix.app.ResponseHeader;

/**
 * 原始返回对象(无封装)，用于需要处理原始结果的地方。
 */
public interface IResponse {
	ResponseHeader getHeader();

	Object getData();

}
