package com.talnenix.order.api.order;

import com.talnenix.order.vo.OrderVo;

import java.io.Serializable;
import java.util.List;

public class GetMyOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String pageNum;
        private String pageSize;
        private String foundTimeBeg;
        private String foundTimeEnd;
        private String area;
        private String cargoName;
        private String taskType;
        private String state;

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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    public static class Response implements Serializable {
        private List<OrderVo> list;

        public List<OrderVo> getList() {
            return list;
        }

        public void setList(List<OrderVo> list) {
            this.list = list;
        }
    }
}
