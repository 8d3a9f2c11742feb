/*
 * Edits an existing receiver address with the sender form. It relabels the name field and returns
 * the stored id so the save updates that record. Type "2" sends the entry as receiveAddress, and
 * edit mode unlocks the region picker and leaves the address out of the result.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talnenix.order.vo.UsedAddress;

public class EditFetchPersonActivity extends DeliverPersonAddressActivity {

  public static void startActivityForResult(Activity activity, int requestCode, UsedAddress
          address) {
    Intent intent = new Intent(activity, EditFetchPersonActivity.class);
    intent.putExtra("address", address);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("编辑收货人地址");
    nameTv.setText("收货人");
    nameEdt.setHint("请输入收货人姓名");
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

  @Override
  protected String getType() {
    return "2";
  }

}
