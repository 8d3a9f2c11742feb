/*
 * Shows the receiver addresses, using the shared address list screen. Editing a row opens
 * DeliveryChangeReceiver. The getUsedAddress response is parsed into a body whose list is the
 * receive addresses.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Intent;

import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;

import java.util.List;

/**
 * @类描述：发货管理-收货人地址列表页
 */
public class DeliveryPickReceiver extends DeliveryPickPeople {
    /**
     * @描述 标题
     */
    @Override
    protected String getTitleText() {
        return "收货人地址管理";
    }

    /**
     * @描述 设置跳转页面
     */
    @Override
    protected Intent setIntent() {
        // 更改收货人页面
        Intent i = new Intent(this, DeliveryChangeReceiver.class);
        return i;
    }

    /**
     * @描述 设置返回类
     */
    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    /**
     * The response class returned by getResponseClz. getData returns body, and the base list reads
     * its rows from body's getList.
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
                // Only the receive-address part of the shared response fills this screen.
                return getReceiveAddress();
            }
        }
    }
}
