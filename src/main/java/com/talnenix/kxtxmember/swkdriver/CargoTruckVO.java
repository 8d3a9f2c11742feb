package com.talnenix.kxtxmember.swkdriver;

import java.io.Serializable;

/**
 * One cargo line of a waybill on a truck order.
 */
public class CargoTruckVO implements Serializable {
	private static final long serialVersionUID = 1L;

	public String cargoName;
	public String piece;
	public String weight;
	public String volume;

	/**
	 * "name  N件  W公斤  V方", an empty or missing amount shown as "0", as Execute shows a task's
	 * cargo.
	 */
	public String getCargeInfo() {
		return (cargoName == null ? "" : cargoName) + "  " + orZero(piece) + "件  " + orZero(weight) + "公斤  "
				+ orZero(volume) + "方";
	}

	private static String orZero(String s) {
		return s == null || s.length() == 0 ? "0" : s;
	}
}
