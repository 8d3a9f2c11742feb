/*
 * Add-contact screen whose records are sent with type BOOK_CONSIGNER.
 */
package com.talnenix.kxtxmember.ui;

public class AddOneMoreSender extends AddOneMore {
  @Override protected String getType() {
    return "BOOK_CONSIGNER";
  }

  @Override protected void setTitle() {
    title.setText("新增发货人");
  }
}
