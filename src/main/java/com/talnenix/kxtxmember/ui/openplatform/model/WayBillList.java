/*
 * Plain data holders for paging the ratings on one product. Request uses a filter level and string
 * page number and size, and each Serializable Response is one rating's score, message, rater and
 * time.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import java.io.Serializable;

public class WayBillList {

    public static class Request {

        public String productUniqueKey;
        public String resultLevel;
        public String pageNum;
        public String pageSize;

    }

    public static class Response implements  Serializable{
        public String resultCent;
        public String raterName;
        public String rateTime;
        public String resultMsg;
    }
}
