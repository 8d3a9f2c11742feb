package com.talnenix.order.order.model.appModel;

import com.talnenix.order.appModel.Buttons;
import com.talnenix.order.gp.model.businessModel.SupplementPo;
import com.talnenix.tms.vo.TmsWaybill;
import com.talnenix.tms.vo.TmsWaybillReturnbill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetialInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Reponse implements Serializable {
        private String status;
        private String orderNo;
        private String orderType;
        private String dingdanhao;
        private String yundanhao;
        private String fahuoren;
        private String xiaDanshijian;
        private String fahuorendianhua;
        private String fahuorendizhi;
        private String shouhuoren;
        private String shouhuorendianhua;
        private String shouhuorendizhi;
        private String huowuxinxi;
        private String tihuofashi;
        private String ketihuoshijian;
        private String tihuoyaoqiu;
        private String feiyongheji;
        private String peisongfashi;
        private String jiesuanfangshi;
        private String baojiafei;
        private String baojiafeistr;
        private String huidanfuwufei;
        private String huidanfuwufeistr;
        private String fuwuxinxifei;
        private String fuwuxinxifeistr;
        private String peisongfei;
        private String peisongfeistr;
        private String quhuofei;
        private String quhuofeistr;
        private String otherfei;
        private String otherfeistr;
        private String otherFee;
        private String changtuyunshufei;
        private String changtuyunshufeistr;
        private String ownerVehicleName;
        private String daishouhuokuan;
        private String daishouhuokuanstr;
        private String daishouhuokuanshouxufei;
        private String daishouhuokuanshouxufeistr;
        private List<Buttons> btns;
        private String orderId;
        private String comOrPersonName;
        private String waybillNo;
        private String ownerVehicleid;
        private String vehicleNo;
        private String ownerVehiclePhone;
        private String cargoName;
        private String count;
        private String cargoWeight;
        private String cargoVolume;
        private String collectionMoney;
        private TmsWaybill waybillModel;
        private String tuoyunshijian;
        private String fanhuanfangshi;
        private TmsWaybillReturnbill waybillReturnbillModel;
        private List<PendingSettlementPo> pendList;
        private String state;
        private String waybillId;
        private String orderStatu;
        private String submitTime;
        private String shifukuanshang;
        private String zhifufangshi;
        private String sendNetworkName;
        private String cargoNumber;
        private String consignerCity;
        private String consignerCounty;
        private String consigneeCity;
        private String consigneeDistrict;
        private String supplementMoney;
        private String sendNetworkNo;
        private String supplementId;
        private String payType;
        private String grossFreight;
        private String cancelCase;
        private String settleType;
        public boolean isSmsNotify;
        private String backSignbillType;
        private String shifukuan;
        private String providerName;
        private String sendNetworkPhone;
        private String productId;
        private String consignerName;
        private String consignerPhone;
        private String consignerProvince;
        private String consignerAddr;
        public String startLat;
        public String startLng;
        private String consigneeName;
        private String consigneePhone;
        private String consigneeProvince;
        private String consigneeAddr;
        public String endLat;
        public String endLng;
        private boolean pickup;
        private int deliveryType;
        private String cargoType;
        private String declaredValue;
        private String cargoDesc;
        private String routeId;
        private String volumePrice;
        private String weightPrice;
        private String timeLimit;
        private ArrayList modifyRecord;
        private String transactionBillType;
        private String createTime;
        private String pickupFee;
        private String deliverFee;
        private String transFee;
        private String codCharge;
        private List<SupplementPo> supplementList;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getDingdanhao() {
            return dingdanhao;
        }

        public void setDingdanhao(String dingdanhao) {
            this.dingdanhao = dingdanhao;
        }

        public String getYundanhao() {
            return yundanhao;
        }

        public void setYundanhao(String yundanhao) {
            this.yundanhao = yundanhao;
        }

        public String getFahuoren() {
            return fahuoren;
        }

        public void setFahuoren(String fahuoren) {
            this.fahuoren = fahuoren;
        }

        public String getXiaDanshijian() {
            return xiaDanshijian;
        }

        public void setXiaDanshijian(String xiaDanshijian) {
            this.xiaDanshijian = xiaDanshijian;
        }

        public String getFahuorendianhua() {
            return fahuorendianhua;
        }

        public void setFahuorendianhua(String fahuorendianhua) {
            this.fahuorendianhua = fahuorendianhua;
        }

        public String getFahuorendizhi() {
            return fahuorendizhi;
        }

        public void setFahuorendizhi(String fahuorendizhi) {
            this.fahuorendizhi = fahuorendizhi;
        }

        public String getShouhuoren() {
            return shouhuoren;
        }

        public void setShouhuoren(String shouhuoren) {
            this.shouhuoren = shouhuoren;
        }

        public String getShouhuorendianhua() {
            return shouhuorendianhua;
        }

        public void setShouhuorendianhua(String shouhuorendianhua) {
            this.shouhuorendianhua = shouhuorendianhua;
        }

        public String getShouhuorendizhi() {
            return shouhuorendizhi;
        }

        public void setShouhuorendizhi(String shouhuorendizhi) {
            this.shouhuorendizhi = shouhuorendizhi;
        }

        public String getHuowuxinxi() {
            return huowuxinxi;
        }

        public void setHuowuxinxi(String huowuxinxi) {
            this.huowuxinxi = huowuxinxi;
        }

        public String getTihuofashi() {
            return tihuofashi;
        }

        public void setTihuofashi(String tihuofashi) {
            this.tihuofashi = tihuofashi;
        }

        public String getKetihuoshijian() {
            return ketihuoshijian;
        }

        public void setKetihuoshijian(String ketihuoshijian) {
            this.ketihuoshijian = ketihuoshijian;
        }

        public String getTihuoyaoqiu() {
            return tihuoyaoqiu;
        }

        public void setTihuoyaoqiu(String tihuoyaoqiu) {
            this.tihuoyaoqiu = tihuoyaoqiu;
        }

        public String getFeiyongheji() {
            return feiyongheji;
        }

        public void setFeiyongheji(String feiyongheji) {
            this.feiyongheji = feiyongheji;
        }

        public String getPeisongfashi() {
            return peisongfashi;
        }

        public void setPeisongfashi(String peisongfashi) {
            this.peisongfashi = peisongfashi;
        }

        public String getJiesuanfangshi() {
            return jiesuanfangshi;
        }

        public void setJiesuanfangshi(String jiesuanfangshi) {
            this.jiesuanfangshi = jiesuanfangshi;
        }

        public String getBaojiafei() {
            return baojiafei;
        }

        public void setBaojiafei(String baojiafei) {
            this.baojiafei = baojiafei;
        }

        public String getBaojiafeistr() {
            return baojiafeistr;
        }

        public void setBaojiafeistr(String baojiafeistr) {
            this.baojiafeistr = baojiafeistr;
        }

        public String getHuidanfuwufei() {
            return huidanfuwufei;
        }

        public void setHuidanfuwufei(String huidanfuwufei) {
            this.huidanfuwufei = huidanfuwufei;
        }

        public String getHuidanfuwufeistr() {
            return huidanfuwufeistr;
        }

        public void setHuidanfuwufeistr(String huidanfuwufeistr) {
            this.huidanfuwufeistr = huidanfuwufeistr;
        }

        public String getFuwuxinxifei() {
            return fuwuxinxifei;
        }

        public void setFuwuxinxifei(String fuwuxinxifei) {
            this.fuwuxinxifei = fuwuxinxifei;
        }

        public String getFuwuxinxifeistr() {
            return fuwuxinxifeistr;
        }

        public void setFuwuxinxifeistr(String fuwuxinxifeistr) {
            this.fuwuxinxifeistr = fuwuxinxifeistr;
        }

        public String getPeisongfei() {
            return peisongfei;
        }

        public void setPeisongfei(String peisongfei) {
            this.peisongfei = peisongfei;
        }

        public String getPeisongfeistr() {
            return peisongfeistr;
        }

        public void setPeisongfeistr(String peisongfeistr) {
            this.peisongfeistr = peisongfeistr;
        }

        public String getQuhuofei() {
            return quhuofei;
        }

        public void setQuhuofei(String quhuofei) {
            this.quhuofei = quhuofei;
        }

        public String getQuhuofeistr() {
            return quhuofeistr;
        }

        public void setQuhuofeistr(String quhuofeistr) {
            this.quhuofeistr = quhuofeistr;
        }

        public String getOtherfei() {
            return otherfei;
        }

        public void setOtherfei(String otherfei) {
            this.otherfei = otherfei;
        }

        public String getOtherfeistr() {
            return otherfeistr;
        }

        public void setOtherfeistr(String otherfeistr) {
            this.otherfeistr = otherfeistr;
        }

        public String getOtherFee() {
            return otherFee;
        }

        public void setOtherFee(String otherFee) {
            this.otherFee = otherFee;
        }

        public String getChangtuyunshufei() {
            return changtuyunshufei;
        }

        public void setChangtuyunshufei(String changtuyunshufei) {
            this.changtuyunshufei = changtuyunshufei;
        }

        public String getChangtuyunshufeistr() {
            return changtuyunshufeistr;
        }

        public void setChangtuyunshufeistr(String changtuyunshufeistr) {
            this.changtuyunshufeistr = changtuyunshufeistr;
        }

        public String getOwnerVehicleName() {
            return ownerVehicleName;
        }

        public void setOwnerVehicleName(String ownerVehicleName) {
            this.ownerVehicleName = ownerVehicleName;
        }

        public String getDaishouhuokuan() {
            return daishouhuokuan;
        }

        public void setDaishouhuokuan(String daishouhuokuan) {
            this.daishouhuokuan = daishouhuokuan;
        }

        public String getDaishouhuokuanstr() {
            return daishouhuokuanstr;
        }

        public void setDaishouhuokuanstr(String daishouhuokuanstr) {
            this.daishouhuokuanstr = daishouhuokuanstr;
        }

        public String getDaishouhuokuanshouxufei() {
            return daishouhuokuanshouxufei;
        }

        public void setDaishouhuokuanshouxufei(String daishouhuokuanshouxufei) {
            this.daishouhuokuanshouxufei = daishouhuokuanshouxufei;
        }

        public String getDaishouhuokuanshouxufeistr() {
            return daishouhuokuanshouxufeistr;
        }

        public void setDaishouhuokuanshouxufeistr(String daishouhuokuanshouxufeistr) {
            this.daishouhuokuanshouxufeistr = daishouhuokuanshouxufeistr;
        }

        public List<Buttons> getBtns() {
            return btns;
        }

        public void setBtns(List<Buttons> btns) {
            this.btns = btns;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getComOrPersonName() {
            return comOrPersonName;
        }

        public void setComOrPersonName(String comOrPersonName) {
            this.comOrPersonName = comOrPersonName;
        }

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        public String getOwnerVehicleid() {
            return ownerVehicleid;
        }

        public void setOwnerVehicleid(String ownerVehicleid) {
            this.ownerVehicleid = ownerVehicleid;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public String getOwnerVehiclePhone() {
            return ownerVehiclePhone;
        }

        public void setOwnerVehiclePhone(String ownerVehiclePhone) {
            this.ownerVehiclePhone = ownerVehiclePhone;
        }

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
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

        public String getCollectionMoney() {
            return collectionMoney;
        }

        public void setCollectionMoney(String collectionMoney) {
            this.collectionMoney = collectionMoney;
        }

        public TmsWaybill getWaybillModel() {
            return waybillModel;
        }

        public void setWaybillModel(TmsWaybill waybillModel) {
            this.waybillModel = waybillModel;
        }

        public String getTuoyunshijian() {
            return tuoyunshijian;
        }

        public void setTuoyunshijian(String tuoyunshijian) {
            this.tuoyunshijian = tuoyunshijian;
        }

        public String getFanhuanfangshi() {
            return fanhuanfangshi;
        }

        public void setFanhuanfangshi(String fanhuanfangshi) {
            this.fanhuanfangshi = fanhuanfangshi;
        }

        public TmsWaybillReturnbill getWaybillReturnbillModel() {
            return waybillReturnbillModel;
        }

        public void setWaybillReturnbillModel(TmsWaybillReturnbill waybillReturnbillModel) {
            this.waybillReturnbillModel = waybillReturnbillModel;
        }

        public List<PendingSettlementPo> getPendList() {
            return pendList;
        }

        public void setPendList(List<PendingSettlementPo> pendList) {
            this.pendList = pendList;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getWaybillId() {
            return waybillId;
        }

        public void setWaybillId(String waybillId) {
            this.waybillId = waybillId;
        }

        public String getOrderStatu() {
            return orderStatu;
        }

        public void setOrderStatu(String orderStatu) {
            this.orderStatu = orderStatu;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public String getShifukuanshang() {
            return shifukuanshang;
        }

        public void setShifukuanshang(String shifukuanshang) {
            this.shifukuanshang = shifukuanshang;
        }

        public String getZhifufangshi() {
            return zhifufangshi;
        }

        public void setZhifufangshi(String zhifufangshi) {
            this.zhifufangshi = zhifufangshi;
        }

        public String getSendNetworkName() {
            return sendNetworkName;
        }

        public void setSendNetworkName(String sendNetworkName) {
            this.sendNetworkName = sendNetworkName;
        }

        public String getCargoNumber() {
            return cargoNumber;
        }

        public void setCargoNumber(String cargoNumber) {
            this.cargoNumber = cargoNumber;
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

        public String getSupplementMoney() {
            return supplementMoney;
        }

        public void setSupplementMoney(String supplementMoney) {
            this.supplementMoney = supplementMoney;
        }

        public String getSendNetworkNo() {
            return sendNetworkNo;
        }

        public void setSendNetworkNo(String sendNetworkNo) {
            this.sendNetworkNo = sendNetworkNo;
        }

        public String getSupplementId() {
            return supplementId;
        }

        public void setSupplementId(String supplementId) {
            this.supplementId = supplementId;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getGrossFreight() {
            return grossFreight;
        }

        public void setGrossFreight(String grossFreight) {
            this.grossFreight = grossFreight;
        }

        public String getCancelCase() {
            return cancelCase;
        }

        public void setCancelCase(String cancelCase) {
            this.cancelCase = cancelCase;
        }

        public String getSettleType() {
            return settleType;
        }

        public void setSettleType(String settleType) {
            this.settleType = settleType;
        }

        public boolean getIsSmsNotify() {
            return isSmsNotify;
        }

        public void setIsSmsNotify(boolean isSmsNotify) {
            this.isSmsNotify = isSmsNotify;
        }

        public String getBackSignbillType() {
            return backSignbillType;
        }

        public void setBackSignbillType(String backSignbillType) {
            this.backSignbillType = backSignbillType;
        }

        public String getShifukuan() {
            return shifukuan;
        }

        public void setShifukuan(String shifukuan) {
            this.shifukuan = shifukuan;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public String getSendNetworkPhone() {
            return sendNetworkPhone;
        }

        public void setSendNetworkPhone(String sendNetworkPhone) {
            this.sendNetworkPhone = sendNetworkPhone;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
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

        public String getConsignerAddr() {
            return consignerAddr;
        }

        public void setConsignerAddr(String consignerAddr) {
            this.consignerAddr = consignerAddr;
        }

        public String getStartLat() {
            return startLat;
        }

        public void setStartLat(String startLat) {
            this.startLat = startLat;
        }

        public String getStartLng() {
            return startLng;
        }

        public void setStartLng(String startLng) {
            this.startLng = startLng;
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

        public String getConsigneeAddr() {
            return consigneeAddr;
        }

        public void setConsigneeAddr(String consigneeAddr) {
            this.consigneeAddr = consigneeAddr;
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

        public boolean isPickup() {
            return pickup;
        }

        public void setPickup(boolean pickup) {
            this.pickup = pickup;
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(int deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }

        public String getDeclaredValue() {
            return declaredValue;
        }

        public void setDeclaredValue(String declaredValue) {
            this.declaredValue = declaredValue;
        }

        public String getCargoDesc() {
            return cargoDesc;
        }

        public void setCargoDesc(String cargoDesc) {
            this.cargoDesc = cargoDesc;
        }

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public String getVolumePrice() {
            return volumePrice;
        }

        public void setVolumePrice(String volumePrice) {
            this.volumePrice = volumePrice;
        }

        public String getWeightPrice() {
            return weightPrice;
        }

        public void setWeightPrice(String weightPrice) {
            this.weightPrice = weightPrice;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public ArrayList getModifyRecord() {
            return modifyRecord;
        }

        public void setModifyRecord(ArrayList modifyRecord) {
            this.modifyRecord = modifyRecord;
        }

        public String getTransactionBillType() {
            return transactionBillType;
        }

        public void setTransactionBillType(String transactionBillType) {
            this.transactionBillType = transactionBillType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public String getCodCharge() {
            return codCharge;
        }

        public void setCodCharge(String codCharge) {
            this.codCharge = codCharge;
        }

        public List<SupplementPo> getSupplementList() {
            return supplementList;
        }

        public void setSupplementList(List<SupplementPo> supplementList) {
            this.supplementList = supplementList;
        }
    }
}
