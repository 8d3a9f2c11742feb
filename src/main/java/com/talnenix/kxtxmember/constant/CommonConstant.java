package com.talnenix.kxtxmember.constant;

/**
 * Banks a card may be bound to: BANKNOS[i] is the bank-type code of BANKNAMES[i] (the first part
 * of a UnionPay bank type and area code).
 */
public class CommonConstant {
	public static final String[] BANKNOS = {
			"102", "103", "104", "105", "301", "302", "303", "304",
			"305", "306", "307", "308", "309", "310", "403"
	};

	public static final String[] BANKNAMES = {
			"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "中信银行", "中国光大银行", "华夏银行",
			"中国民生银行", "广发银行", "平安银行", "招商银行", "兴业银行", "上海浦东发展银行", "中国邮政储蓄银行"
	};

	/** Index of a bank given by code or by (part of) its name, or -1. */
	static int indexOf(String bank) {
		if (bank == null) {
			return -1;
		}
		for (int i = 0; i < BANKNOS.length; i++) {
			if (bank.equals(BANKNOS[i]) || bank.contains(BANKNAMES[i])
					|| BANKNAMES[i].contains(bank) && bank.length() >= 2) {
				return i;
			}
		}
		return -1;
	}
}
