/*
 * Holds order-list data: MyOrderVo carries one order's fields and turns them into display text,
 * Request carries paging and filter values, and Response wraps a returned list of MyOrderVo.
 * Status text comes from six static lookup tables keyed by state code. They are filled once in the
 * static initializer and shared by every MyOrderVo, and getStatus picks a table by orderType and
 * looks up getState() in it. isMainColor builds on getStatus, and the other display getters derive
 * text from the plain fields, so those fields must be set before the display getters are read.
 */
package com.talnenix.order.appModel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The outer class has no instance fields of its own; it groups the nested types and owns the
 * status tables, which are static and so shared across all orders rather than copied per instance.
 */
public class MyOrderModel implements Serializable {
    /**
     * Read by getStatus when orderType is "3"; the labels for codes 4, 5 and 6 are three of the
     * four labels isMainColor treats as not main color.
     */
    protected static HashMap<String, String> zhengcheStatus  = new HashMap<>();
    /**
     * Read by getStatus when orderType is "1".
     */
    protected static HashMap<String, String> lindanOrderStatus = new HashMap<>();
    /**
     * Read by getStatus when orderType is "2"; it holds only codes 4, 6, 8 and 10, so any other
     * state gives null from HashMap.get.
     */
    protected static HashMap<String, String> lindanWaybillStatus = new HashMap<>();
    /**
     * Read by getStatus when orderType is "4".
     */
    protected static HashMap<String, String> tongchengStatus = new HashMap<>();
    /**
     * Read by getStatus when orderType is "5".
     */
    protected static HashMap<String, String> gongpeiStatus = new HashMap<>();
    /**
     * Read by getStatus when orderType is "7".
     */
    protected static HashMap<String, String> kaifaStatus = new HashMap<>();

    static {
        // Keys are matched with String.equals inside HashMap, so a state must match the key text
        // exactly; "01" does not find "1". The order and waybill tables are kept apart because the
        // same code can mean different things, e.g. "4" gives a different label in each of the
        // two.
        lindanOrderStatus.put("1", "待受理");
        lindanOrderStatus.put("2", "已受理");
        lindanOrderStatus.put("3", "已拒绝");
        lindanOrderStatus.put("4", "转运单");
        lindanOrderStatus.put("5", "提货");
        lindanOrderStatus.put("10", "已签收");
        lindanWaybillStatus.put("4", "开单");
        lindanWaybillStatus.put("6", "承运中");
        lindanWaybillStatus.put("8", "配送中");
        lindanWaybillStatus.put("10", "已签收");

        // Codes 5 and 6 share one label, so the label alone cannot tell which code the order had.
        tongchengStatus.put("1", "待派单");
        tongchengStatus.put("2", "待提货");
        tongchengStatus.put("3", "承运中");
        tongchengStatus.put("4", "待评价");
        tongchengStatus.put("5", "已完成");
        tongchengStatus.put("6", "已完成");
        tongchengStatus.put("9", "已取消");

        // Several codes collapse to one label here (6 and 7, 8 and 10); the labels for codes 3, 4
        // and 5 are all rejected by isMainColor.
        gongpeiStatus.put("1", "待受理");
        gongpeiStatus.put("2", "已受理");
        gongpeiStatus.put("3", "已拒绝");
        gongpeiStatus.put("4", "已取消");
        gongpeiStatus.put("5", "已失效");
        gongpeiStatus.put("6", "承运中");
        gongpeiStatus.put("7", "承运中");
        gongpeiStatus.put("8", "已签收");
        gongpeiStatus.put("9", "签收异常");
        gongpeiStatus.put("10", "已签收");
        gongpeiStatus.put("11", "待支付");
        gongpeiStatus.put("12", "支付中");
        gongpeiStatus.put("13", "支付完成");

        //"0": "待付款"   "1": "待受理"  "2": "已受理",   "3": "已取消"  "4": "已取消"   "5": "已取消",   "6": "待运输"    "7": "运输中"    "8", "已签收"
        // "9": "已签收"   "10": "待签收" "11": "待评价"  "12":"已完成"  "13": "待提货"  "14": "待配送"
        kaifaStatus.put("0", "待付款");
        kaifaStatus.put("1", "待受理");
        kaifaStatus.put("2", "已受理");
        // Codes 3, 4 and 5 share one label, and since isMainColor compares labels, all three count
        // as not main color.
        kaifaStatus.put("3", "已取消");
        kaifaStatus.put("4", "已取消");
        kaifaStatus.put("5", "已取消");
        kaifaStatus.put("6", "待运输");
        kaifaStatus.put("7", "运输中");
        kaifaStatus.put("8", "已签收");
        kaifaStatus.put("9", "已签收");
        kaifaStatus.put("10", "待签收");
        kaifaStatus.put("11", "待评价");
        kaifaStatus.put("12", "已完成");
        kaifaStatus.put("13", "待提货");
        kaifaStatus.put("14", "待配送");

        zhengcheStatus.put("1", "待抢单");
        zhengcheStatus.put("2", "待下单");
        zhengcheStatus.put("3", "待接单");
        zhengcheStatus.put("4", "已失效");
        zhengcheStatus.put("5", "已作废");
        zhengcheStatus.put("6", "已拒绝");
        zhengcheStatus.put("7", "待提货");
        zhengcheStatus.put("8", "运输中");
        zhengcheStatus.put("9", "待发车");
        zhengcheStatus.put("10", "待评价");
        zhengcheStatus.put("11", "已完成");
    }

    public static class MyOrderVo implements  Vo,Serializable {
        private String acceptId;
        private String acceptName;
        /**
         * May be null; getBtns checks it and its button list before use.
         */
        private ButtonStatus buttonStatus ;
        private String cargoName;
        private String cargoNum;
        private String cargoVolume;
        private String cargoWeight;
        private String city;
        /**
         * The address and name fields marked public have no accessors in this class and are read
         * or written directly.
         */
        public String consigneeAddr;
        private String consigneeCity;
        private String consigneeCounty;
        public String consigneeName;
        private String consigneePhone;
        private String consigneeProvince;
        public String consignerAddr;
        private String consignerCity;
        private String consignerCounty;
        public String consignerName;
        private String consignerPhone;
        private String consignerProvince;
        private String createTime;
        private String grossFreight;
        private String id;
        private String isPiccargo;
        private String isSupp;
        private String orderId;
        private String orderNo;
        private String orderSource;
        private String orderTime;
        /**
         * Drives three choices: the status table in getStatus, the name source in
         * getComOrPersonName, and the weight unit in getHuoWuInfo.
         */
        private String orderType;
        private String orgId;
        private String ownerCargoid;
        private String payType;
        private String supplementId;
        private List<SupplementPo> supplementList;
        private String supplementMoney;
        private String taskType;
        private String typeVw;
        private String unloadNum;
        private String updateTime;
        private String vehicleLength;
        private String codCharge;
        private String codValue;
        private String payStatus;
        private String sendNetworkSys;
        private String stateVw;
        private String collectionMoney;
        private String submitTime;

        private String routeId;
        private String vehicleLoad;
        public String extendStatus;
        private String phone;
        private String pickNum;
        private String payed;
        private String ownerVehicleName;
        /**
         * The code that getStatus looks up in the table selected by orderType.
         */
        private String state;
        private String stateUptime;
        private String sendNetworkNo;
        private String rateId;
        /**
         * Preferred over orderNo by getYundanhao when not empty.
         */
        private String wayBillNo;
        private String sendNetworkName;
        private String productId;
        private String vehicleModel;
        private String vehicleNo;
        private String vehicleVolum;
        private String wayBillId;
        private String waybillStatus;
        /**
         * Kept as text; tuiKuanCount parses it and turns it into a non-negative number.
         */
        private String refundedMoney;
        private String ownerVehiclePhone;
        /**
         * Hour count as text; getCountTime appends the hours unit to it.
         */
        private String timeLimit;
        //派送方式
        private int deliveryType;
        /**
         * Used by getHuoWuInfo as the last segment, with no separator after it.
         */
        private String picking;
        //送货费
        private  String  deliverFee;
        //提货费
        private String pickupFee;
        //运费
        private String transFee;
        //保险费
        private String insuranceFee;
        //短信费
        private String smsFee;
        //回单费
        private String backSignbillFee;
        //结算方式
        public String settleType;
        /**
         * A primitive, so it is false until setPickup is called; its accessors are getIsPickup and
         * setPickup.
         */
        public boolean isPickup;
        //起点经度
        public String startLng;
        //起点纬度
        public String startLat;
        //终点经度
        public String endLng;
        //终点纬度
        public String endLat;


        public String getSettleType() {
            return settleType;
        }

        public void setSettleType(String settleType) {
            this.settleType = settleType;
        }

        public boolean getIsPickup() {
            return isPickup;
        }

        public void setPickup(boolean pickup) {
            isPickup = pickup;
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(int deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getPicking() {
            return picking;
        }

        public void setPicking(String picking) {
            this.picking = picking;
        }

        public String getDeliverFee() {
            return deliverFee;
        }

        public void setDeliverFee(String deliverFee) {
            this.deliverFee = deliverFee;
        }

        public String getPickupFee() {
            return pickupFee;
        }

        public void setPickupFee(String pickupFee) {
            this.pickupFee = pickupFee;
        }

        public String getTransFee() {
            return transFee;
        }

        public void setTransFee(String transFee) {
            this.transFee = transFee;
        }

        public String getInsuranceFee() {
            return insuranceFee;
        }

        public void setInsuranceFee(String insuranceFee) {
            this.insuranceFee = insuranceFee;
        }

        public String getSmsFee() {
            return smsFee;
        }

        public void setSmsFee(String smsFee) {
            this.smsFee = smsFee;
        }

        public String getBackSignbillFee() {
            return backSignbillFee;
        }

        public void setBackSignbillFee(String backSignbillFee) {
            this.backSignbillFee = backSignbillFee;
        }

        @Override
        public String getIconType() {
            // Always an empty string; no icon type is derived from the order.
            return "";
        }

        public String getOwnerVehiclePhone() {
            return ownerVehiclePhone;
        }

        public void setOwnerVehiclePhone(String ownerVehiclePhone) {
            this.ownerVehiclePhone = ownerVehiclePhone;
        }

        public String getRefundedMoney() {
            return refundedMoney;
        }

        public void setRefundedMoney(String refundedMoney) {
            this.refundedMoney = refundedMoney;
        }

        public String getCollectionMoney() {
            return collectionMoney;
        }

        public void setCollectionMoney(String collectionMoney) {
            this.collectionMoney = collectionMoney;
        }

        /**
         * Returns the waybill number when it is set; otherwise it returns the order number. For
         * example, wayBillNo "" and orderNo "A1" give "A1", and a null wayBillNo also falls back
         * because TextUtils.isEmpty treats null as empty.
         */
        public String getYundanhao() {
            return TextUtils.isEmpty(wayBillNo)?orderNo:wayBillNo;
        }

        @Override
        public String getComOrPersonName() {
            // Picks the displayed name by orderType: "3" gives vehicleNo, "7" gives providerName,
            // and any other value, null included, gives acceptName.
            return  "3".equals(orderType)?vehicleNo:"7".equals(orderType)?providerName:acceptName;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        @Override
        public String getType() {
            // Always an empty string.
            return "";
        }

        @Override
        public String getFromCity() {
            return consignerCity;
        }

        @Override
        public String getFromArea() {
            return consignerCounty;
        }

        @Override
        public String getCountTime() {
            // Appends the hours unit to timeLimit, e.g. "24" becomes "24小时"; a null or empty limit
            // gives "" rather than the bare unit.
            return TextUtils.isEmpty(timeLimit)?"":timeLimit+"小时";
        }

        @Override
        public String getToCity() {
            return consigneeCity;
        }

        @Override
        public String getToArea() {
            return consigneeCounty;
        }

        @Override
        public String getHuoType() {
            // Always an empty string.
            return "";
        }

        @Override
        public String getCount() {
            return cargoNum;
        }

        @Override
        public String getWeight() {
            return cargoWeight;
        }

        @Override
        public String getVoume() {
            return cargoVolume;
        }

        @Override
        public String getPayNum() {
            // Returns grossFreight as stored, possibly null and unformatted;
            // getPayNumSpannableString is the formatted form.
            return grossFreight;
        }

        /**
         * Builds the price text with a currency sign and two decimals, with the whole-number part
         * drawn larger. Expects grossFreight to hold a number when it is not empty; an empty or
         * null value is shown as 0.00.
         */
        public SpannableString getPayNumSpannableString() {
            String price=grossFreight;
            if(TextUtils.isEmpty(price))
                price="0.00";
            // The pattern "#0.00" always gives at least one integer digit and exactly two
            // decimals, using DecimalFormat's default HALF_EVEN rounding; e.g. "12.5" becomes
            // "￥12.50" and "0.5" becomes "￥0.50".
            price="￥"+new DecimalFormat("#0.00").format(Double.parseDouble(price));
            SpannableString spannableString = new SpannableString(price);
            // The span starts at 1 to skip the currency sign and ends 3 before the end, so the
            // decimal point and both decimals stay at normal size. For "￥12.50", with length 6,
            // the span covers indexes 1 to 3, which is "12"; for "￥0.00" it covers only "0".
            spannableString.setSpan(new RelativeSizeSpan(1.4f),1,price.length()-3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        @Override
        public List<Buttons> getBtns() {
            List<Buttons> lists=new ArrayList<>();
            if(buttonStatus!=null&&buttonStatus.button!=null&&buttonStatus.button.size()!=0){
                lists=buttonStatus.button;
            }
            return lists;
        }

        /**
         * True unless the status label is one of four rejected labels. A null or empty status also
         * gives true, because equals against null or "" is false. It calls getStatus up to four
         * times, and each call repeats the lookup.
         */
        public boolean isMainColor() {
            return !"已拒绝".equals(getStatus())&&!"已取消".equals(getStatus())&&!"已失效".equals(getStatus())&&!"已作废".equals(getStatus());
        }
        @Override
        public String getStatus() {
            String statu = "";
            try {
                if ("1".equals(orderType)) {
                    statu = lindanOrderStatus.get(getState());
                } else if ("2".equals(orderType)) {
                    statu = lindanWaybillStatus.get(getState());
                } else if ("3".equals(orderType)) {
                    statu = zhengcheStatus.get(getState());
                } else if ("4".equals(orderType)) {
                    statu = tongchengStatus.get(getState());
                } else if ("5".equals(orderType)) {
                    statu = gongpeiStatus.get(getState());
                }else if ("7".equals(orderType)) {
                    statu = kaifaStatus.get(getState());
                }
            } catch (Exception e) {
                e.printStackTrace();
                statu = "";
            }
            return statu;
        }

        @Override
        public boolean exceptionIsVisibity() {
            return false;
        }

        @Override
        public boolean tuiKuanIsVisibity() {
            return false;
        }

        /**
         * Parses refundedMoney and returns its absolute value, e.g. "-12.5" gives 12.5 and "8"
         * gives 8.0. Null, empty or non-numeric text gives 0.0, the last by catching
         * NumberFormatException.
         */
        public double tuiKuanCount() {
            double tuikuan =0.0;
            if(!TextUtils.isEmpty(refundedMoney)){
                try {
                    tuikuan=Double.parseDouble(refundedMoney);
                    if(tuikuan<0)
                        tuikuan=Math.abs(tuikuan);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    tuikuan=0.0;
                }
            }
            return tuikuan;
        }

        @Override
        public String getHuoWuInfo() {
            String name=TextUtils.isEmpty(getCargoName())?"":getCargoName()+" | ";
            String count=TextUtils.isEmpty(getCargoNum())?"":getCargoNum()+"件 | ";
            // Weight is given in tons when orderType is "3" and in kilograms for every other type,
            // null included.
            String weight=TextUtils.isEmpty(getCargoWeight())?"":getCargoWeight()+("3".equals(orderType)?"吨 | ":"kg | ");
            String volume=TextUtils.isEmpty(getCargoVolume())?"":getCargoVolume()+"m³ | ";
            String packageType=TextUtils.isEmpty(getPicking())?"":getPicking();

            // With no package type, the volume segment loses its trailing separator so the text
            // does not end in " | ". If volume is also empty, the previous segment's separator is
            // cut from the end instead.
            if(TextUtils.isEmpty(packageType)){
                volume=TextUtils.isEmpty(getCargoVolume())?"":getCargoVolume()+"m³";
            }
            // Trace with name "Box", num "3", weight "10", and volume and picking empty: the
            // pieces join to "Box | 3件 | 10kg | ", and the check below cuts the final three
            // characters to give "Box | 3件 | 10kg".
            String sum=name+count+weight+volume+packageType;
            // One cut is enough: when picking is set, the string ends with it; when picking is
            // empty, the volume part carries no separator. So at most one trailing " | " can
            // remain, and that happens only when both are empty.
            if(sum.endsWith(" | ")){
                sum=sum.substring(0,sum.length()-3);
            }
            return sum;
        }

        public String getAcceptId() {
            return acceptId;
        }

        public void setAcceptId(String acceptId) {
            this.acceptId = acceptId;
        }

        public String getAcceptName() {
            return acceptName;
        }

        public void setAcceptName(String acceptName) {
            this.acceptName = acceptName;
        }

        public ButtonStatus getButtonStatus() {
            return buttonStatus;
        }

        public void setButtonStatus(ButtonStatus buttonStatus) {
            this.buttonStatus = buttonStatus;
        }

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public String getCargoNum() {
            return cargoNum;
        }

        public void setCargoNum(String cargoNum) {
            this.cargoNum = cargoNum;
        }

        public String getCargoVolume() {
            return cargoVolume;
        }

        public void setCargoVolume(String cargoVolume) {
            this.cargoVolume = cargoVolume;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(String cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getGrossFreight() {
            return grossFreight;
        }

        public void setGrossFreight(String grossFreight) {
            this.grossFreight = grossFreight;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsPiccargo() {
            return isPiccargo;
        }

        public void setIsPiccargo(String isPiccargo) {
            this.isPiccargo = isPiccargo;
        }

        public String getIsSupp() {
            return isSupp;
        }

        public void setIsSupp(String isSupp) {
            this.isSupp = isSupp;
        }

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

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(String orderSource) {
            this.orderSource = orderSource;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStateUptime() {
            return stateUptime;
        }

        public void setStateUptime(String stateUptime) {
            this.stateUptime = stateUptime;
        }

        public String getSendNetworkNo() {
            return sendNetworkNo;
        }

        public void setSendNetworkNo(String sendNetworkNo) {
            this.sendNetworkNo = sendNetworkNo;
        }

        public String getRateId() {
            return rateId;
        }

        public void setRateId(String rateId) {
            this.rateId = rateId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPickNum() {
            return pickNum;
        }

        public void setPickNum(String pickNum) {
            this.pickNum = pickNum;
        }

        public String getPayed() {
            return payed;
        }

        public void setPayed(String payed) {
            this.payed = payed;
        }

        public String getOwnerVehicleName() {
            return ownerVehicleName;
        }

        public void setOwnerVehicleName(String ownerVehicleName) {
            this.ownerVehicleName = ownerVehicleName;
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

        public String getOwnerCargoid() {
            return ownerCargoid;
        }

        public void setOwnerCargoid(String ownerCargoid) {
            this.ownerCargoid = ownerCargoid;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getSupplementId() {
            return supplementId;
        }

        public void setSupplementId(String supplementId) {
            this.supplementId = supplementId;
        }

        public List<SupplementPo> getSupplementList() {
            return supplementList;
        }

        public void setSupplementList(List<SupplementPo> supplementList) {
            this.supplementList = supplementList;
        }

        public String getSupplementMoney() {
            return supplementMoney;
        }

        public void setSupplementMoney(String supplementMoney) {
            this.supplementMoney = supplementMoney;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getTypeVw() {
            return typeVw;
        }

        public void setTypeVw(String typeVw) {
            this.typeVw = typeVw;
        }

        public String getUnloadNum() {
            return unloadNum;
        }

        public void setUnloadNum(String unloadNum) {
            this.unloadNum = unloadNum;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(String vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public String getCodCharge() {
            return codCharge;
        }

        public void setCodCharge(String codCharge) {
            this.codCharge = codCharge;
        }

        public String getCodValue() {
            return codValue;
        }

        public void setCodValue(String codValue) {
            this.codValue = codValue;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getSendNetworkSys() {
            return sendNetworkSys;
        }

        public void setSendNetworkSys(String sendNetworkSys) {
            this.sendNetworkSys = sendNetworkSys;
        }

        public String getStateVw() {
            return stateVw;
        }

        public void setStateVw(String stateVw) {
            this.stateVw = stateVw;
        }

        public String getVehicleLoad() {
            return vehicleLoad;
        }

        public void setVehicleLoad(String vehicleLoad) {
            this.vehicleLoad = vehicleLoad;
        }

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public String getExtendStatus() {
            return extendStatus;
        }

        public void setExtendStatus(String extendStatus) {
            this.extendStatus = extendStatus;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public String getVehicleVolum() {
            return vehicleVolum;
        }

        public void setVehicleVolum(String vehicleVolum) {
            this.vehicleVolum = vehicleVolum;
        }

        public String getWayBillId() {
            return wayBillId;
        }

        public void setWayBillId(String wayBillId) {
            this.wayBillId = wayBillId;
        }

        public String getWaybillStatus() {
            return waybillStatus;
        }

        public void setWaybillStatus(String waybillStatus) {
            this.waybillStatus = waybillStatus;
        }

        public String getWayBillNo() {
            return wayBillNo;
        }

        public void setWayBillNo(String wayBillNo) {
            this.wayBillNo = wayBillNo;
        }

        public String getSendNetworkName() {
            return sendNetworkName;
        }

        public void setSendNetworkName(String sendNetworkName) {
            this.sendNetworkName = sendNetworkName;
        }

        /**
         * Returns the field declared at the end of the class; getComOrPersonName reads the same
         * field for orderType "7".
         */
        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        /**
         * Declared after the accessors but an ordinary instance field like the rest; its position
         * has no effect on behaviour.
         */
        private String providerName;

    }



    /**
     * One supplement entry, held in MyOrderVo's supplementList. Its fields are private and have no
     * accessors here, so code outside MyOrderModel cannot read them directly.
     */
    public static class SupplementPo implements Serializable{
        private String createTime;
        private String id;
        private String money;
        private String payStatus;
    }

    /**
     * Query values for fetching an order list, all held as strings, paging numbers included.
     * Nothing sets defaults, so any value not set stays null.
     */
    public static class Request {
        private String endTime;
        private String pageNum;
        private String pageSize;
        private String startTime;
        private String state;
        private String taskType;

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Wraps the returned orders. The list is public and also has accessors, and it stays null
     * until it is set.
     */
    public static class Response {
        public List<MyOrderVo> list;

        public List<MyOrderVo> getList() {
            return list;
        }

        public void setList(List<MyOrderVo> list) {
            this.list = list;
        }

    }
}
