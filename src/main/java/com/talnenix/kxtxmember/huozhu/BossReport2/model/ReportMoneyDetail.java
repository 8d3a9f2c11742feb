/*
 * Request and response shapes for the money breakdown of income or expense. The request carries
 * the date range, organization and operType, and the response wraps one MoneyDetail holding four
 * amount strings.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2.model;

public class ReportMoneyDetail {
    public static class Request {
        /**
         * 开始时间 yyyy-MM-dd
         */
        public String startDate;

        /**
         * 结束时间 yyyy-MM-dd
         */
        public String endDate;

        /**
         * 机构ID
         */
        public String orgId;

        /**
         * 1:收入明细 2:支出明细
         */
        public String operType;
    }

    public static class Response {
        public MoneyDetail data;
    }

    public static class MoneyDetail {
        public String xjMoney;
        public String wxMoney;
        public String zhMoney;
        public String ylMoney;
    }
}
