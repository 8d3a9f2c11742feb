/*
 * Response shape for the transaction list, exposing its row beans through getData.
 */
package com.talnenix.kxtxmember.ui.loan.model;

import com.talnenix.kxtxmember.v35.BaseResponse;

import java.util.List;

public class TransactionConfirmedResponse extends BaseResponse {
	public List<TransactionConfirmedResponseBean> body;

	@Override
	public Object getData() {
		// Hands back the raw body list, so an absent body yields null.
		return body;
	}
}
