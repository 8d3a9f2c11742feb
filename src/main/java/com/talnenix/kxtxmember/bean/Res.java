/*
 * Basic server reply; ok reports success and msg returns the message.
 */
package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.interfaces.IResponse;

public class Res implements IResponse {
	/**
	 * This code is not exposed through IResponse.
	 */
	public String msgcode;// 消息代码
	public String msg;// 消息
	public boolean success;

	@Override
	public boolean ok() {
		return success;
	}

	@Override
	public String msg() {
		return msg;
	}
}
