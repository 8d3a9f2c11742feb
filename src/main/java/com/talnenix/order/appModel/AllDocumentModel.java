/*
 * Describes the paged document query: the request carries filters and paging as strings, and the
 * response returns one list of document records.
 */
package com.talnenix.order.appModel;

import java.util.List;

public class AllDocumentModel {
    public static class Request{
        public String orgId;
        public String belongCityCode;
        public String pageSize;
        /**
         * Current page as text; it works with pageSize to pick the slice of rows returned.
         */
        public String currentPage;
        public String startTime;
        public String endTime;
        public String billNo;
        public String billStatus;
        public String payStatus;
    }

    public static class Response{
        /**
         * The field is named records, but its accessors are getList and setList, so the bean
         * property name "list" and the field name "records" differ.
         */
        public List<MyDocumentBean> records;

        public List<MyDocumentBean> getList() {
            return records;
        }

        public void setList(List<MyDocumentBean> list) {
            this.records = list;
        }
    }
}
