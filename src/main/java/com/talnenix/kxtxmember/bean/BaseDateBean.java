/*
 * Groups lookup data: pack and goods type lists plus city and province tables.
 */
package com.talnenix.kxtxmember.bean;

import java.util.List;

public class BaseDateBean {

	public List<PackTypeBean> PackType;
	public List<GoodsTypeBean> GoodsType;
	public CityBean City;
	public ProvinceBean Province;
}
