/*
 * Request and response holders for a bank CNAPS lookup. The request carries a quick flag and a
 * combined bank-type-and-area code, and the response carries a list of BankCnapsVo entries.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.BankCnapsVo;

import java.util.List;

public class QueryBankCnaps {

	public static class Response {
		/**
		 * Package-private rather than private, so classes in this package can set it without the
		 * setter.
		 */
		List<BankCnapsVo> bankCnapList;

		public List<BankCnapsVo> getBankCnapList() {
			return bankCnapList;
		}

		public void setBankCnapList(List<BankCnapsVo> bankCnapList) {
			this.bankCnapList = bankCnapList;
		}
	
	}
	
	public static class Request {
		private String quickFlag;	//快捷标志
		private String unionPayBankTypeAndAreaCode;	//银联银行类型及地区编码

		public String getQuickFlag() {
			return quickFlag;
		}
		public void setQuickFlag(String quickFlag) {
			this.quickFlag = quickFlag;
		}
		public String getUnionPayBankTypeAndAreaCode() {
			return unionPayBankTypeAndAreaCode;
		}
		public void setUnionPayBankTypeAndAreaCode(String unionPayBankTypeAndAreaCode) {
			this.unionPayBankTypeAndAreaCode = unionPayBankTypeAndAreaCode;
		}
		
	}
}
