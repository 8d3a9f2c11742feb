/*
 * Consigner edit screen: sets its title and sends type BOOK_CONSIGNER.
 */
package com.talnenix.kxtxmember.ui;

public class UpdateSender extends UpdateOneAddr {

    @Override
    protected void setTitle() {
        title.setText("修改发货人");
    }

    @Override
    protected String getType() {
        return "BOOK_CONSIGNER";
    }

}
