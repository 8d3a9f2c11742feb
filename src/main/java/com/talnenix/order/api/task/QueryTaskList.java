/*
 * Describes the task list query for owners or carriers. The request carries paging, filters and
 * the phone number of the logged-in user, and the response returns a total count with one list of
 * task rows. Every request field is a string, including page numbers and times, so callers must
 * convert them to other types themselves.
 */
package com.talnenix.order.api.task;

import com.talnenix.order.vo.TaskListVo;

import java.util.List;

/*
 * 查询货主或承运商任务列表或搜索汇总信息
 */
public class QueryTaskList {

    public static class Request {

        /**
         * Page index as text. It is paired with pageSize to pick which slice of rows the list
         * holds.
         */
        private String pageNum;

        /**
         * Rows per page as text. For example, "10" means the list carries at most ten rows when
         * the receiver applies it.
         */
        private String pageSize;

        private String carownerPhone;//货主手机号

        private String  taskType;//任务类型

        /**
         * Start of the car-search time window. It is kept as text, so its format depends on the
         * sender.
         */
        private String foundTimeBeg;//找车开始时间

        /**
         * End of the same window; together with foundTimeBeg it bounds the search range.
         */
        private String foundTimeEnd;//找车结束时间

        /**
         * Status filter passed through as text.
         */
        private String state;//状态

        private String fromArea;//始发地

        private String arriveArea;//目的地
        //登录人手机号码
        public String phoneNum;


        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getCarownerPhone() {
            return carownerPhone;
        }

        public void setCarownerPhone(String carownerPhone) {
            this.carownerPhone = carownerPhone;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getFoundTimeBeg() {
            return foundTimeBeg;
        }

        public void setFoundTimeBeg(String foundTimeBeg) {
            this.foundTimeBeg = foundTimeBeg;
        }

        public String getFoundTimeEnd() {
            return foundTimeEnd;
        }

        public void setFoundTimeEnd(String foundTimeEnd) {
            this.foundTimeEnd = foundTimeEnd;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getFromArea() {
            return fromArea;
        }

        public void setFromArea(String fromArea) {
            this.fromArea = fromArea;
        }

        public String getArriveArea() {
            return arriveArea;
        }

        public void setArriveArea(String arriveArea) {
            this.arriveArea = arriveArea;
        }


    }

    public static class Response {

        /**
         * Total number of matching rows, kept apart from the list. This lets a caller work out
         * page counts: a count of 45 with a pageSize of "10" gives 5 pages.
         */
        private Integer count; // 总条数

        /**
         * Rows for the requested page only; the list is null until it is set.
         */
        private List<TaskListVo> list; //任务列表

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public List<TaskListVo> getList() {
            return list;
        }

        public void setList(List<TaskListVo> list) {
            this.list = list;
        }
    }


}
