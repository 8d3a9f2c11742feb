package com.talnenix.order.appModel;

import android.text.TextUtils;

import java.util.List;

/**
 * Request and response types for the order detail call. The display getters below return
 * ready-to-show text, and several of them write back to their field.
 */
public class OrderDetailModel {
    /**
     * Every field is optional and nothing here validates it; unset fields stay null.
     */
    public static class Request {
        private String id;
        private String orderId;
        private String orderNo;
        private String userId;
        private String orgId;
        private String orderType;
        private String clickType;//点击类型

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getClickType() {
            return clickType;
        }

        public void setClickType(String clickType) {
            this.clickType = clickType;
        }
    }

    /**
     * The detail arrives wrapped in orderLDPo, which is null when the body lacks it.
     */
    public static class Response {

        public OrderDeatil_V4 orderLDPo;

    }


    /**
     * 订单详情
     */
    public static class OrderDeatil_V4 {

        private String id;
        private String state;
        private String orderId;
        private String orderNo;  //订单号
        private String orderSource;  //订单来源
        private String waybillId;    //运单id
        private String waybillNo;  //运单号
        private String lastWaybillId;  //上次运单id
        private String lastWaybillStatus;//上次运单状态
        private String lastWaybillStatusName;//上次运单状态名称
        private String updateTime;
        private String waybillStatusName; //	运单状态中文名称		String
        private String submitTime;  // 下单时间
        private String orderStatus;
        private String cargoName;
        private String cargoType;   //	货物类型
        private String totalVolume;  //总体积
        private String totalWeight;  //总重量
        private String totalNum;    //总件数
        private String transportFee; //	在途运输费用	数字
        private String pickupFee; //	提货运输费用	数字
        private String deliveryFee; //	配送费用	数字
        private String smsFee; //	短信服务费用	数字
        private String backSignbillFee; //	回单服务费用	数字
        private String codCharge; //	代收货款费用	数字
        private String totalFee;  //	总费用	数字
        private String grossFreight;
        private String insuranceFee;
        private String declaredValue;
        private String toPay;

        private String uid; //	用户id	String
        private String receiptType;
        private String vehicleId;
        private String departTime;
        private String dealTime;//接单时间
        private String routeId; //	路线ID 数字	String
        private String orgId; //	组织id	数字	String
        private String advancePay; //	应付运费	数字
        private String backPay;
        private String payed;  //已付运费
        private String consignerCounty; //发货客户地址所属县区
        private String consignerProvince; //	发货客户地址所属省
        private String consignerCity; //	发货客户地址所属市
        private String consignerDistrict; // 	发货客户地址所属城区
        private String consignerAddr; //	发货客户地址
        private String consignerAddrCode; //	发货客户地址全码	String
        private String consignerName; //发货客户姓名
        private String consignerCompanyName;
        private String consignerMobile;//发货客户手机
        private String consignerPhone;//发货客户电话
        private String consigneeProvince; //	收货客户地址所属省
        private String consigneeCity; //	收货客户地址所属市
        private String consigneeDistrict; //	收货客户地址所属县区
        private String consigneeAddr; //收货客户地址
        private String consigneeAddrCode; //收货客户地址编码全码
        private String consigneeName; //  	收货客户姓名
        private String consigneeCompanyName;
        private String consigneeMobile; // 	收货客户手机
        private String consigneePhone; // 	收货客户电话
        private String sendNetworkNo; // 	网点编号
        private String sendNetworkName; // 	网点名称
        private String sendNetworkPhone; // 	网点电话
        private String counterFee; // 	柜台单服务费
        private String vehicleType; // 	车型
        private String vehicleNo; //	车牌号	String
        private String driverName; //	司机名称	String
        private String driverPhone; //司机电话
        private List pendList;
        private List goodsList;
        private String transFee;//	长途运输费(分)	String
        private boolean last;//状态
        private boolean isLast;//状态
        private String remark;

        private String payType; //	支付方式
        private String deliveryType; //	配送方式	数字	1配送 2自提
        private String bookingPickupDate;  //预约取货时间	String
        private String bookingPickupTime;  //预约取货时间	String
        private String expectVehicleModel;  //车型
        private String expectVehicleLength;  //排车需求车长
        private String tradeType; //	贸易性质
        private String pickupDate;
        private String pickupTime;
        private String timeLimit;//时效


        private String cargoNumber;
        private String cargoWeight;
        private String cargoVolume;
        private String cargoDesc;
        private String cargoState;
        private String isCollectionMoney;
        private String collectionMoney;
        private String isSure;
        private String deliverFee;
        private String isBack;
        private String isSupp;
        private String isSignowner;
        private String isPickup;
        private String isPiccargo;
        private String supplementStatus; //补款状态
        private String extendStatus; //变更状态
        private String supplementId; //补款ID
        private String supplementMoney; //补款金额
        private String ownerCargoid;//货运网货源ID
        private String ownerVehicleid;
        private String trailerNo;  //挂车号
        private String ownerVehicleName;//货运网运单车辆司机 姓名
        private String ownerVehiclePhone;//货运网运单车辆司机 电话

        private Object waybillConsiModel;
        private String message;
        private String chargeCode;
        private String chargeType;
        private String payStatus;
        private Object waybillModel;
        private String waybillReturnbillModel;
        private String codValue;
        private String volumePrice;
        private String weightPrice;
        private String yunyingType;
        private List supplementList;
        private String otherFee;

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public String getBackSignbillFee() {
            return backSignbillFee;
        }

        public void setBackSignbillFee(String backSignbillFee) {
            this.backSignbillFee = backSignbillFee;
        }

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public String getCodValue() {
            return codValue;
        }

        public void setCodValue(String codValue) {
            this.codValue = codValue;
        }

        public String getConsigneeAddr() {
            return consigneeAddr;
        }

        public void setConsigneeAddr(String consigneeAddr) {
            this.consigneeAddr = consigneeAddr;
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

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public void setConsigneeMobile(String consigneeMobile) {
            this.consigneeMobile = consigneeMobile;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public String getConsigneeProvince() {
            return consigneeProvince;
        }

        public void setConsigneeProvince(String consigneeProvince) {
            this.consigneeProvince = consigneeProvince;
        }

        public String getConsignerAddr() {
            return consignerAddr;
        }

        public void setConsignerAddr(String consignerAddr) {
            this.consignerAddr = consignerAddr;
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

        public String getConsignerMobile() {
            return consignerMobile;
        }

        public void setConsignerMobile(String consignerMobile) {
            this.consignerMobile = consignerMobile;
        }

        public String getConsignerName() {
            return consignerName;
        }

        public void setConsignerName(String consignerName) {
            this.consignerName = consignerName;
        }

        public String getConsignerProvince() {
            return consignerProvince;
        }

        public void setConsignerProvince(String consignerProvince) {
            this.consignerProvince = consignerProvince;
        }

        public String getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(String deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsPickup() {
            return isPickup;
        }

        public void setIsPickup(String isPickup) {
            this.isPickup = isPickup;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(String orderSource) {
            this.orderSource = orderSource;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPickupFee() {
            return pickupFee;
        }

        public void setPickupFee(String pickupFee) {
            this.pickupFee = pickupFee;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSendNetworkName() {
            return sendNetworkName;
        }

        public void setSendNetworkName(String sendNetworkName) {
            this.sendNetworkName = sendNetworkName;
        }

        public String getSendNetworkNo() {
            return sendNetworkNo;
        }

        public void setSendNetworkNo(String sendNetworkNo) {
            this.sendNetworkNo = sendNetworkNo;
        }

        public String getSendNetworkPhone() {
            return sendNetworkPhone;
        }

        public void setSendNetworkPhone(String sendNetworkPhone) {
            this.sendNetworkPhone = sendNetworkPhone;
        }

        public String getSmsFee() {
            return smsFee;
        }

        public void setSmsFee(String smsFee) {
            this.smsFee = smsFee;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public String getSupplementStatus() {
            return supplementStatus;
        }

        public void setSupplementStatus(String supplementStatus) {
            this.supplementStatus = supplementStatus;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getTotalVolume() {
            return totalVolume;
        }

        public void setTotalVolume(String totalVolume) {
            this.totalVolume = totalVolume;
        }

        public String getTotalWeight() {
            return totalWeight;
        }

        public void setTotalWeight(String totalWeight) {
            this.totalWeight = totalWeight;
        }

        public String getTransportFee() {
            return transportFee;
        }

        public void setTransportFee(String transportFee) {
            this.transportFee = transportFee;
        }

        /**
         * Unlike the other display getters, this returns orderNo as is, so it can be null.
         */
        public String getDingdanhao() {
            return orderNo;
        }

        /**
         * Returns id, not waybillNo; null or empty becomes "".
         */
        public String getYundanhao() {
            return TextUtils.isEmpty(id) ? "" : id;
        }

        public String getXiaDanshijian() {
            return TextUtils.isEmpty(submitTime) ? "" : submitTime;
        }

        public String getFahuoren() {
            return TextUtils.isEmpty(consignerName) ? "" : consignerName;
        }

        public String getFahuorendianhua() {
            return TextUtils.isEmpty(consignerMobile) ? "" : consignerMobile;
        }

        /**
         * Joins province, city, district and address with no separator, leaving out null parts, e.g.
         * "A" + "B" + "C" + "D" gives "ABCD".
         */
        public String getFahuorendizhi() {
            return (consignerProvince == null ? "" : consignerProvince) + (consignerCity == null ? "" : consignerCity) + (consignerDistrict == null ? "" : consignerDistrict) + (consignerAddr == null ? "" : consignerAddr);
        }

        public String getShouhuoren() {
            return TextUtils.isEmpty(consigneeName) ? "" : consigneeName;
        }

        public String getShouhuorendianhua() {
            return TextUtils.isEmpty(consigneeMobile) ? "" : consigneeMobile;
        }

        /**
         * Same joining rule as the consigner address, using the consignee fields.
         */
        public String getShouhuorendizhi() {
            return (consigneeProvince == null ? "" : consigneeProvince) + (consigneeCity == null ? "" : consigneeCity) + (consigneeDistrict == null ? "" : consigneeDistrict) + (consigneeAddr == null ? "" : consigneeAddr);
        }

        /**
         * Each empty part is left out, and each present part keeps its own separator. Name
         * "Steel", 3, 120 and 2 give "Steel, 3件, 120kg, 2m³ ". Name "Steel" alone gives "Steel, ".
         */
        public String getHuowuxinxi() {
            String cargoNames = TextUtils.isEmpty(cargoName) ? "" : cargoName + ", ";
            String totalNums = TextUtils.isEmpty(totalNum) ? "" : totalNum + "件, ";
            String totalWeights = TextUtils.isEmpty(totalWeight) ? "" : totalWeight + "kg, ";
            String totalVolumes = TextUtils.isEmpty(totalVolume) ? "" : totalVolume + "m³ ";
            return cargoNames + totalNums + totalWeights + totalVolumes;
        }

        /**
         * Reads submitTime, the same value as getXiaDanshijian.
         */
        public String getKetihuoshijian() {
            return TextUtils.isEmpty(submitTime) ? "" : submitTime;
        }

        public String getTihuoyaoqiu() {
            return TextUtils.isEmpty(remark) ? "" : remark;
        }

        /**
         * deliveryType "1" gives 配送, "2" gives 自提, and anything else, including null, gives the
         * error text.
         */
        public String getTihuofashi() {
            String ti;
            if ("1".equals(deliveryType)) {
                ti = "配送";
            } else if ("2".equals(deliveryType)) {
                ti = "自提";
            } else {
                ti = "提货方式出错";
            }
            return ti;
        }

        /**
         * Same mapping as getTihuofashi, from the same field.
         */
        public String getPeisongfashi() {
            String pei;
            if ("1".equals(deliveryType)) {
                pei = "配送";
            } else if ("2".equals(deliveryType)) {
                pei = "自提";
            } else {
                pei = "提货方式出错";
            }
            return pei;
        }

        /**
         * Null or empty shows "￥0". Any other value is prefixed unformatted, so "12.5" shows
         * "￥12.5".
         */
        public String getFeiyongheji() {
            return TextUtils.isEmpty(totalFee) ? "￥0" : "￥" + totalFee;
        }

        /**
         * Null or empty is written back into transportFee as "0", so the plain getter returns "0"
         * after this call. Only the exact text "0" shows as "". "0.00" shows as "￥0.00".
         */
        public String getChangtuyunshufei() {
            if ("0".equals(transportFee) || TextUtils.isEmpty(transportFee)) {
                transportFee = "0";
            }
            return "0".equals(transportFee) ? "" : "￥" + transportFee;
        }

        /**
         * Same rule as getChangtuyunshufei, applied to pickupFee, which it may overwrite with "0".
         */
        public String getQuhuofei() {
            if ("0".equals(pickupFee) || TextUtils.isEmpty(pickupFee)) {
                pickupFee = "0";
            }
            return "0".equals(pickupFee) ? "" : "￥" + pickupFee;
        }

        /**
         * Same rule as getChangtuyunshufei, applied to deliveryFee, which it may overwrite with
         * "0".
         */
        public String getPeisongfei() {
            if ("0".equals(deliveryFee) || TextUtils.isEmpty(deliveryFee)) {
                deliveryFee = "0";
            }
            return "0".equals(deliveryFee) ? "" : "￥" + deliveryFee;
        }

        /**
         * Same rule as getChangtuyunshufei, applied to smsFee, which it may overwrite with "0".
         */
        public String getFuwuxinxifei() {
            if ("0".equals(smsFee) || TextUtils.isEmpty(smsFee)) {
                smsFee = "0";
            }
            return "0".equals(smsFee) ? "" : "￥" + smsFee;
        }

        /**
         * Same rule as getChangtuyunshufei, applied to backSignbillFee, which it may overwrite
         * with "0".
         */
        public String getHuidanfuwufei() {
            if ("0".equals(backSignbillFee) || TextUtils.isEmpty(backSignbillFee)) {
                backSignbillFee = "0";
            }
            return "0".equals(backSignbillFee) ? "" : "￥" + backSignbillFee;
        }

        public String getBaojiafei() {
            return "";
        }

        /**
         * Same rule as getChangtuyunshufei, but on codValue, which it may overwrite with "0".
         */
        public String getYouhui() {
            if ("0".equals(codValue) || TextUtils.isEmpty(codValue)) {
                codValue = "0";
            }
            return "0".equals(codValue) ? "" : "￥" + codValue;
        }

        public String getXufukuan() {
            return "";
        }

    }

}
