/*
 * Edits an existing sender address. Returning the stored id makes the save call update that record
 * instead of creating one. Edit mode unlocks the region picker and leaves the address out of the
 * result, and the type stays "1".
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talnenix.order.vo.UsedAddress;

public class EditDeliverPersonActivity extends DeliverPersonAddressActivity {

  public static void startActivityForResult(Activity activity, int requestCode, UsedAddress
          address) {
    Intent intent = new Intent(activity, EditDeliverPersonActivity.class);
    intent.putExtra("address", address);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("编辑发货人地址");
    sureBtn.setText("保存");
  }

  @Override
  protected boolean isAddressEditMode() {
    return true;
  }

  @Override
  protected int getId() {
    return usedAddress.getId();
  }
}
