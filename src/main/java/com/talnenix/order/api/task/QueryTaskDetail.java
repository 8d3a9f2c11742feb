/*
 * Describes the task detail query that an owner or a carrier sends with a task id and a role flag;
 * the response returns one detail object.
 */
package com.talnenix.order.api.task;

import com.talnenix.order.businessModel.TaskDetailVo;

/**
 * 货主或承运商查询任务详情
 */
public class QueryTaskDetail {

    /**
     * Both fields are strings, so the role flag is compared as text ("1" or "2"), not as a number.
     */
    public static class Request {

        private String taskId;//任务id

        private String ownerOrDriver;//标志位（区分货主和承运商） 1: 货主  2 :承运商

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getOwnerOrDriver() {
            return ownerOrDriver;
        }

        public void setOwnerOrDriver(String ownerOrDriver) {
            this.ownerOrDriver = ownerOrDriver;
        }
    }

    /**
     * Holds the single detail object, which stays null until it is set.
     */
    public static class Response {

        private TaskDetailVo taskDetailVo;

        public TaskDetailVo getTaskDetailVo() {
            return taskDetailVo;
        }

        public void setTaskDetailVo(TaskDetailVo taskDetailVo) {
            this.taskDetailVo = taskDetailVo;
        }
    }
}
