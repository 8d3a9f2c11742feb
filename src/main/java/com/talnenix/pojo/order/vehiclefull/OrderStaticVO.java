/*
 * Holds transactionNum and quoteNum as strings, reachable through public fields or accessors; it
 * is Serializable without a declared serialVersionUID.
 */
package com.talnenix.pojo.order.vehiclefull;

import java.io.Serializable;

public class OrderStaticVO implements Serializable{
	
	
	public String transactionNum;
	
	public String quoteNum;

	public String getTransactionNum() {
		return transactionNum;
	}

	public void setTransactionNum(String transactionNum) {
		this.transactionNum = transactionNum;
	}

	public String getQuoteNum() {
		return quoteNum;
	}

	public void setQuoteNum(String quoteNum) {
		this.quoteNum = quoteNum;
	}
	
}
