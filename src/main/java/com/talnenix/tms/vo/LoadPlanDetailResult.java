/*
 * Holds one detail row as a mutable bean: five String fields and two int flags, each read and
 * written through a plain getter and setter with no checks or derived values. The Strings stay
 * null until set, while the two int flags start at 0.
 */
package com.talnenix.tms.vo;

public class LoadPlanDetailResult {
    private String detailId;
    private String waybillNo;
    private String unloadLocationName;
    private String goodsName;
    /**
     * Kept as a String here, while OrderDetailResult keeps its goodsNumber as an Integer, so the
     * text is never parsed or checked as a number.
     */
    private String goodsNumber;
    /**
     * An int rather than a boolean, so the setter keeps any value it gets and nothing here limits
     * it to 0 or 1.
     */
    private int isReturnbill;
    private int isDirect;//直送标记

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getUnloadLocationName() {
        return unloadLocationName;
    }

    public void setUnloadLocationName(String unloadLocationName) {
        this.unloadLocationName = unloadLocationName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public int getIsReturnbill() {
        return isReturnbill;
    }

    public void setIsReturnbill(int isReturnbill) {
        this.isReturnbill = isReturnbill;
    }

    public int getIsDirect() {
        return isDirect;
    }

    public void setIsDirect(int isDirect) {
        this.isDirect = isDirect;
    }
}
