/*
 * Pairs a request carrying employee and org ids with a response carrying a group id and a token.
 */
package com.talnenix.order.appModel;

public class GetGroupId {

    public static class Request {
        public String employeeId;
        public String orgId;
    }

    public static class Response {
        public String groupId;
        public String token;
    }
}
