/*
 * Serializable start or end address: region names, a region code, and its chosen Site, which
 * starts empty.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import java.io.Serializable;

public class TransAddress implements Serializable {
    public String province;
    public String city;
    public String county;
    public String code;// nullable
    public Site site = new Site();
}
