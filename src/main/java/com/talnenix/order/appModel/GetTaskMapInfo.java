/*
 * Pairs a request carrying a single id with a response holding a list of TaskMapInfo entries.
 */
package com.talnenix.order.appModel;

import com.talnenix.order.vo.TaskMapInfo;

import java.util.List;

public class GetTaskMapInfo {

    public static class Request {
        public String id;
    }

    public static class Response {
        public List<TaskMapInfo> list;
    }
}
