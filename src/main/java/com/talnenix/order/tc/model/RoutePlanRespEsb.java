/*
 * Holds a route planning result: a distance as text, a list of addresses and a list of address
 * strings. All three start as null. The setters store the given list references, so the object
 * shares its lists with the caller.
 */
package com.talnenix.order.tc.model;

import java.util.List;

/**
 * 路由规划响应
 *
 */
public class RoutePlanRespEsb {

    /**
     * 里程
     */
    private String distance;

    private List<AddressEsb> address;

    /**
     * A null list and an empty list are different states here; a reader should check for both
     * before iterating.
     */
    private List<String> errorAddressList;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<AddressEsb> getAddress() {
        return address;
    }

    public void setAddress(List<AddressEsb> address) {
        this.address = address;
    }

    public List<String> getErrorAddressList() {
        return errorAddressList;
    }

    public void setErrorAddressList(List<String> errorAddressList) {
        this.errorAddressList = errorAddressList;
    }
    
}
