package com.talnenix.order.vo;

import java.io.Serializable;

public class DeliverShapeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String waybillId;
    private String address;
    private String barCode;
    private String tel;
    private String waybillNo;
    private String goodsNameTotal;
    private String goodsQuantityTotal;

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getGoodsNameTotal() {
        return goodsNameTotal;
    }

    public void setGoodsNameTotal(String goodsNameTotal) {
        this.goodsNameTotal = goodsNameTotal;
    }

    public String getGoodsQuantityTotal() {
        return goodsQuantityTotal;
    }

    public void setGoodsQuantityTotal(String goodsQuantityTotal) {
        this.goodsQuantityTotal = goodsQuantityTotal;
    }
}
