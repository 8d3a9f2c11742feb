/*
 * Reuses the address form it extends to add a consignee address, opened for a result: onCreate
 * sets the title, relabels the name label and hint for a consignee and names the confirm button
 * "保存".
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 新增收货人地址
 */

public class AddFetchPersonActivity extends DeliverPersonAddressActivity {

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddFetchPersonActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新增收货人地址");
        nameTv.setText("收货人");
        nameEdt.setHint("请输入收货人姓名");
        sureBtn.setText("保存");
    }

    /**
     * Returns "2" in place of the inherited type, unlike AddDeliverPersonActivity, which keeps it.
     */
    @Override
    protected String getType() {
        return "2";
    }

    @Override
    protected boolean isAddressEditMode() {
        return true;
    }
}
