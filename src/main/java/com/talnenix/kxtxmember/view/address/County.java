/*
 * Plain data holder for a county: id, name, code and city id.
 */
package com.talnenix.kxtxmember.view.address;

public class County {

    public int id;

    public String name;

    public String code;

    public int city_id;
}
