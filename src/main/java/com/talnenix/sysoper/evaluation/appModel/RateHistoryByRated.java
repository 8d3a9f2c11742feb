package com.talnenix.sysoper.evaluation.appModel;

import com.talnenix.sysoper.evaluation.businessModel.RateHistoryByRateData;

import java.io.Serializable;

public class RateHistoryByRated implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String mgr;
        private String rateSource;
        private int page;
        private int pageSize;
        private String businessId;
        private String raterId;
        private String ratedId;

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getRateSource() {
            return rateSource;
        }

        public void setRateSource(String rateSource) {
            this.rateSource = rateSource;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getRaterId() {
            return raterId;
        }

        public void setRaterId(String raterId) {
            this.raterId = raterId;
        }

        public String getRatedId() {
            return ratedId;
        }

        public void setRatedId(String ratedId) {
            this.ratedId = ratedId;
        }
    }

    public static class Response implements Serializable {
        public RateHistoryByRateData data;

        public RateHistoryByRateData getData() {
            return data;
        }

        public void setData(RateHistoryByRateData data) {
            this.data = data;
        }
    }
}
