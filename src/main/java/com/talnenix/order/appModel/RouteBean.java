package com.talnenix.order.appModel;

/**
 * 运单轨迹节点实体类
 */
public class RouteBean {

    public String routeCompanyName;
    public String routePointName;
    /**
     * routeOrder is a String; comparing as text puts "10" before "2".
     */
    public String routeOrder;
    public String orgType;
    public String routeCityId;
    public String routeHubName;
    public String routeCompanyId;
    public String routeCityName;
    public String routePointId;
    public String routeHubId;

}
