package com.talnenix.kxtxmember.openplatformsecond.managepro;

import java.io.Serializable;

/**
 * Serializable so it can be passed as an Intent extra between the address and site screens.
 */
public class Site implements Serializable{

    public String lineFeeType; //线路免收费类型
    public String lineId; //线路ID
    public String lineName; //线路名称
    public String siteAreaId; //站点所属区域ID
    public String siteFeeType; //免收费类型
    public String siteId; //站点ID
    public String siteName; //站点名称
    public String siteType;
    public String hubName; //网点/仓库名称
    public String hubId; //网点/仓库ID
}
