/*
 * Holds a freight total result as text fields plus two lists, with no logic of its own; callers
 * fill it through the setters and read it back through the getters. Every field starts as null.
 * The lists are stored and returned by reference, so changing a list obtained from getDetail or
 * getAddServiceDetail changes this object's contents too.
 */
package com.talnenix.order.tc.model;

import java.util.List;

/**
 * 运费总金额返回
 */
public class FreightTotalEsbResp {
    /**
     * 运费总额
     */
    private String totalMoney;
    /**
     * Kept as a String like totalMoney, so no parsing, unit or range check happens here.
     */
    private String totalMileage;
    private List<SupplementEsb> addServiceDetail;
    private List<FrightInfoListEsb> detail;
    public String getTotalMoney() {
        return totalMoney;
    }
    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
    public String getTotalMileage() {
        return totalMileage;
    }
    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }
    public List<SupplementEsb> getAddServiceDetail() {
        return addServiceDetail;
    }
    public void setAddServiceDetail(List<SupplementEsb> addServiceDetail) {
        this.addServiceDetail = addServiceDetail;
    }
    public List<FrightInfoListEsb> getDetail() {
        return detail;
    }
    public void setDetail(List<FrightInfoListEsb> detail) {
        this.detail = detail;
    }
    
    
}
