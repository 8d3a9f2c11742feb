/*
 * Pairs a request holding one product key string with a response holding one boolean validity
 * flag.
 */
package com.talnenix.order.order.model.appModel;

/**
 * 再来一单DTO
 */
public class OneMoreOrder {

    /**
     * 请求参数
     */
    public static class Request {
        public String productUniqueKeyStr;
    }

    /**
     * 响应信息
     */
    public static class Response {
        public boolean validProduct;
    }

}
