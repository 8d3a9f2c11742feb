package com.talnenix.kxtxmember.http;

/**
 * 
 * 
 * Class: AsyncHttpClient 异步对象
 * </p>
 * Comments: 扩展AsyncHttpClient设置useragent
 * 
 */
@SuppressWarnings("deprecation")
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
	public AsyncHttpClient() {
		super();
		// Every client built here sends the user agent "Android".
		setUserAgent("Android");
	}
}
