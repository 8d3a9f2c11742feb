package com.talnenix.kxtxmember.v35;

import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;

import java.util.List;

/**
 * Picks a 发货人 from the user's used addresses for FillSender, which reads the pick from
 * PickPeople.EXTRA.
 */
public class PickSender extends PickPeople {

    @Override
    protected String getTitleText() {
        return "选择发货人";
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    public static class ResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * The used-address response; only the 发货人 list is shown.
     */
    public static class Body extends GetUsedAddress.Response implements IObjWithList<UsedAddress> {

        @Override
        public List<UsedAddress> getList() {
            return getSendAddress();
        }
    }
}
