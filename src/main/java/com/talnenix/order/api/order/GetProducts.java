package com.talnenix.order.api.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetProducts implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class PickupCompany implements Serializable {
        private String enterpriseName;
        private String price;
        private String enterpriseId;
        private String pointId;
        private String pointName;
        private String pointLat;
        private String pointLng;
        private String pointTel;
        private String pointAddr;

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getPointLat() {
            return pointLat;
        }

        public void setPointLat(String pointLat) {
            this.pointLat = pointLat;
        }

        public String getPointLng() {
            return pointLng;
        }

        public void setPointLng(String pointLng) {
            this.pointLng = pointLng;
        }

        public String getPointTel() {
            return pointTel;
        }

        public void setPointTel(String pointTel) {
            this.pointTel = pointTel;
        }

        public String getPointAddr() {
            return pointAddr;
        }

        public void setPointAddr(String pointAddr) {
            this.pointAddr = pointAddr;
        }
    }

    public static class ProductMsg implements Serializable {
        private String rate;
        private String duration;
        private String uses;
        private String transportPrice;
        private String deliveryPrice;

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getUses() {
            return uses;
        }

        public void setUses(String uses) {
            this.uses = uses;
        }

        public String getTransportPrice() {
            return transportPrice;
        }

        public void setTransportPrice(String transportPrice) {
            this.transportPrice = transportPrice;
        }

        public String getDeliveryPrice() {
            return deliveryPrice;
        }

        public void setDeliveryPrice(String deliveryPrice) {
            this.deliveryPrice = deliveryPrice;
        }
    }

    public static class NewReponse implements Serializable {
        private List<PickupCompany> pickupCompanyList;
        private List<ProductMsg> productMsgList;

        public List<PickupCompany> getPickupCompanyList() {
            return pickupCompanyList;
        }

        public void setPickupCompanyList(List<PickupCompany> pickupCompanyList) {
            this.pickupCompanyList = pickupCompanyList;
        }

        public List<ProductMsg> getProductMsgList() {
            return productMsgList;
        }

        public void setProductMsgList(List<ProductMsg> productMsgList) {
            this.productMsgList = productMsgList;
        }
    }

    /** The price query: the route of {@link Request} plus who asks and how the goods are taken. */
    public static class PriceRequest extends Request {
        public String mgr;
        private boolean isSelfTake;
        private int userType;

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public boolean getIsSelfTake() {
            return isSelfTake;
        }

        public void setIsSelfTake(boolean isSelfTake) {
            this.isSelfTake = isSelfTake;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setuserType(int userType) {
            this.userType = userType;
        }
    }

    public static class Product implements Serializable {
        public boolean check;
        private BigDecimal totalPrice;
        private Double duration;
        private Integer uses;
        private String enterpriseName;
        private String pickupPrice;
        private String transPrice;
        private String terminalPrice;
        private float rate;
        private String enterpriseId;
        private String pointId;
        private String pointName;

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(BigDecimal totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Double getDuration() {
            return duration;
        }

        public void setDuration(Double duration) {
            this.duration = duration;
        }

        public Integer getUses() {
            return uses;
        }

        public void setUses(Integer uses) {
            this.uses = uses;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getPickupPrice() {
            return pickupPrice;
        }

        public void setPickupPrice(String pickupPrice) {
            this.pickupPrice = pickupPrice;
        }

        public String getTransPrice() {
            return transPrice;
        }

        public void setTransPrice(String transPrice) {
            this.transPrice = transPrice;
        }

        public String getTerminalPrice() {
            return terminalPrice;
        }

        public void setTerminalPrice(String terminalPrice) {
            this.terminalPrice = terminalPrice;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }
    }

    public static class Reponse implements Serializable {
        private List<Product> products;

        public List<Product> getProducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }
    }

    public static class Request implements Serializable {
        private String fromLocation;
        private String fromLat;
        private String fromLng;
        private String endLocation;
        private String endLat;
        private String endLng;
        private String weight;
        private String volumn;

        public String getFromLocation() {
            return fromLocation;
        }

        public void setFromLocation(String fromLocation) {
            this.fromLocation = fromLocation;
        }

        public String getFromLat() {
            return fromLat;
        }

        public void setFromLat(String fromLat) {
            this.fromLat = fromLat;
        }

        public String getFromLng() {
            return fromLng;
        }

        public void setFromLng(String fromLng) {
            this.fromLng = fromLng;
        }

        public String getEndLocation() {
            return endLocation;
        }

        public void setEndLocation(String endLocation) {
            this.endLocation = endLocation;
        }

        public String getEndLat() {
            return endLat;
        }

        public void setEndLat(String endLat) {
            this.endLat = endLat;
        }

        public String getEndLng() {
            return endLng;
        }

        public void setEndLng(String endLng) {
            this.endLng = endLng;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getVolumn() {
            return volumn;
        }

        public void setVolumn(String volumn) {
            this.volumn = volumn;
        }
    }
}
