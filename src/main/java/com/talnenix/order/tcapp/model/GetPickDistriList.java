package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.OrderSameCityInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetPickDistriList implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String position;
        private String type;
        private String area;
        private String memberId;
        private String page;
        private String pageNum;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class Response implements Serializable {
        private List<OrderSameCityInfo> list;
        private String totalRecord;
        private List<Map> areaList;

        public List<OrderSameCityInfo> getList() {
            return list;
        }

        public void setList(List<OrderSameCityInfo> list) {
            this.list = list;
        }

        public String getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(String totalRecord) {
            this.totalRecord = totalRecord;
        }

        public List<Map> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<Map> areaList) {
            this.areaList = areaList;
        }
    }
}
