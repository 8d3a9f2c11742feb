package com.talnenix.kxtxmember.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StrictMode;

import com.talnenix.kxtxmember.constant.HttpConstant;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtils {

	/**
	 * Holds the value of the first Set-Cookie header from the most recent response that had one.
	 * It is shared by every caller in the process and sent with each later post.
	 */
	private static String _cookies = null;
	
	
	/**
	 * android url加载图片
	 * 根据网络图片的URL加载图片，失败时返回null
	 */
    @SuppressLint("NewApi")
	public static Drawable loadImageFromUrl(String url, int width, int height) {
        // width and height are not used. A malformed URL or an I/O failure returns null.
        InputStream i = null;  
        Drawable d = null;
        try {
            URL m = new URL(url);
            i = (InputStream) m.getContent();
            d = Drawable.createFromStream(i, "src");           
       } catch (MalformedURLException e1) {  
       } catch (IOException e) {  
       } finally {
           if (i != null) {
               try { i.close(); } catch (IOException e) { }
           }
       }
	
		return d;  
    }
    
    
	/**
	 * 判断网络是否可用
	 * @param ctx
	 * @return true 不可用
	 */
	public static boolean netWorkIsNotAvailable(Context ctx) {
		ConnectivityManager cwjManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		// The result is inverted: true means no active network, or the active one reports itself
		// unavailable.
		if (info != null && info.isAvailable()) {
			return false;
		}
		return true;
	}

	/**
	 * 获取json页面数据
	 */
	@SuppressLint("NewApi")
	public static JSONObject getJsonTextWithHttpPost(String url,
			List<NameValuePair> params) {
		JSONObject jsonRet = null;
		DefaultHttpClient httpClient = null;

		try {

			HttpPost request = new HttpPost(url);

			if (params != null) {
				request.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			}
			request.addHeader("Pragma", "no-cache");
			request.addHeader("Cache-Control", "no-cache");
            request.addHeader("Cookie", _cookies);
			
			// permitAll lets the blocking request below run on whatever thread calls this,
			// including the main thread. The policy stays set on that thread afterwards.
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, HttpConstant.HTTP_TIMEOUT);
			httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse httpResponse = httpClient.execute(request);
			// Only the first Set-Cookie header is kept; any later ones in the same response are
			// ignored.
			Header _header = httpResponse.getFirstHeader("Set-Cookie");
			if ( _header != null ) {
				_cookies = _header.getValue();				
			}

			String retSrc = EntityUtils.toString(httpResponse.getEntity());

			// Any failure, including network errors and a body that is not a JSON object, returns
			// null, so callers must check for null.
			jsonRet = new JSONObject(retSrc);			
			
		} catch (Exception e) {
			jsonRet = null;
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return jsonRet;
	}
	
}
