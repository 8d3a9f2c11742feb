/*
 * Add-contact screen whose records are sent with type BOOK_CONSIGNEE.
 */
package com.talnenix.kxtxmember.ui;

public class AddOneMoreReceiver extends AddOneMore {
  @Override protected String getType() {
    return "BOOK_CONSIGNEE";
  }

  @Override protected void setTitle() {
    title.setText("新增收货人");
  }
}
