/*
 * Describes the change-history call, which is keyed by user id and returns a list of history
 * entries.
 */
package com.talnenix.order.appModel;

import com.talnenix.kxtxmember.huozhu.MyOrder.ChangeHistoryV4;

import java.util.List;

public class ChangeHistoryAPI {

    public static class ChangeHistoryRequest{
        public String userId;

    }

    public static class ChangeHistoryResponse{
        public List<ChangeHistoryV4> data;

    }
}
