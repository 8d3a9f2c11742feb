/*
 * Pairs a request, a business id plus a list of type strings, with a response holding file URL
 * strings.
 */
package com.talnenix.order.vo;

import java.util.ArrayList;
import java.util.List;

public class ElectronicBillingsUrls {
    public static class Request {
        public String businessId;
        public List<String> businessTypes;
    }
    public static class Response {
        public ArrayList<String> fileUrls;
    }
}
