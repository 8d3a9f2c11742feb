/*
 * Holds two string maps, body parameters and request headers, which RequestExecute turns into a
 * form entity and HTTP headers.
 */
package com.talnenix.kxtxmember.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

public class RequestParams {
	private HashMap<String, String> requestparams;
	private HashMap<String, String> headerParas;
	/**
	 * Holds the first type argument of the runtime class's generic superclass, or null when that
	 * superclass is not parameterized.
	 */
	Type type = getClass().getGenericSuperclass() instanceof ParameterizedType
			? ((ParameterizedType) getClass().getGenericSuperclass())
					.getActualTypeArguments()[0]
			: null;

	public RequestParams() {
		this.requestparams = new HashMap<String, String>();
		headerParas = new HashMap<String, String>();
	}

	public RequestParams(HashMap<String, String> paras) {
		// Keeps the given map itself. With a null map, putRequestParas throws, while the POST code
		// treats a null parameter map as no fields.
		this.requestparams = paras;
		this.headerParas = new HashMap<String, String>();
	}

	public void putRequestParas(String key, String value) {
		this.requestparams.put(key, value);
	}

	public HashMap<String, String> getRequestParas() {
		return this.requestparams;
	}

	public void putRequestHeaderParas(String key, String value) {
		this.headerParas.put(key, value);
	}

	public HashMap<String, String> getHeaderParas() {
		return headerParas;
	}
}
