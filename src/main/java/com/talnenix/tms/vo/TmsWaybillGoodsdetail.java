/*
 * Describes one goods line of a waybill as private fields with get/set pairs. goodsQuantity is the
 * only numeric field, and since it is an Integer it can be null. Weight, volume, both unit prices,
 * declared price and insurance fee are all strings. Any charge calculation therefore has to parse
 * them outside this class, and nothing here checks that they hold numbers.
 */
package com.talnenix.tms.vo;

/**
 * 
 * <pre>
 * 运单托寄物品信息
 * </pre>
 */
public class TmsWaybillGoodsdetail {
    /**
     * goodsId identifies this line, while waybillId groups lines under one waybill; TMSWaybillVo
     * keeps these objects in its goodsList.
     */
    private String goodsId;
    private String waybillId;
    private String goodsName;
    private String goodsPackageType;
    /**
     * Integer rather than int means an unset quantity reads as null, and unboxing that null into
     * an int throws NullPointerException.
     */
    private Integer goodsQuantity;
    /**
     * Weight and its unit price are stored side by side with volume and its unit price, and
     * nothing here multiplies them. For example, a weight of "10" at a price of "2" produces no
     * stored fee; the caller must parse both and compute 20 itself.
     */
    private String goodsWeight;
    private String weightPrice;
    private String goodsVolume;
    private String volumePrice;
    /**
     * goodsTypeId and goodsType are set independently, so nothing keeps the type name in step with
     * its id.
     */
    private String goodsTypeId;
    private String goodsType;
    /**
     * The spelling goodsDecaredPrice carries into getGoodsDecaredPrice and setGoodsDecaredPrice,
     * so property-name mapping must match it exactly.
     */
    private String goodsDecaredPrice;
    private String goodsInsuranceFee;
    /**
     * 托寄物品ID
     * @return
     */
    public String getGoodsId() {
        return goodsId;
    }
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
    /**
     * 运单ID
     * @return
     */
    public String getWaybillId() {
        return waybillId;
    }
    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
    /**
     * 托寄物品名称
     * @return
     */
    public String getGoodsName() {
        return goodsName;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    /**
     * 托寄物品包装类型
     * @return
     */
    public String getGoodsPackageType() {
        return goodsPackageType;
    }
    public void setGoodsPackageType(String goodsPackageType) {
        this.goodsPackageType = goodsPackageType;
    }
    /**
     * 托寄物品数量
     * @return
     */
    public Integer getGoodsQuantity() {
        return goodsQuantity;
    }
    public void setGoodsQuantity(Integer goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }
    /**
     * 托寄物品重量
     * @return
     */
    public String getGoodsWeight() {
        return goodsWeight;
    }
    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }
    /**
     * 托寄物品重量单价
     * @return
     */
    public String getWeightPrice() {
        return weightPrice;
    }
    public void setWeightPrice(String weightPrice) {
        this.weightPrice = weightPrice;
    }
    /**
     * 托寄物品体积
     * @return
     */
    public String getGoodsVolume() {
        return goodsVolume;
    }
    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }
    /**
     * 托寄物品体积单价
     * @return
     */
    public String getVolumePrice() {
        return volumePrice;
    }
    public void setVolumePrice(String volumePrice) {
        this.volumePrice = volumePrice;
    }
    /**
     * 托寄物品类型分类规范ID
     * @return
     */
    public String getGoodsTypeId() {
        return goodsTypeId;
    }
    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }
    /**
     * 托寄物品类型
     * @return
     */
    public String getGoodsType() {
        return goodsType;
    }
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
    /**
     * 托寄物品申报金额
     * @return
     */
    public String getGoodsDecaredPrice() {
        return goodsDecaredPrice;
    }
    public void setGoodsDecaredPrice(String goodsDecaredPrice) {
        this.goodsDecaredPrice = goodsDecaredPrice;
    }
    /**
     * 托寄物品保险价格
     * @return
     */
    public String getGoodsInsuranceFee() {
        return goodsInsuranceFee;
    }
    public void setGoodsInsuranceFee(String goodsInsuranceFee) {
        this.goodsInsuranceFee = goodsInsuranceFee;
    }
}
