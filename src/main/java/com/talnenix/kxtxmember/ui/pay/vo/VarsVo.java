/*
 * One configuration entry: a config_key string and its value, both null until their setters run.
 */
package com.talnenix.kxtxmember.ui.pay.vo;

public class VarsVo{
	
	private String config_key;
	
	private String value;

	public String getConfig_key() {
		return config_key;
	}

	public void setConfig_key(String _config_key) {
		this.config_key = _config_key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String _value) {
		this.value = _value;
	}
	
	
}
