/*
 * Plain data holder for a street: id, name and county id.
 */
package com.talnenix.kxtxmember.view.address;

public class Street {

    public int id;

    public String name;

    public int county_id;
}
