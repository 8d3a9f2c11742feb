package com.talnenix.kxtxmember.http;

/**
 * 
 * 
 * Class: SyncHttpClient 同步对象
 * </p>
 * Comments: 扩展SyncHttpClient设置useragent
 * 
 */
@SuppressWarnings("deprecation")
public class SyncHttpClient extends com.loopj.android.http.SyncHttpClient {
	public SyncHttpClient() {
		super();
		// Same user agent as AsyncHttpClient; requests run on the calling thread.
		setUserAgent("Android");
	}
}
