package com.talnenix.order.api.task;

import com.talnenix.order.businessModel.TaskVo;
import com.talnenix.tms.vo.QueryVehicleDetailResponse;

import java.io.Serializable;
import java.util.List;

public class GetDriverTask implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        private List<TaskVo> list;
        private QueryVehicleDetailResponse vehicle;

        public QueryVehicleDetailResponse getVehicle() {
            return vehicle;
        }

        public void setVehicle(QueryVehicleDetailResponse vehicle) {
            this.vehicle = vehicle;
        }

        public List<TaskVo> getList() {
            return list;
        }

        public void setList(List<TaskVo> list) {
            this.list = list;
        }
    }

    public static class Request implements Serializable {
        private String pageNum;
        private String pageSize;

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
    }
}
