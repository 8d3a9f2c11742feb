/*
 * Validates phone numbers and strips an optional +86 or 86 prefix.
 */
package com.talnenix.kxtxmember.util.easy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Title:  MPhoneNumber
 * 手机号的一些小封装方法，主要用来做判断使用
 * @description 
 * 
 * 1. 手机号正则表达式验证，去掉 +86 前缀

 * 
 */
public class MPhoneNumber {
	
	/**
	 * Title: checkPhoneNum
	 * @desc 验证合法手机号
	 */
	public static String checkPhoneNum(String number) {
		
		if (number == null) {
			return null;
		}
		
		number = number.replace(" ", "");
		
		// After spaces are removed, the whole string must be an optional prefix followed by 1 and
		// ten digits. "+86 138 0013 8000" becomes "13800138000", while "138-0013-8000" returns
		// null.
		String reg = "^((\\+{0,1}86){0,1})1[0-9]{10}";
		Pattern p = Pattern.compile(reg);
		Matcher m  = p.matcher(number);
		
		if( m.matches()) {
			
			p = Pattern.compile("^((\\+{0,1}86){0,1})");
			m = p.matcher(number);
			
			return m.replaceAll("");
		} else {
			
			return null;
		}
	}
}
