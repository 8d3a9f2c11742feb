package com.talnenix.order.tc.model;

import java.io.Serializable;

public class OrderInfoTc implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String province;
    private String city;
    private String county;
    private String address;
    private String houseNum;
    private String name;
    private String phone;
    private String cargoName;
    private String goodsWeight;
    private String goodsVolum;
    private String orderSource;
    private String goodsNumber;
    private String orderInfoNo;
    private String status;
    private String collectionMoney;
    private String isExce;
    private String exceLength;
    private String exceWeight;
    private String exceHeight;
    private String picture1;
    private String picture2;
    private String picture3;
    private String orderInfoId;
    private String orderId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsVolum() {
        return goodsVolum;
    }

    public void setGoodsVolum(String goodsVolum) {
        this.goodsVolum = goodsVolum;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getOrderInfoNo() {
        return orderInfoNo;
    }

    public void setOrderInfoNo(String orderInfoNo) {
        this.orderInfoNo = orderInfoNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCollectionMoney() {
        return collectionMoney;
    }

    public void setCollectionMoney(String collectionMoney) {
        this.collectionMoney = collectionMoney;
    }

    public String getIsExce() {
        return isExce;
    }

    public void setIsExce(String isExce) {
        this.isExce = isExce;
    }

    public String getExceLength() {
        return exceLength;
    }

    public void setExceLength(String exceLength) {
        this.exceLength = exceLength;
    }

    public String getExceWeight() {
        return exceWeight;
    }

    public void setExceWeight(String exceWeight) {
        this.exceWeight = exceWeight;
    }

    public String getExceHeight() {
        return exceHeight;
    }

    public void setExceHeight(String exceHeight) {
        this.exceHeight = exceHeight;
    }

    public String getPicture1() {
        return picture1;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public String getPicture2() {
        return picture2;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public String getPicture3() {
        return picture3;
    }

    public void setPicture3(String picture3) {
        this.picture3 = picture3;
    }

    public String getOrderInfoId() {
        return orderInfoId;
    }

    public void setOrderInfoId(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
