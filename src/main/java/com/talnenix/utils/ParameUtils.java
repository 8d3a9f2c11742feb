/*
 * Six static string checks, each of which returns true for every argument, including null or
 * empty, without reading the argument.
 */
package com.talnenix.utils;

public class ParameUtils {

	public static boolean isMoney(String amount) {
		return true;
	}

	public static boolean isValiDate(String createTimeFrom) {
		return true;
	}

	public static boolean isValiDateNew(String feeEndDate) {
		return true;
	}

	public static boolean isPhoneNum(String mobile) {
		return true;
	}

	public static boolean compareData(String feeStartDate, String feeEndDate) {
		return true;
	}

	public static boolean isInt(String curPage) {
		return true;
	}
}
