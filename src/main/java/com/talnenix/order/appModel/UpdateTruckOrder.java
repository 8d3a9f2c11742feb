package com.talnenix.order.appModel;

import java.io.Serializable;

public class UpdateTruckOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String mgr;
        private String consignerName;
        private String consignerPhone;
        private String consignerProvince;
        private String consignerCity;
        private String consignerCounty;
        private String consignerAddress;
        private String consigneeName;
        private String consigneePhone;
        private String consigneeProvince;
        private String consigneeCity;
        private String consigneeCounty;
        private String consigneeAddress;
        private String cargoName;
        private String message;
        private String yunyingType;
        private String cargoNumber;
        private String cargoWeight;
        private String cargoVolume;
        private String payee;
        private String pickupDate;
        private String pickupTime;
        private String isPiccargo;
        private String isSignowner;
        private String taskType;
        private String chargeCode;
        private String oilCardNo;
        private String advancePay;
        private String toPay;
        private String backPay;
        private String grossFreight;
        private String collectionMoney;
        private String tradeType;
        private String orderId;
        private String orgId;
        private String ownerCargoid;

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getConsignerName() {
            return consignerName;
        }

        public void setConsignerName(String consignerName) {
            this.consignerName = consignerName;
        }

        public String getConsignerPhone() {
            return consignerPhone;
        }

        public void setConsignerPhone(String consignerPhone) {
            this.consignerPhone = consignerPhone;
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

        public String getConsignerCounty() {
            return consignerCounty;
        }

        public void setConsignerCounty(String consignerCounty) {
            this.consignerCounty = consignerCounty;
        }

        public String getConsignerAddress() {
            return consignerAddress;
        }

        public void setConsignerAddress(String consignerAddress) {
            this.consignerAddress = consignerAddress;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public void setConsigneePhone(String consigneePhone) {
            this.consigneePhone = consigneePhone;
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

        public String getConsigneeCounty() {
            return consigneeCounty;
        }

        public void setConsigneeCounty(String consigneeCounty) {
            this.consigneeCounty = consigneeCounty;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public void setConsigneeAddress(String consigneeAddress) {
            this.consigneeAddress = consigneeAddress;
        }

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getYunyingType() {
            return yunyingType;
        }

        public void setYunyingType(String yunyingType) {
            this.yunyingType = yunyingType;
        }

        public String getCargoNumber() {
            return cargoNumber;
        }

        public void setCargoNumber(String cargoNumber) {
            this.cargoNumber = cargoNumber;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(String cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public String getCargoVolume() {
            return cargoVolume;
        }

        public void setCargoVolume(String cargoVolume) {
            this.cargoVolume = cargoVolume;
        }

        public String getPayee() {
            return payee;
        }

        public void setPayee(String payee) {
            this.payee = payee;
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

        public String getIsPiccargo() {
            return isPiccargo;
        }

        public void setIsPiccargo(String isPiccargo) {
            this.isPiccargo = isPiccargo;
        }

        public String getIsSignowner() {
            return isSignowner;
        }

        public void setIsSignowner(String isSignowner) {
            this.isSignowner = isSignowner;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getChargeCode() {
            return chargeCode;
        }

        public void setChargeCode(String chargeCode) {
            this.chargeCode = chargeCode;
        }

        public String getOilCardNo() {
            return oilCardNo;
        }

        public void setOilCardNo(String oilCardNo) {
            this.oilCardNo = oilCardNo;
        }

        public String getAdvancePay() {
            return advancePay;
        }

        public void setAdvancePay(String advancePay) {
            this.advancePay = advancePay;
        }

        public String getToPay() {
            return toPay;
        }

        public void setToPay(String toPay) {
            this.toPay = toPay;
        }

        public String getBackPay() {
            return backPay;
        }

        public void setBackPay(String backPay) {
            this.backPay = backPay;
        }

        public String getGrossFreight() {
            return grossFreight;
        }

        public void setGrossFreight(String grossFreight) {
            this.grossFreight = grossFreight;
        }

        public String getCollectionMoney() {
            return collectionMoney;
        }

        public void setCollectionMoney(String collectionMoney) {
            this.collectionMoney = collectionMoney;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOwnerCargoid() {
            return ownerCargoid;
        }

        public void setOwnerCargoid(String ownerCargoid) {
            this.ownerCargoid = ownerCargoid;
        }
    }
}
