package com.talnenix.sysoper.appModel;

import java.io.Serializable;
import java.util.List;

public class OrderTrace implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String queryLevel;
        private String billType;
        private String billId;

        public String getQueryLevel() {
            return queryLevel;
        }

        public void setQueryLevel(String queryLevel) {
            this.queryLevel = queryLevel;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }
    }

    public static class Response implements Serializable {
        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        public static class Records implements Serializable {
            private String createTime;
            private String traceMessage;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTraceMessage() {
                return traceMessage;
            }

            public void setTraceMessage(String traceMessage) {
                this.traceMessage = traceMessage;
            }
        }
    }
}
