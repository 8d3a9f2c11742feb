/*
 * Request/response pair for the load list query: the request carries a list of status codes, a
 * date range, paging values as strings and an org id, and the response returns UnloadCarryBean
 * records.
 */
package com.talnenix.order.appModel;

import java.util.List;

public class UnloadCarryModel {

    public static class Request{
        public List<Integer> status;
        public String beginDate;
        public String endDate;
        public String pageSize;
        public String currentPage;
        public String orgId;
    }

    public static class Response{
        public List<UnloadCarryBean> records;
    }

}
