/*
 * Request and response shapes for the summary report: the request carries the date range and
 * organization id, and the response wraps one BossReportBo.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2.model;

public class ReportForm {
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
    }

    public static class Response {
        public BossReportBo bossReportBO;
    }
}
