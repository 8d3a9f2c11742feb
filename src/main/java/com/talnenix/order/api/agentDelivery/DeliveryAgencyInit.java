/*
 * Empty Request and Response pair for one call; neither holds any field.
 */
package com.talnenix.order.api.agentDelivery;

public class DeliveryAgencyInit {
    public static class Request{
    }
    public static class Response{
    }
}
