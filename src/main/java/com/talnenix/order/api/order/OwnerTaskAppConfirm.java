/*
 * Request names an order id and type; the response carries one boolean result.
 */
package com.talnenix.order.api.order;

public class OwnerTaskAppConfirm {

    public static class Request {
        public String orderId;
        public String orderType;
    }

    public static class Response
    {
        public boolean result;
    }
}
