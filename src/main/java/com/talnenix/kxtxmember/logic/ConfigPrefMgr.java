/*
 * Points PrefMgr storage at the private "kxtx_config" shared preferences file, which Config reads.
 */
package com.talnenix.kxtxmember.logic;

import android.content.Context;

public class ConfigPrefMgr extends PrefMgr
{
    public ConfigPrefMgr(Context ctx) {
        super(ctx);
    }

    @Override
    protected void init(Context ctx) {
        pref = ctx.getSharedPreferences("kxtx_config", Context.MODE_PRIVATE);
    }
}
