package com.talnenix.app;

import java.io.Serializable;

/**
 * Header sent with every JSON request: who calls (user, organisation, mobile), from which app
 * version, and an optional request id that makes a repeated submit recognisable.
 */
public class RequestHeader implements Serializable {
	private static final long serialVersionUID = 1L;

	public String userId;
	public String orgId;
	public String mobile;
	public String appVersion;
	public String platform = "android";
	public String uuid;
	public int isAuth;

	public void setIsAuth(int isAuth) {
		this.isAuth = isAuth;
	}
}
