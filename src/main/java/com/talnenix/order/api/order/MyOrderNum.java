/*
 * Empty Request and Response pair; neither declares any field or method.
 */
package com.talnenix.order.api.order;

public class MyOrderNum {
    public static class Request{
    }
    public static class Response{
    }
}
