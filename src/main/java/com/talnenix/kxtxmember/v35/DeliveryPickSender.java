/*
 * Shows the sender addresses, using the shared address list screen. Editing a row opens
 * DeliveryChangeSender. The list comes from the send-address part of the getUsedAddress response.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Intent;

import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;

import java.util.List;

/**
 * @类描述：发货管理-发货人地址管理
 */
public class DeliveryPickSender extends DeliveryPickPeople {
    @Override
    protected String getTitleText() {
        return "发货人地址管理";
    }

    @Override
    protected Intent setIntent() {
        Intent i = new Intent(this, DeliveryChangeSender.class);
        return i;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    /**
     * Parsed form of the response. body is what getData hands to the list.
     */
    private static class ResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        public class Body extends GetUsedAddress.Response implements IObjWithList<UsedAddress> {

            @Override
            public List<UsedAddress> getList() {
                // Only the send-address list is shown.
                return getSendAddress();
            }
        }
    }
}
