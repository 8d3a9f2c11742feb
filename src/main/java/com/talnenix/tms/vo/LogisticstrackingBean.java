package com.talnenix.tms.vo;

import com.talnenix.order.appModel.LogisticsMapVo;

import java.io.Serializable;
import java.util.List;

public class LogisticstrackingBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String queryLevel;
        private String billType;
        private String carNo;
        private String statu;
        private String orderNo;
        private String billId;
        private String orderType;
        private String compName;
        private String waybillNo;
        private String orderStatus;
        private String consigneeAddrOther;
        private String consignerAddrOther;
        private String pageSize;
        private String currentPage;
        private String yiwuOrOld;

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

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getStatu() {
            return statu;
        }

        public void setStatu(String statu) {
            this.statu = statu;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getCompName() {
            return compName;
        }

        public void setCompName(String compName) {
            this.compName = compName;
        }

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getConsigneeAddrOther() {
            return consigneeAddrOther;
        }

        public void setConsigneeAddrOther(String consigneeAddrOther) {
            this.consigneeAddrOther = consigneeAddrOther;
        }

        public String getConsignerAddrOther() {
            return consignerAddrOther;
        }

        public void setConsignerAddrOther(String consignerAddrOther) {
            this.consignerAddrOther = consignerAddrOther;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public String getYiwuOrOld() {
            return yiwuOrOld;
        }

        public void setYiwuOrOld(String yiwuOrOld) {
            this.yiwuOrOld = yiwuOrOld;
        }
    }

    public static class Response implements Serializable {
        private List<FieldListitem> fieldList;

        private List<String> signUrls;
        private List<String> receiptUrls;
        private LogisticsMapVo orderMap;

        public List<String> getSignUrls() {
            return signUrls;
        }

        public void setSignUrls(List<String> signUrls) {
            this.signUrls = signUrls;
        }

        public List<String> getReceiptUrls() {
            return receiptUrls;
        }

        public void setReceiptUrls(List<String> receiptUrls) {
            this.receiptUrls = receiptUrls;
        }

        public LogisticsMapVo getOrderMap() {
            return orderMap;
        }

        public void setOrderMap(LogisticsMapVo orderMap) {
            this.orderMap = orderMap;
        }

        public List<FieldListitem> getFieldList() {
            return fieldList;
        }

        public void setFieldList(List<FieldListitem> fieldList) {
            this.fieldList = fieldList;
        }

        public static class FieldListitem implements Serializable {
            private String message;
            private String inputTime;
            private String acceptTime;
            private String createTime;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getInputTime() {
                return inputTime;
            }

            public void setInputTime(String inputTime) {
                this.inputTime = inputTime;
            }

            public String getAcceptTime() {
                return acceptTime;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
