package com.talnenix.order.gp.model.appModel;

import com.talnenix.order.gp.model.businessModel.AddOrderResponse;
import com.talnenix.order.gp.model.businessModel.GPProduct;

import java.io.Serializable;

public class AddGPOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String mgr;
        private String totalFee;
        private String deliveryFee;
        private String consignerName;
        private String consignerMobile;
        private String consignerProvince;
        private String consignerCity;
        private String consignerDistrict;
        private String consignerAddr;
        private String consigneeName;
        private String consigneeMobile;
        private String consigneeProvince;
        private String consigneeCity;
        private String consigneeDistrict;
        private String consigneeAddr;
        private String cargoName;
        private String totalNum;
        private String totalWeight;
        private String totalVolume;
        private String remark;
        private String backSignbillType;
        private String pickupDate;
        private String pickupTime;
        private String codValue;
        private String codCharge;
        private String orgId;
        private GPProduct gpProduct;
        private String payType;
        private String packing;
        private String userId;
        private String ownerId;
        private String ownerName;

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(String deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public String getConsignerName() {
            return consignerName;
        }

        public void setConsignerName(String consignerName) {
            this.consignerName = consignerName;
        }

        public String getConsignerMobile() {
            return consignerMobile;
        }

        public void setConsignerMobile(String consignerMobile) {
            this.consignerMobile = consignerMobile;
        }

        public String getConsignerProvince() {
            return consignerProvince;
        }

        public void setConsignerProvince(String consignerProvince) {
            this.consignerProvince = consignerProvince;
        }

        public String getConsignerCity() {
            return consignerCity;
        }

        public void setConsignerCity(String consignerCity) {
            this.consignerCity = consignerCity;
        }

        public String getConsignerDistrict() {
            return consignerDistrict;
        }

        public void setConsignerDistrict(String consignerDistrict) {
            this.consignerDistrict = consignerDistrict;
        }

        public String getConsignerAddr() {
            return consignerAddr;
        }

        public void setConsignerAddr(String consignerAddr) {
            this.consignerAddr = consignerAddr;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public void setConsigneeMobile(String consigneeMobile) {
            this.consigneeMobile = consigneeMobile;
        }

        public String getConsigneeProvince() {
            return consigneeProvince;
        }

        public void setConsigneeProvince(String consigneeProvince) {
            this.consigneeProvince = consigneeProvince;
        }

        public String getConsigneeCity() {
            return consigneeCity;
        }

        public void setConsigneeCity(String consigneeCity) {
            this.consigneeCity = consigneeCity;
        }

        public String getConsigneeDistrict() {
            return consigneeDistrict;
        }

        public void setConsigneeDistrict(String consigneeDistrict) {
            this.consigneeDistrict = consigneeDistrict;
        }

        public String getConsigneeAddr() {
            return consigneeAddr;
        }

        public void setConsigneeAddr(String consigneeAddr) {
            this.consigneeAddr = consigneeAddr;
        }

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getTotalWeight() {
            return totalWeight;
        }

        public void setTotalWeight(String totalWeight) {
            this.totalWeight = totalWeight;
        }

        public String getTotalVolume() {
            return totalVolume;
        }

        public void setTotalVolume(String totalVolume) {
            this.totalVolume = totalVolume;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBackSignbillType() {
            return backSignbillType;
        }

        public void setBackSignbillType(String backSignbillType) {
            this.backSignbillType = backSignbillType;
        }

        public String getPickupDate() {
            return pickupDate;
        }

        public void setPickupDate(String pickupDate) {
            this.pickupDate = pickupDate;
        }

        public String getPickupTime() {
            return pickupTime;
        }

        public void setPickupTime(String pickupTime) {
            this.pickupTime = pickupTime;
        }

        public String getCodValue() {
            return codValue;
        }

        public void setCodValue(String codValue) {
            this.codValue = codValue;
        }

        public String getCodCharge() {
            return codCharge;
        }

        public void setCodCharge(String codCharge) {
            this.codCharge = codCharge;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public GPProduct getGpProduct() {
            return gpProduct;
        }

        public void setGpProduct(GPProduct gpProduct) {
            this.gpProduct = gpProduct;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPacking() {
            return packing;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }
    }

    public static class Reponse implements Serializable {
        private AddOrderResponse addOrderResponse;

        public AddOrderResponse getAddOrderResponse() {
            return addOrderResponse;
        }

        public void setAddOrderResponse(AddOrderResponse addOrderResponse) {
            this.addOrderResponse = addOrderResponse;
        }
    }
}
