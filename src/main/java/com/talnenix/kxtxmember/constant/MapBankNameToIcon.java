package com.talnenix.kxtxmember.constant;

import com.talnenix.kxtxmember.R;

/**
 * Logo of a bank, given by name or bank-type code.
 */
public class MapBankNameToIcon {
	private static final int[] ICONS = {
			R.drawable.bank_icon_icbc, R.drawable.bank_icon_abc, R.drawable.bank_zhongguo, R.drawable.bank_icon_ccb,
			R.drawable.bank_icon_comm, R.drawable.bank_icon_citic, R.drawable.bank_icon_ceb, R.drawable.bank_icon_hxb,
			R.drawable.bank_icon_cmbc, R.drawable.bank_icon_gdb, R.drawable.bank_icon_pab, R.drawable.bank_icon_cmb,
			R.drawable.bank_icon_cib, R.drawable.bank_icon_spdb, R.drawable.bank_icon_psbc
	};

	public static int doMap(String bank) {
		int i = CommonConstant.indexOf(bank);
		return i < 0 ? R.drawable.bank_icon_default : ICONS[i];
	}
}
