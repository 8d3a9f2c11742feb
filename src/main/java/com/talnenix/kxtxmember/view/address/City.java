/*
 * Plain data holder for a city: id, name, code and province id.
 */
package com.talnenix.kxtxmember.view.address;

public class City {

    public int id;

    public String name;

    public String code;

    public int province_id;
}
