package com.talnenix.kxtxmember.logic;

import android.content.Context;

/**
 * Preferences that outlive a logout (hints already shown and the like): a file of their own,
 * which the account's clear() leaves alone.
 */
public class PrefMgrForever extends PrefMgr {
	public PrefMgrForever(Context ctx) {
		super(ctx);
	}

	@Override
	protected void init(Context ctx) {
		pref = ctx.getSharedPreferences("kxtx_forever", Context.MODE_PRIVATE);
	}
}
