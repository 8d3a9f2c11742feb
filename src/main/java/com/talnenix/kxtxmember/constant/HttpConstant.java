package com.talnenix.kxtxmember.constant;

import com.talnenix.kxtxmember.BuildConfig;

/**
 * Server addresses. Every address derives from SERVER, which the system property
 * "kxtxmember.server" sets (default: a server on this machine).
 */
public class HttpConstant {
	public static String SERVER = System.getProperty("kxtxmember.server", "http://127.0.0.1:8090/");

	/**
	 * Server mode (HttpType name): "RLS" is the release mode; KxtxMemberApplication restores a
	 * mode saved by writeMode.
	 */
	public static String MODE = BuildConfig.SERVER_ENV;

	/** Connection timeout in milliseconds. */
	public static final int HTTP_TIMEOUT = 30 * 1000;

	public String getAppSvrAddr() {
		return SERVER + "app/";
	}

	public String getAppNewSvrAddr() {
		return SERVER + "appnew/";
	}

	public String getZtcAddr() {
		return SERVER + "ztc/";
	}

	public String getGisAddr() {
		return SERVER + "gis/";
	}

	public String getH5Addr() {
		return SERVER + "h5/";
	}

	/** Folder of uploaded files in the file store. */
	public String getOSS_DIR() {
		return "kxtx/";
	}

	/** Page from which a driver downloads the app; sent in task SMS messages. */
	public String getSwkDownloadWebpageUrl() {
		return getH5Addr() + "download.html";
	}
}
