package com.talnenix.framework.protocol;

import java.io.Serializable;

/**
 * 响应消息基类：success 为 1 表示成功，msg 为服务器消息，msgcode 为错误编码。
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public Integer success;

	public String msg;

	/** Machine-readable reason of a refusal, e.g. "CHECK001". */
	public String msgcode;

	public String getMsgcode() {
		return msgcode;
	}

	/**
	 * Messages for fields that fail their checks, or null.
	 */
	public String[] check() {
		return null;
	}
}
