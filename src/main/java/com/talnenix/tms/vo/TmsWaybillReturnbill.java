/*
 * Holds the return bill record of one waybill as private fields with get/set pairs. Status, type
 * and quantity are Integer values that may be null. returnbillTypeName is stored beside
 * returnbillType, and neither is derived from the other, so callers must set both to keep them
 * consistent. TMSWaybillVo holds a single such record per waybill and leaves it null when none is
 * set.
 */
package com.talnenix.tms.vo;

/**
 * 
 * <pre>
 * 运单回单信息
 * </pre>
 */
public class TmsWaybillReturnbill {
    private String waybillId;
    /**
     * This class gives no meaning to the numeric values of returnbillStatus or returnbillType and
     * accepts any Integer, including null.
     */
    private Integer returnbillStatus;
    /**
     * The sign-in time is a string with no parsing, so its format is fixed by whoever fills it.
     */
    private String returnbillSigninTime;
    private String pointId;
    private String companyId;
    private Integer returnbillType;
    private String returnbillTypeName;
    /**
     * returnbillQuantity may be null, and zero or negative counts are not rejected here.
     */
    private Integer returnbillQuantity;
    private String returnbillRemark;
    public String getWaybillId() {
        return waybillId;
    }
    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
    /**
     * 回单状态
     * @return
     */
    public Integer getReturnbillStatus() {
        return returnbillStatus;
    }
    public void setReturnbillStatus(Integer returnbillStatus) {
        this.returnbillStatus = returnbillStatus;
    }
    /**
     * 回单签收时间
     * @return
     */
    public String getReturnbillSigninTime() {
        return returnbillSigninTime;
    }
    public void setReturnbillSigninTime(String returnbillSigninTime) {
        this.returnbillSigninTime = returnbillSigninTime;
    }
    /**
     * 到达网点ID
     * @return
     */
    public String getPointId() {
        return pointId;
    }
    public void setPointId(String pointId) {
        this.pointId = pointId;
    }
    /**
     * 供应商/合作商ID
     * @return
     */
    public String getCompanyId() {
        return companyId;
    }
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    /**
     * 回单类型
     * @return
     */
    public Integer getReturnbillType() {
        return returnbillType;
    }
    public void setReturnbillType(Integer returnbillType) {
        this.returnbillType = returnbillType;
    }
    /**
     * 回单类型名称
     * @return
     */
    public String getReturnbillTypeName() {
        return returnbillTypeName;
    }
    public void setReturnbillTypeName(String returnbillTypeName) {
        this.returnbillTypeName = returnbillTypeName;
    }
    /**
     * 回单份数
     * @return
     */
    public Integer getReturnbillQuantity() {
        return returnbillQuantity;
    }
    public void setReturnbillQuantity(Integer returnbillQuantity) {
        this.returnbillQuantity = returnbillQuantity;
    }
    /**
     * 回单备注
     * @return
     */
    public String getReturnbillRemark() {
        return returnbillRemark;
    }
    public void setReturnbillRemark(String returnbillRemark) {
        this.returnbillRemark = returnbillRemark;
    }
}
