package com.talnenix.sysoper.appModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BossReport implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String flag;
        private String orgId;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }
    }

    public static class Response implements Serializable {
        private List<Integer> dataline;
        private Map<String,ReportData> dataMap;

        public List<Integer> getDataline() {
            return dataline;
        }

        public void setDataline(List<Integer> dataline) {
            this.dataline = dataline;
        }

        public Map<String,ReportData> getDataMap() {
            return dataMap;
        }

        public void setDataMap(Map<String,ReportData> dataMap) {
            this.dataMap = dataMap;
        }
    }
}
