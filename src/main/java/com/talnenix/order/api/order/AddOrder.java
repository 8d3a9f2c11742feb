/*
 * Carries the input for creating one order and the identifiers returned for it. The request
 * gathers sender (consigner) and receiver (consignee) region, address, coordinates and contact
 * details, the chosen carrier company and point, the goods description, fee amounts, a charge type
 * and a booked pickup slot. Every field is public and also has a getter and setter, so it can be
 * filled either way. Nothing here validates, defaults or derives values, so callers supply each
 * amount and code themselves. The response returns the created order's id and number.
 */
package com.talnenix.order.api.order;

public class AddOrder {
    public static class Request {
        /**
         * Sender region as three levels, province, city and county, each a free string; the
         * consignee block that follows mirrors it for the receiver.
         */
        public String consignerProvince;
        public String consignerCity;
        public String consignerCounty;
        public String consigneeProvince;
        public String consigneeCity;
        public String consigneeCounty;
        /**
         * Carrier chosen for the order, each as an id with its display name; the names are stored
         * alongside the ids rather than looked up, so both halves of a pair must be set to agree.
         */
        public String carrierCompanyId;
        public String carrierCompanyName;
        public String carrierPointId;
        public String carrierPointName;
        /**
         * Count of pieces as an int, so an absent value reads as 0; volume and weight are strings,
         * leaving units and number format to the caller.
         */
        public int goodsNumber;
        public String goodsVolume;
        public String goodsWeight;
        /**
         * All money amounts are strings, and none is computed from another here: with pickupFee
         * "5", deliverFee "3" and transFee "20", totalFee stays whatever the caller sets rather
         * than "28". Any sum or consistency check lies with the code that builds or reads the
         * request.
         */
        public String declaredValue;
        public String insuranceFee;
        public String pickupFee;
        public String deliverFee;
        public String transFee;
        /**
         * Int code whose meanings are not defined in this class; when unset it is 0, so 0 cannot
         * be told apart from a missing value.
         */
        public int chargeType;
        /**
         * Booked pickup slot split into a date string and a time string, with no format enforced;
         * the two must be read together to get one moment.
         */
        public String bookingPickupDate;
        public String bookingPickupTime;
        public String totalFee;
        /**
         * Sender contact is a mobile plus a separate telephone, and name and sex as strings; the
         * receiver side has a mobile and name but no telephone or sex field.
         */
        public String consignerMobile;
        /**
         * Each address is split into a code part and a free-text remainder, for the sender here
         * and for the receiver below.
         */
        public String consignerAddrCode;
        public String consignerAddrOther;
        public String consignerName;
        public String consignerSex;
        public String consigneeAddrCode;
        public String consigneeAddrOther;
        public String consigneeMobile;
        public String goodsName;
        /**
         * Free-text note for the pickup, stored unchanged; goodsName beside it is likewise free
         * text with no length or content check.
         */
        public String pickupRemark;
        public String consignerTelephone;
        public String consigneeName;
        /**
         * Primitive boolean, so it is false when never set. Its accessors are getIsHomeDelivery
         * and setIsHomeDelivery, which gives bean introspection a property named isHomeDelivery,
         * the same as the field; switching to the usual isHomeDelivery getter would change the
         * property to homeDelivery.
         */
        public boolean isHomeDelivery;
        /**
         * Coordinates for each party as X and Y strings; no range or number check is made, and a
         * pair is only meaningful when both halves are set.
         */
        public String consigneeAddrX;
        public String consigneeAddrY;
        public String consignerAddrX;
        public String consignerAddrY;
        /**
         * Free string for the delivery kind, held apart from the isHomeDelivery flag, with no rule
         * here linking the two.
         */
        public String deliverType ;

        public void setDeliverType(String deliverType) {
            this.deliverType = deliverType;
        }

        public String getDeliverType() {
            return deliverType;
        }

        public boolean getIsHomeDelivery() {
            return isHomeDelivery;
        }

        /**
         * The parameter is named homeDelivery but writes the isHomeDelivery field.
         */
        public void setIsHomeDelivery(boolean homeDelivery) {
            isHomeDelivery = homeDelivery;
        }

        public String getConsigneeAddrX() {
            return consigneeAddrX;
        }

        public void setConsigneeAddrX(String consigneeAddrX) {
            this.consigneeAddrX = consigneeAddrX;
        }

        public String getConsigneeAddrY() {
            return consigneeAddrY;
        }

        public void setConsigneeAddrY(String consigneeAddrY) {
            this.consigneeAddrY = consigneeAddrY;
        }

        public String getConsignerAddrX() {
            return consignerAddrX;
        }

        public void setConsignerAddrX(String consignerAddrX) {
            this.consignerAddrX = consignerAddrX;
        }

        public String getConsignerAddrY() {
            return consignerAddrY;
        }

        public void setConsignerAddrY(String consignerAddrY) {
            this.consignerAddrY = consignerAddrY;
        }

        public String getCarrierCompanyId() {
            return carrierCompanyId;
        }

        public void setCarrierCompanyId(String carrierCompanyId) {
            this.carrierCompanyId = carrierCompanyId;
        }

        public String getCarrierCompanyName() {
            return carrierCompanyName;
        }

        public void setCarrierCompanyName(String carrierCompanyName) {
            this.carrierCompanyName = carrierCompanyName;
        }

        public String getCarrierPointId() {
            return carrierPointId;
        }

        public void setCarrierPointId(String carrierPointId) {
            this.carrierPointId = carrierPointId;
        }

        public String getCarrierPointName() {
            return carrierPointName;
        }

        public void setCarrierPointName(String carrierPointName) {
            this.carrierPointName = carrierPointName;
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

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public void setGoodsWeight(String goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public String getGoodsVolume() {
            return goodsVolume;
        }

        public void setGoodsVolume(String goodsVolume) {
            this.goodsVolume = goodsVolume;
        }

        public String getDeclaredValue() {
            return declaredValue;
        }

        public void setDeclaredValue(String declaredValue) {
            this.declaredValue = declaredValue;
        }

        public String getInsuranceFee() {
            return insuranceFee;
        }

        public void setInsuranceFee(String insuranceFee) {
            this.insuranceFee = insuranceFee;
        }

        public String getPickupFee() {
            return pickupFee;
        }

        public void setPickupFee(String pickupFee) {
            this.pickupFee = pickupFee;
        }

        public String getDeliverFee() {
            return deliverFee;
        }

        public void setDeliverFee(String deliverFee) {
            this.deliverFee = deliverFee;
        }

        public String getTransFee() {
            return transFee;
        }

        public void setTransFee(String transFee) {
            this.transFee = transFee;
        }

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public String getBookingPickupDate() {
            return bookingPickupDate;
        }

        public void setBookingPickupDate(String bookingPickupDate) {
            this.bookingPickupDate = bookingPickupDate;
        }

        public String getBookingPickupTime() {
            return bookingPickupTime;
        }

        public void setBookingPickupTime(String bookingPickupTime) {
            this.bookingPickupTime = bookingPickupTime;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getConsignerMobile() {
            return consignerMobile;
        }

        public void setConsignerMobile(String consignerMobile) {
            this.consignerMobile = consignerMobile;
        }

        public String getConsignerAddrCode() {
            return consignerAddrCode;
        }

        public void setConsignerAddrCode(String consignerAddrCode) {
            this.consignerAddrCode = consignerAddrCode;
        }

        public String getConsignerAddrOther() {
            return consignerAddrOther;
        }

        public void setConsignerAddrOther(String consignerAddrOther) {
            this.consignerAddrOther = consignerAddrOther;
        }

        public String getConsignerName() {
            return consignerName;
        }

        public void setConsignerName(String consignerName) {
            this.consignerName = consignerName;
        }

        public String getConsignerSex() {
            return consignerSex;
        }

        public void setConsignerSex(String consignerSex) {
            this.consignerSex = consignerSex;
        }

        public String getConsigneeAddrCode() {
            return consigneeAddrCode;
        }

        public void setConsigneeAddrCode(String consigneeAddrCode) {
            this.consigneeAddrCode = consigneeAddrCode;
        }

        public String getConsigneeAddrOther() {
            return consigneeAddrOther;
        }

        public void setConsigneeAddrOther(String consigneeAddrOther) {
            this.consigneeAddrOther = consigneeAddrOther;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public void setConsigneeMobile(String consigneeMobile) {
            this.consigneeMobile = consigneeMobile;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPickupRemark() {
            return pickupRemark;
        }

        public void setPickupRemark(String pickupRemark) {
            this.pickupRemark = pickupRemark;
        }

        public String getConsignerTelephone() {
            return consignerTelephone;
        }

        public void setConsignerTelephone(String consignerTelephone) {
            this.consignerTelephone = consignerTelephone;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }
    }


    /**
     * Result of the call, referenced as AddOrder.Reponse; it holds two identifiers for the created
     * order, an id and an order number, both plain strings that are null until filled.
     */
    public static class Reponse {
        public String orderId;
        public String orderNo;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

    }

}
