/*
 * Performs one blocking form-encoded HTTP POST to the configured base address followed by a method
 * path, and parses the JSON reply into a RequestResult. Only an HTTP 200 reply is parsed. Any
 * other status, and any exception while building, sending or parsing, yields Result -1 with a
 * generic retry message. Because it blocks until the server answers, it has to run off the UI
 * thread.
 */
package com.talnenix.kxtxmember.http;

import android.util.Log;

import com.talnenix.kxtxmember.constant.HttpConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestExecute {
	@SuppressWarnings("deprecation")
	public static RequestResult getJsonDataByPost(String method,
			HashMap<String, String> paras,
			HashMap<String, String> headerParas) {
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		if (paras != null) {
			for (Entry<String, String> m : paras.entrySet()) {
				// Entries whose value is null are dropped rather than sent as empty fields.
				if (m.getValue() != null) {
					postData.add(new BasicNameValuePair(m.getKey(), m.getValue()));
				}
			}
		}
		HttpPost httpPost = new HttpPost(new HttpConstant().getZtcAddr()
				+ method);
		if (headerParas != null) {
			for (Entry<String, String> m : headerParas.entrySet()) {
				httpPost.addHeader(m.getKey(), m.getValue());
			}
		}
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		RequestResult result = new RequestResult();
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postData,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Each Set-Cookie element overwrites result.Cookie, so only the last one survives,
				// as a name=value pair.
				for (BasicHeaderElementIterator it = new BasicHeaderElementIterator(
						response.headerIterator("Set-Cookie")); it.hasNext();) {
					HeaderElement elem = it.nextElement();
					result.Cookie = elem.getName() + "=" + elem.getValue();
				}
				String responseEntity = EntityUtils
						.toString(response.getEntity());
				Log.i("response", responseEntity);
				JSONObject json = new JSONObject(responseEntity);

				// A missing or JSON-null Result reads as an empty string, which parseInt rejects;
				// the NumberFormatException lands in the catch block and the call reports -1.
				result.Result = Integer.parseInt(getJsonStrValue(json, "Result")); // result.Result='0'为成功
				result.ErrorMsg = getJsonStrValue(json, "ErrorMsg");
				result.ErrorCode = getJsonStrValue(json, "ErrorCode");

				String tempData = getJsonStrValue(json, "Data");
				result.Data = tempData;
				return result;
			} else {
				httpPost.abort();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.Result = -1;
			result.ErrorMsg = "请求失败，请稍后再来重试。";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		// Reached after a non-200 status, where the request is aborted, or after the catch block,
		// so both paths end with the same failure values.
		result.Result = -1;
		result.ErrorMsg = "请求失败，请稍后再来重试。";
		return result;
	}

	/**
	 * Returns the key's value as a string. It returns an empty string when the key is absent or
	 * JSON null, and null only when json itself is null.
	 */
	private static String getJsonStrValue(JSONObject json, String key)
			throws JSONException {
		String result = null;
		if (json != null) {
			result = json.isNull(key) ? "" : json.getString(key);
		}
		return result;
	}
}
