/*
 * Shows an AddressSelector's view in a dialog pinned to the bottom of the screen, full width and
 * 326 dp tall, and forwards listener and default-address setup to that selector.
 */
package com.talnenix.kxtxmember.view.address;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talnenix.kxtxmember.R;

public class BottomDialog extends Dialog {

    private AddressSelector selector;

    public BottomDialog(Context context) {

        super(context, R.style.DatePickerDialog);

        init(context);
    }

    private void init(Context context) {

        // The selector gets a reference to this dialog before its view is set as the dialog's
        // content.
        selector = new AddressSelector(context);
        selector.setDialog(this);
        setContentView(selector.getView());

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        // Density turns dp into pixels; at a density of 3.0 the height is 326 × 3.0 = 978 px.
        float scale = context.getResources().getDisplayMetrics().density;
        lp.height = (int) (scale * 326.0F);// 设置高度 326dp
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * 设置地址选择监听器
     *
     * @param onAddressSelectedListener
     */
    public void setOnAddressSelectedListener(
            OnAddressSelectedListener onAddressSelectedListener) {

        selector.setOnAddressSelectedListener(onAddressSelectedListener);
    }

    /**
     * 设置默认地址
     *
     * @param p
     * @param c
     * @param a
     */
    public void initAddress(String p, String c, String a) {

        // The three default names pass straight to the selector unchanged.
        selector.initAddress(p, c, a);
    }
}
