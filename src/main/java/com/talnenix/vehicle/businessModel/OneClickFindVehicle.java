/*
 * Carries the data of a vehicle search: a Request holding route, time, vehicle filter, sort and
 * paging values, and a Response holding a boxed total count plus a list of VehicleEntity rows. All
 * three are plain nested holders with no logic, so each value stays exactly as set, including
 * null. Nearly every value is a String, so numbers such as page, pageSize or score are neither
 * parsed nor checked here. Nothing in these classes links a Request to a Response.
 */
package com.talnenix.vehicle.businessModel;

import java.io.Serializable;
import java.util.List;

/**
 * Has no fields or methods of its own; it only groups the three static nested classes, which are
 * referenced from outside as OneClickFindVehicle.Request, OneClickFindVehicle.Response and
 * OneClickFindVehicle.VehicleEntity.
 */
public class OneClickFindVehicle {

    /**
     * Search input. Being a static nested class, it is created without any outer instance, e.g.
     * new OneClickFindVehicle.Request(); every field starts null and changes only through its
     * setter.
     */
    public static class Request {
        /**
         * Its property name is startAdress, while VehicleEntity spells the matching field
         * startadress; bean property names are case-sensitive, so copying between the two by
         * property name will not pair them, and the same holds for arriveAdress and vehicleLong.
         */
        private String startAdress;// 起始地
        private String arriveAdress;// 终点
        /**
         * Kept as text with no format enforced here, so whatever reads it has to agree with the
         * writer on one.
         */
        private String sourceTime;
        private String sortType;// 排序类型
        /**
         * Same property name as VehicleEntity.vehicleMode, unlike the address and length fields
         * whose letter case differs between the two classes.
         */
        private String vehicleMode;// 车型编号
        private String vehicleLong;// 车长
        /**
         * A String rather than a boolean, so null, empty and any spelling are all accepted;
         * whatever reads it decides how each is interpreted.
         */
        private String isBack;// 是否返程干线
        private String sysSource;// 货主系统来源
        /**
         * Page and row count are held as text; a negative or non-numeric value is stored unchanged
         * and can only fail where it is later parsed.
         */
        private String page;// 页
        private String pageSize;// 行数
        /**
         * Held alongside sortType with no link between them in this class; each of the three is
         * set and read independently.
         */
        private String rowName;
        private String orderby;

        public String getStartAdress() {
            return startAdress;
        }

        public void setStartAdress(String startAdress) {
            this.startAdress = startAdress;
        }

        public String getArriveAdress() {
            return arriveAdress;
        }

        public void setArriveAdress(String arriveAdress) {
            this.arriveAdress = arriveAdress;
        }

        public String getSourceTime() {
            return sourceTime;
        }

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public void setSourceTime(String sourceTime) {
            this.sourceTime = sourceTime;
        }

        public String getVehicleMode() {
            return vehicleMode;
        }

        public void setVehicleMode(String vehicleMode) {
            this.vehicleMode = vehicleMode;
        }

        public String getVehicleLong() {
            return vehicleLong;
        }

        public void setVehicleLong(String vehicleLong) {
            this.vehicleLong = vehicleLong;
        }

        public String getIsBack() {
            return isBack;
        }

        public void setIsBack(String isBack) {
            this.isBack = isBack;
        }

        public String getSysSource() {
            return sysSource;
        }

        public void setSysSource(String sysSource) {
            this.sysSource = sysSource;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getRowName() {
            return rowName;
        }

        public void setRowName(String rowName) {
            this.rowName = rowName;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }
    }

    /**
     * Search result; totalRecord is a boxed Integer, so it is null until set, and nothing here
     * keeps it consistent with the size of records.
     */
    public static class Response {
        private Integer totalRecord;// 数据总数
        private List<VehicleEntity> records;

        public Integer getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }

        public List<VehicleEntity> getRecords() {
            return records;
        }

        /**
         * Stores the given list reference itself, so later changes to that list show through
         * getRecords, and a null list is kept as null.
         */
        public void setRecords(List<VehicleEntity> records) {
            this.records = records;
        }

    }

    /**
     * One search hit and the only nested class here that implements Serializable; it declares no
     * serialVersionUID, so the runtime computes one from the class shape, and adding or removing a
     * field changes that value.
     */
    public static class VehicleEntity implements Serializable {

        private String transNum;
        private String vehicleId;
        private String vehicleSourceId;
        private String vehiclenum;//车牌号
        private String startadress;
        private String arriveadress;
        private String vehiclelong;//车长
        /**
         * Capacity and price values are text, so sorting or comparing them as Strings is lexical,
         * e.g. "9" compares greater than "10" because '9' is greater than '1'.
         */
        private String surplusload;//剩余载重
        private String surplusvolume;//剩余容积
        /**
         * Stored independently; nothing in this class checks that endtime comes after starttime.
         */
        private String starttime;
        private String endtime;
        private String expectprice;//预期价格
        private String remark;//备注
        private String syssource;//系统来源
        /**
         * Kept as the raw text value; no set of allowed states is enforced here.
         */
        private String state;//发布状态
        private String transtime;
        private String vehicleMode;//车型编号
        private String createUser;//创建人
        private String createTime;//创建时间
        private String createPhone;//创建电话
        private String latestTime;
        private String vphone;
        private String memberid;
        private String score;//信用分

        public String getVehicleSourceId() {
            return vehicleSourceId;
        }

        public void setVehicleSourceId(String vehicleSourceId) {
            this.vehicleSourceId = vehicleSourceId;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getVehiclenum() {
            return vehiclenum;
        }

        public void setVehiclenum(String vehiclenum) {
            this.vehiclenum = vehiclenum;
        }

        public String getStartadress() {
            return startadress;
        }

        public void setStartadress(String startadress) {
            this.startadress = startadress;
        }

        public String getArriveadress() {
            return arriveadress;
        }

        public void setArriveadress(String arriveadress) {
            this.arriveadress = arriveadress;
        }

        public String getVehiclelong() {
            return vehiclelong;
        }

        public void setVehiclelong(String vehiclelong) {
            this.vehiclelong = vehiclelong;
        }

        public String getSurplusload() {
            return surplusload;
        }

        public void setSurplusload(String surplusload) {
            this.surplusload = surplusload;
        }

        public String getSurplusvolume() {
            return surplusvolume;
        }

        public void setSurplusvolume(String surplusvolume) {
            this.surplusvolume = surplusvolume;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getExpectprice() {
            return expectprice;
        }

        public void setExpectprice(String expectprice) {
            this.expectprice = expectprice;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSyssource() {
            return syssource;
        }

        public void setSyssource(String syssource) {
            this.syssource = syssource;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTranstime() {
            return transtime;
        }

        public void setTranstime(String transtime) {
            this.transtime = transtime;
        }

        public String getVehicleMode() {
            return vehicleMode;
        }

        public void setVehicleMode(String vehicleMode) {
            this.vehicleMode = vehicleMode;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreatePhone() {
            return createPhone;
        }

        public void setCreatePhone(String createPhone) {
            this.createPhone = createPhone;
        }

        public String getLatestTime() {
            return latestTime;
        }

        public void setLatestTime(String latestTime) {
            this.latestTime = latestTime;
        }

        public String getVphone() {
            return vphone;
        }

        public void setVphone(String vphone) {
            this.vphone = vphone;
        }

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTransNum() {
            return transNum;
        }

        public void setTransNum(String transNum) {
            this.transNum = transNum;
        }
    }
}
