/*
 * Defines a request for the user's own orders that carries no parameters.
 */
package com.talnenix.order.api.task;

public class GetMyOrder {

    public static class Request{
    }

}
