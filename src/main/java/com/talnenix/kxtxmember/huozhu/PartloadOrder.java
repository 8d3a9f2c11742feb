/*
 * Serializable, so it can be put in an Intent extra; it holds only public String fields and has no
 * behavior.
 */
package com.talnenix.kxtxmember.huozhu;

import java.io.Serializable;

public class PartloadOrder implements Serializable {
	public String goodsName;
	public String goodsCount;
	public String goodsWt;
	public String goodsVol;

	public String fromSSQ;
	public String toSSQ;
	public String fromTel;

	public String carModelLen;
	public String price;
	public String time;
	public String note;

}
