package com.talnenix.tms.vo;

import java.io.Serializable;
import java.util.List;

public class OrderTracePage implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        public static class Records implements Serializable {
            private String traceMessage;
            private String createTime;
            private String companyName;

            public String getTraceMessage() {
                return traceMessage;
            }

            public void setTraceMessage(String traceMessage) {
                this.traceMessage = traceMessage;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }
        }
    }

    public static class Request implements Serializable {
        private String billType;
        private String queryLevel;
        private int pageSize;
        private int currentPage;
        private String billId;

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getQueryLevel() {
            return queryLevel;
        }

        public void setQueryLevel(String queryLevel) {
            this.queryLevel = queryLevel;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }
    }
}
