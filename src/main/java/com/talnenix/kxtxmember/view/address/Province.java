/*
 * Plain data holder for a province: an id and a name.
 */
package com.talnenix.kxtxmember.view.address;

public class Province {

    public int id;

    public String name;
}
