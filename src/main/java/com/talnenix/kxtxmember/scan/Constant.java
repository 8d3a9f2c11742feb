package com.talnenix.kxtxmember.scan;

/**
 * Shared values of the scan and share screens.
 */
public class Constant {
	/** WeChat app id; Splash sets it from the server's config. */
	public static String APP_ID = "";
}
