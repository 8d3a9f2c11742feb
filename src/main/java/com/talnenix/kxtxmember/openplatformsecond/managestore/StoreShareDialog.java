package com.talnenix.kxtxmember.openplatformsecond.managestore;

import android.content.Context;

import com.talnenix.kxtxmember.view.dialog.MyStore_Share_dialog;

/**
 * The store's share dialog, as opened from the store pages. It is MyStore_Share_dialog under the
 * name these pages use; GetShopStatus.myShop must be loaded first.
 */
public class StoreShareDialog extends MyStore_Share_dialog {

    public StoreShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
