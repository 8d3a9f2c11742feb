/*
 * Request/response pair for fetching vehicles: the request sends a belongId and the response
 * returns a list of Vehicle.
 */
package com.talnenix.order.appModel;

import java.util.List;

public class VehicleModel {

    public static class Request{
        public String belongId;
    }

    public static class Response{
        public List<Vehicle> list;
    }
}
