/*
 * Points PrefMgr storage at the private "waybillinfo" shared preferences file.
 */
package com.talnenix.kxtxmember.logic;

import android.content.Context;

public class WayBillPrefMgr extends PrefMgr{
    public WayBillPrefMgr(Context ctx) {
        super(ctx);
    }

    @Override
    protected void init(Context ctx) {
        pref = ctx.getSharedPreferences("waybillinfo", Context.MODE_PRIVATE);
    }
}
