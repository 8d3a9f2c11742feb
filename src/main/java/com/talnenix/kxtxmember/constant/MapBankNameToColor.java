package com.talnenix.kxtxmember.constant;

import android.graphics.Color;

/**
 * Card background color of a bank, given by name or bank-type code.
 */
public class MapBankNameToColor {
	private static final int[] COLORS = {
			0xffd64545, 0xff2f9e7b, 0xffc7323a, 0xff2e64b2, 0xff2b5aa8, 0xffd3443c, 0xff7a3f9a, 0xffd8453a,
			0xff2b7fb8, 0xffd2403a, 0xffe2682c, 0xffd13f3f, 0xff2a5ca8, 0xff274f9c, 0xff2f8a4a
	};

	public static int doMap(String bank) {
		int i = CommonConstant.indexOf(bank);
		return i < 0 ? Color.parseColor("#4a90e2") : COLORS[i];
	}
}
