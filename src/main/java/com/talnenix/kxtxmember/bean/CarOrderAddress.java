package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

public class CarOrderAddress implements Serializable {

	/**
	 * province : 上海市 city : 上海市 county : 浦东新区
	 */
	public String province;
	public String city;
	public String county;
	public String code;

    //是否可编辑省市区
    public boolean canModify = true;

    /**
     * Starts with an empty LineCompany, so company is non-null unless it is reassigned.
     */
    public LineCompany company = new LineCompany();

}
