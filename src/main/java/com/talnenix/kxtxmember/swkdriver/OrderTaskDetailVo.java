package com.talnenix.kxtxmember.swkdriver;

import java.io.Serializable;
import java.util.List;

/**
 * A driver's task: consigner, consignee, cargo totals and the state of each step.
 */
public class OrderTaskDetailVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String consignerName;
	public String consignerPhone;
	public String consignerProvince;
	public String consignerCity;
	public String consignerCounty;
	public String consignerAdd;

	public String consigneeName;
	public String consigneePhone;
	public String consigneeProvince;
	public String consigneeCity;
	public String consigneeCounty;
	public String consigneeAdd;

	public String cargoName;
	/** Totals as text; "" when unknown. */
	public String totalPiece = "";
	public String totalWeight = "";
	public String totalVolume = "";

	public List<OrderTaskStateVo> list;
}
