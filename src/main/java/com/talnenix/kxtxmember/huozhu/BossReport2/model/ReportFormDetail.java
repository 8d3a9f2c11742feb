/*
 * Request, response and row shapes for paged report details. The request carries the date range,
 * organization, operType, page number and page size as strings, plus optional filters for plate,
 * order number and status. The response holds a list of FormDetail rows. OrderProfitActivity and
 * its search screen send operType "2" and show orderNo, createOrderTime, amount and grossAmount
 * from each row.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2.model;

import java.util.List;

public class ReportFormDetail {
    public static class Request {
        /**
         * 开始时间
         * yyyy-MM-dd
         */
        public String startDate;

        /**
         * 结束时间
         * yyyy-MM-dd
         */
        public String endDate;

        /**
         * 机构Id
         */
        public String orgId;

        /**
         * 操作类型：2:订单毛利
         */
        public String operType;

        /**
         * 当前页
         */
        public String currentPage;

        /**
         * 每页大小
         */
        public String pageSize;

        /**
         * 车牌号
         */
        public String vehicleNum;

        /**
         * 运单号
         */
        public String orderNo;

        /**
         * 状态
         */
        public String status;
    }

    public static class Response {
        public List<FormDetail> reportFormDetails;
    }

    /**
     * 报表明细数据
     */
    public static class FormDetail {
        public String vehicleNum;
        public String driverPhone;
        public String loadingNum;
        public String orderNo;
        public String createOrderTime;
        public String message;
        public String sendVehicleNum;
        public String arbitrationTime;
        public String driver;
        public String amount;
        public String grossAmount;
        public String status;
        public String controlUser;

        public String payType;
        public String goodsWeight;
        public String goodsSize;
        public String arriveAddress;
        public String goodsName;
        public String startAddress;
        public String goodsNum;
        public String arriveArea;
        public String startProvince;
        public String arriveCity;
        public String startArea;
        public String arriveProvice;
        public String startCity;
    }
}
