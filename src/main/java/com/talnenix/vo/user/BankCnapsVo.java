/*
 * Pairs a branch bank name with its CNAPS code as a serializable record whose public fields are
 * also reached through plain accessors.
 */
package com.talnenix.vo.user;

import java.io.Serializable;

public class BankCnapsVo implements Serializable{
	private static final long serialVersionUID = -5094860564044739537L;
	
	public String branchBankName;
	/**
	 * Kept as text, so the code's characters are stored exactly as set.
	 */
	public String cnaps;
	
	public String getBranchBankName() {
		return branchBankName;
	}
	public void setBranchBankName(String branchBankName) {
		this.branchBankName = branchBankName;
	}
	public String getCnaps() {
		return cnaps;
	}
	public void setCnaps(String cnaps) {
		this.cnaps = cnaps;
	}

}
