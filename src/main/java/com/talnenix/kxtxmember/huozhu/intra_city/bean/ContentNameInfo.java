/*
 * Serializable holder for a contact's name, phone and address (province, city, county-level area,
 * street address and door number), each a plain string with a getter and setter and no checks.
 * LoadingUnloadInfo.PC2My fills it from an order's province, city, name, phone, county, address
 * and houseNum fields and reads it back along the same pairs. A new field added here therefore
 * reaches the order only if that mapping also copies it.
 */
package com.talnenix.kxtxmember.huozhu.intra_city.bean;

import java.io.Serializable;

public class ContentNameInfo implements Serializable {

    private String contentProvince;
    private String contentCity;
    private String contentName;
    private String contentPho;
    /**
     * PC2My stores the order's county here, in both directions.
     */
    private String contentAeea;
    private String contentAddress;
    /**
     * Paired with the order's houseNum in PC2My.
     */
    private String door;

    public String getContentCity() {
        return contentCity;
    }

    public void setContentCity(String contentCity) {
        this.contentCity = contentCity;
    }

    public String getContentProvince() {
        return contentProvince;
    }

    public void setContentProvince(String contentProvince) {
        this.contentProvince = contentProvince;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentPho() {
        return contentPho;
    }

    public void setContentPho(String contentPho) {
        this.contentPho = contentPho;
    }

    public String getContentAeea() {
        return contentAeea;
    }

    public void setContentAeea(String contentAeea) {
        this.contentAeea = contentAeea;
    }

    public String getContentAddress() {
        return contentAddress;
    }

    public void setContentAddress(String contentAddress) {
        this.contentAddress = contentAddress;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }
}
