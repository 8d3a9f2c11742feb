package com.talnenix.kxtxmember.v35;

import com.talnenix.app.ResponseHeader;

/**
 * Answer of a JSON call: {"header":{"code","msg"},"body":{...}}. Subclasses declare the body and
 * return from getData() what the caller's onOk receives.
 */
public abstract class BaseResponse implements IResponse {
	public ResponseHeader header;

	@Override
	public ResponseHeader getHeader() {
		return header;
	}
}
