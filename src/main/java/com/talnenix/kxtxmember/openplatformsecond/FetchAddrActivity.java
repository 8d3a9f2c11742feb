/*
 * Presents the same address form as DeliverAddrActivity but for the receiving party. Its launcher
 * targets this class, and onCreate relabels the title, the name label and the name hint after the
 * parent has built the views.
 */
package com.talnenix.kxtxmember.openplatformsecond;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talnenix.order.vo.UsedAddress;

public class FetchAddrActivity extends DeliverAddrActivity {
    public static void startActivityForResult(Activity activity, int requestCode, UsedAddress address, boolean requireDetail) {
        Intent intent = new Intent(activity, FetchAddrActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("requireDetail", requireDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("收货人");
        nameTv.setText("收货人");
        // The parent's confirm check shows this hint as the toast when the name is empty, so
        // changing the hint also changes that message.
        nameEdt.setHint("请输入收货人姓名");
    }
}
