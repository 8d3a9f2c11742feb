/*
 * Pairs a payer role and a payee role with the relationship between them and an error message, as
 * four plain strings with getter and setter pairs and no logic.
 */
package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class OrgPermissonVo implements Serializable {
	private String payerRole;
	private String payeeRole;
	private String relationship;
	private String errorMsg;

	public String getPayerRole() {
		return payerRole;
	}

	public void setPayerRole(String payerRole) {
		this.payerRole = payerRole;
	}

	public String getPayeeRole() {
		return payeeRole;
	}

	public void setPayeeRole(String payeeRole) {
		this.payeeRole = payeeRole;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
