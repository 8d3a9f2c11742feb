/*
 * Receiving-person variant of DeliverPersonAddressActivity. The launcher passes a UsedAddress and
 * a requireDetail flag. After super.onCreate, onCreate relabels the title, the name label and the
 * name hint. The overrides supply the detail-address prompt and the type string "2" to the
 * superclass.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talnenix.order.vo.UsedAddress;

public class FetchPersonAddressActivity extends DeliverPersonAddressActivity {

    public static void startActivityForResult(Activity aty, int requestCode, UsedAddress address, boolean requireDetail) {

        Intent intent = new Intent(aty, FetchPersonAddressActivity.class);

        intent.putExtra("address", address);
        intent.putExtra("requireDetail", requireDetail);

        aty.startActivityForResult(intent, requestCode);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("收货人");
        // These superclass views are changed only after super.onCreate has run.
        nameTv.setText("收货人");
        nameEdt.setHint("请输入收货人姓名");
    }

    @Override
    protected String addressAlert() {
        return "送货上门，需输入详细地址";
    }

    @Override
    protected String getType() {
        return "2";
    }


}
