/*
 * Checks required parameters in a raw JSON string for request messages. checkParams turns the JSON
 * into a map, with nested objects as nested maps, then checkP walks the required names and returns
 * the first failure message, or null when all are present and non-empty. Subclasses supply check,
 * and all share phoneNum.
 */
package com.talnenix.framework.protocol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 请求消息基类。
 */
public abstract class BaseRequest implements Serializable{

	private static final long serialVersionUID = -4035193317638448189L;
	/**
	 *  用户电话号码
	 */
	public String phoneNum;

	public BaseRequest(){

	}
	
	public abstract String check(String data);

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String checkParams(String data,String[] checkParams){
		Map<String,Object> params = parserToMap(data);

		return checkP(params,checkParams);
	}


	/**
	 * A null input gives an empty map, and keys whose value is null are dropped, so missing and
	 * null fields fail alike; arrays and numbers are kept as their string form.
	 */
	private Map<String,Object> parserToMap(String data){
		Map<String,Object> map = new HashMap<String,Object>();
		if(data != null){
			JSONObject json = JSON.parseObject(data);
			Set<String> keys = json.keySet();
			Iterator<String> itor = keys.iterator();
			while(itor.hasNext()){
				String key = itor.next();
				if(json.get(key) == null){
					continue;
				}
				String value = json.get(key).toString();
				// nested objects become nested maps so dotted keys can be checked
				if(value.startsWith("{") && value.endsWith("}")){
					map.put(key, parserToMap(value));
				}else{
					map.put(key, value);
				}
			}
		}

		return map;
	}

	/**
	 * A dotted name is split at the first dot and the rest is checked in the nested map, so deeper
	 * paths recurse; e.g. {"user":{"name":""}} with user.name yields "name不得为空", naming only the
	 * last segment. An empty name list returns null.
	 */
	private static String checkP(Map<String,Object> params,String[] checkParams){
		String str = null;
		for(String checkP : checkParams){
			if(checkP.contains(".")){
				String[] checkPs = new String[2];
				checkPs[0] = checkP.substring(0, checkP.indexOf("."));
				checkPs[1] = checkP.substring(checkP.indexOf(".")+1,checkP.length());
				Map<String,Object> subParams = params.get(checkPs[0]) instanceof Map ? (Map<String, Object>) params.get(checkPs[0]) : null;
				if(subParams == null){
					str = checkPs[0] + "不得为空";
					return str;
				}

				str = checkP(subParams,new String[]{checkPs[1]});

				if(str != null){
					return str;
				}
			}else{
				if(params.get(checkP) == null){
					str = checkP + "不得为空";
					return str;
				}
				if(params.get(checkP) instanceof String){
					String checkV = (String) params.get(checkP);
					if(checkV == null || checkV.equals("")){
						str = checkP + "不得为空";
						return str;
					}
				}else{
					// A value that is neither null nor a string is a nested map, and every one of
					// its keys must then be non-empty too.
					Map<String,Object> maps = (Map<String, Object>)params.get(checkP);
					Set<String> keySet = maps.keySet();
					String[] arr=new String[keySet.size()];


					keySet.toArray(arr);
					if(maps == null){
						str = checkP + "不得为空";
						return str;
					}
					str = checkP(maps,arr);

					if(str != null){
						return str;
					}
				}
			}
		}
		return str;
	}
}
