/*
 * Request/response pair for listing the waybills of one load: the request names the load, unload
 * point, date range, a detail status list and the outSource flag, and the response returns
 * UnloadCarrySignBean records.
 */
package com.talnenix.order.appModel;

import java.util.List;

public class UnloadCarrySignModel {

    public static class Request {
        public String loadingId;
        public String unloadPointId;
        public String beginDate;
        public String endDate;
        public List loadDetailStatus;
        public boolean outSource;
    }

    public static class Response {
        public List<UnloadCarrySignBean> records;
    }
}
