/*
 * Reuses the address form it extends to add a shipper address, opened for a result so the caller's
 * onActivityResult receives it under requestCode; onCreate sets the title and labels the confirm
 * button "保存".
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class AddDeliverPersonActivity extends DeliverPersonAddressActivity {

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddDeliverPersonActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新增发货人地址");
        sureBtn.setText("保存");
    }

    @Override
    protected boolean isAddressEditMode() {
        return true;
    }
}
