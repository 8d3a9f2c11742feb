package com.talnenix.app;

import java.io.Serializable;

/**
 * Header of a server answer: code "10000" is success, msg the server's message.
 */
public class ResponseHeader implements Serializable {
	private static final long serialVersionUID = 1L;

	public String code;
	public String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

}
