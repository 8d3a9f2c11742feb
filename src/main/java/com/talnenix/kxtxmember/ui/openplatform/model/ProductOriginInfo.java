/*
 * Serializable bundle of one shipment's goods details and its start and end addresses, passed
 * between screens. Counts, sizes, prices and declared value are all strings and carry no
 * validation.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import com.talnenix.order.vo.UsedAddress;

import java.io.Serializable;

public class ProductOriginInfo implements Serializable{
    public boolean needsPickUpPro;
    public boolean needsDeliveryPro;
    public String goodsType;
    public String wrapType;//包装方式
    public String goodsNum;//件数
    public String goodsName;//货物名称
    public String volume;//体积
    public String weight;//重量
    public String volumePrice;//体积价格
    public String weightPrice;//重量价格
    public String declareValue;//声明价值
    public String remark;

    public UsedAddress startAddress;
    public UsedAddress endAddress;
}
