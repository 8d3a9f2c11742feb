package com.talnenix.kxtxmember.constant;

/**
 * Reordering these changes ordinal() and the order of values(). ERR is a distinct value, not null.
 */
public enum  PoiType {
    HUB,            //网点
    POINT,      //服务部
    ZONE,           //区域
    CAR,     //车辆
    ERR              //错误
}
