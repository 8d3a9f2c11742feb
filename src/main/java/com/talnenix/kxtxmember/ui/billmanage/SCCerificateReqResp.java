package com.talnenix.kxtxmember.ui.billmanage;

import java.io.Serializable;
import java.util.List;

public class SCCerificateReqResp implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        public List<BodyList> list;

        public List<BodyList> getList() {
            return list;
        }

        public void setList(List<BodyList> list) {
            this.list = list;
        }

        public static class BodyList implements Serializable {
            private String payAmount;
            private String payType;
            private String payeeOrgOrVipName;
            private String payTime;
            private String orderNo;
            private String transferNo;

            public String getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(String payAmount) {
                this.payAmount = payAmount;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public String getPayeeOrgOrVipName() {
                return payeeOrgOrVipName;
            }

            public void setPayeeOrgOrVipName(String payeeOrgOrVipName) {
                this.payeeOrgOrVipName = payeeOrgOrVipName;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getTransferNo() {
                return transferNo;
            }

            public void setTransferNo(String transferNo) {
                this.transferNo = transferNo;
            }
        }
    }

    public static class Request implements Serializable {
        private String curPage;
        private String pageSize;
        private String endTime;
        private String optOrgOrVipId;

        public String getCurPage() {
            return curPage;
        }

        public void setCurPage(String curPage) {
            this.curPage = curPage;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getOptOrgOrVipId() {
            return optOrgOrVipId;
        }

        public void setOptOrgOrVipId(String optOrgOrVipId) {
            this.optOrgOrVipId = optOrgOrVipId;
        }
    }
}
