package com.talnenix.order.gp.model.businessModel;

import java.io.Serializable;
import java.util.List;

public class OrderTrack implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<TrackList> traceList;

    public List<TrackList> getTraceList() {
        return traceList;
    }

    public void setTraceList(List<TrackList> traceList) {
        this.traceList = traceList;
    }

    public static class TrackList implements Serializable {
        private String remark;
        private String acceptTime;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }
    }
}
