/*
 * Consignee edit screen: sets its title and sends type BOOK_CONSIGNEE.
 */
package com.talnenix.kxtxmember.ui;

public class UpdateReceiver extends UpdateOneAddr {

    @Override
    protected void setTitle() {
        title.setText("修改收货人");
    }

    @Override
    protected String getType() {
        return "BOOK_CONSIGNEE";
    }

}
