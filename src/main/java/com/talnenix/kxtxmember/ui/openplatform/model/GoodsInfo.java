/*
 * One goods line of a waybill, with every value held as a string. It is Serializable, so lists of
 * it can be passed in an Intent or Bundle.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import java.io.Serializable;

/**
 * Description:运单货物明细列表
 */
public class GoodsInfo implements Serializable{
    public String goodsType;
    public String goodsNum;
    public String goodsName;
    public String volume;
    public String weight;
    public String wrapType;
    public String declareValue; //申报价值
    public String keepValue; //保价
}
