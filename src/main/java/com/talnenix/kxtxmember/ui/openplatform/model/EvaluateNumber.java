/*
 * Request and response of an evaluation-count query: the request names a product key and a
 * receiving point, and the response gives bad, normal and nice counts plus the selected level.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

public class EvaluateNumber   {

    public static class Request {
        public String productUniqueKey;    //产品在运单中的唯一键
        public String firstReceiverPointId;  //接单网点的网点ID
    }

    public static class Response {


        public int bad;
        public int nice;
        public int normal;
        public int selectId;  // 当前被选中的是哪个id  1-差，2-中等，3-满意
    }
}
