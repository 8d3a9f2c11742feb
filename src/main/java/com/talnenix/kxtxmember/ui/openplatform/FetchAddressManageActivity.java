/*
 * Receiving-person address list built on DeliverAddressManageActivity. It overrides the superclass
 * hooks for the title, the add-button label, the response type, add and edit navigation, and the
 * mismatch alert. FetchResponseExt wraps a GetUsedAddress.Response body as an IObjWithList whose
 * list is the receive addresses, so generic list code can reach it through getData and then
 * getList.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;

import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;

import java.util.List;

/**
 * 收货人地址管理
 */
public class FetchAddressManageActivity extends DeliverAddressManageActivity {

    public static void startActivityForResult(Activity aty, int code, UsedAddress address) {
        Intent it = new Intent(aty, FetchAddressManageActivity.class);
        it.putExtra("address", address);
        aty.startActivityForResult(it, code);
    }

    @Override
    protected String getTitleText() {

        return "收货人地址管理";
    }

    @Override
    protected void setup() {
        super.setup();
        // This comes after super.setup, so the label replaces any text set there.
        addBtn.setText("新增收货人地址");
    }

    @Override
    protected Class<?> getResponseClz() {
        // The class returned here decides which response type the address list is read into.
        return FetchResponseExt.class;
    }

    @Override
    protected void addAddress() {

        // Edit also uses request code 1, so a result handler cannot tell add from edit by the code
        // alone.
        AddFetchPersonActivity.startActivityForResult(this, 1);
    }

    @Override
    protected void editAddress(UsedAddress address) {
         EditFetchPersonActivity.startActivityForResult(this, 1, address);
    }

    @Override
    protected String alert() {
        return "您选的地址与收货城市不匹配，请重新选择";
    }


    /**
     * getData hands back body, which stays null unless something fills the public field.
     */
    public static class FetchResponseExt extends BaseResponse {

        @Override
        public Object getData() {
            return body;
        }

        public Body body;

        /**
         * Body is a non-static inner class, so each instance belongs to an enclosing
         * FetchResponseExt. getList exposes getReceiveAddress as the generic list.
         */
        public class Body extends GetUsedAddress.Response implements IObjWithList<UsedAddress> {

            @Override
            public List<UsedAddress> getList() {
                return getReceiveAddress();
            }
        }


    }
}
