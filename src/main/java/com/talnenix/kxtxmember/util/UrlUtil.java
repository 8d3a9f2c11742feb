/*
 * Builds a query URL by appending key=value pairs to a prefix, optionally URL-encoding the values
 * first. generateUrl calls urlencodeParams, which rewrites the caller's map in place, so its
 * values stay encoded after the call.
 */
package com.talnenix.kxtxmember.util;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class UrlUtil {

	private static final String TAG = UrlUtil.class.getSimpleName();

	public static final String generateUrl(String urlPrefix, Map<String, String> paramsMap, boolean urlencodeParamValue){
		StringBuffer sbRet = new StringBuffer();
		// A null prefix becomes empty so trim and indexOf below do not fail.
		if(null == urlPrefix) urlPrefix = "";
		sbRet.append(urlPrefix.trim());
		if(paramsMap == null || paramsMap.isEmpty()) {}
		else{
			if(urlencodeParamValue){
				urlencodeParams(paramsMap);
			}
			int paramCount = 0;
			for (Iterator<String> iterator = paramsMap.keySet().iterator(); iterator.hasNext();) {
				String paramKey = iterator.next();
				if(TextUtils.isEmpty(paramKey)) continue;
					String paramVal = paramsMap.get(paramKey);
					if(null == paramVal) paramVal = "";
					// Only the first appended pair gets "?", and only if the prefix has none yet:
					// prefix "a?x=1" with {k:v} gives "a?x=1&k=v". Pair order follows the map's
					// key iteration order, and keys are trimmed but never encoded.
					if(paramCount == 0 && urlPrefix.indexOf("?") < 0){
						sbRet.append("?");
					}
					else sbRet.append("&");
					sbRet.append(paramKey.trim() + "=");
					sbRet.append(paramVal);
					++paramCount;
					
				}
		}
		return sbRet.toString();
	}
	
	
	public static void urlencodeParams(Map<String, String> businessParams){
		if(businessParams != null) {
			String paramKey, paramVal;
				for (Iterator<String> iterator = businessParams.keySet().iterator(); iterator.hasNext();) {
					paramKey = iterator.next();
					paramVal = businessParams.get(paramKey);
					// Null values are written back as "". On an encoding error the unencoded value
					// is stored. For HashMap, putting over an existing key is not a structural
					// change, so the key iterator stays valid.
					if(null == paramVal) paramVal = "";
					try {
						paramVal = URLEncoder.encode(paramVal,"UTF-8");
					} catch (Exception e) {
						Log.e(TAG, " URLEncoder(" + paramVal + ") error: ", e);
					}
					businessParams.put(paramKey, paramVal);
			}
		}
		
	}

}
