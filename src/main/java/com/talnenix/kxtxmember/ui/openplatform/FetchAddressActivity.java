/*
 * Receiving-address variant of DeliverAddressActivity. The two static launchers put a UsedAddress
 * and a requireDetail flag into the Intent. The overrides only change the screen title and the
 * detail-address prompt text; all other behaviour comes from the superclass.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talnenix.order.vo.UsedAddress;

/**
 * 收货地址
 */
public class FetchAddressActivity extends DeliverAddressActivity {


    public static void startActivityForResult(Activity aty, int requestCode, UsedAddress address, boolean requireDetail) {

        Intent intent = new Intent(aty, FetchAddressActivity.class);

        intent.putExtra("address", address);
        intent.putExtra("requireDetail", requireDetail);
        aty.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startActivityForResult, but it also puts checkAddress=false into the Intent, whereas
     * the first launcher leaves that extra out.
     */
    public static void startActivityForResult2(Activity aty, int requestCode, UsedAddress address, boolean requireDetail) {

        Intent intent = new Intent(aty, FetchAddressActivity.class);

        intent.putExtra("address", address);
        intent.putExtra("requireDetail", requireDetail);
        intent.putExtra("checkAddress", false);
        aty.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // This runs after super.onCreate, so the title replaces any title set there.
       setTitle("收货地址");
    }

    @Override
    protected String addressAlert() {
        // The superclass uses this prompt text in place of its own addressAlert value.
        return "送货上门，需输入详细地址";
    }
}
