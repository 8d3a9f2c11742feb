/*
 * Request carries a loading id and an organization id as public fields; Response has no fields.
 */
package com.talnenix.vehicle.appModel;

public class LoadSettingModel {
    public static class Request {
        public String loadingId;
        public String orgId;
    }
    public static class Response {
    }
}
