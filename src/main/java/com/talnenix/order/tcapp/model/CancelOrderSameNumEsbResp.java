/*
 * Holds a single cancel time string, stored and returned unchanged with no format check.
 */
package com.talnenix.order.tcapp.model;

public class CancelOrderSameNumEsbResp {
	private String cancelTime;

	public String getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}
}
