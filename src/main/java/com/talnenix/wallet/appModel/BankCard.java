/*
 * Carries the add-bank-card call: Request wraps one BankCardVo, and parameterCheck returns the
 * message of the first rule that fails, or null when every check passes. Response returns a
 * message and a bind id.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.BankCardVo;
import com.talnenix.wallet.typeEnum.CardTypeEnum;
import com.talnenix.wallet.typeEnum.QuickFlagEnum;

import org.apache.commons.lang.StringUtils;

public class BankCard {

	
	public static class Request {
		public BankCardVo bankCardVo;//银行卡

		/**
		 * Checks run top to bottom and stop at the first failure, so at most one message comes
		 * back. A null bankCardVo is caught before any of its getters is called.
		 */
		public String parameterCheck() {
			String msg = null;
			if(bankCardVo == null){
				msg = "请输入需要添加的银行卡";
				return msg;
			}
			if(StringUtils.isBlank(bankCardVo.getCardBankNo())){
				msg = "联行号不能为空";
				return msg;
			}else if(StringUtils.isBlank(bankCardVo.getCardNo())){
				msg = "卡号不能为空";
				return msg;
			}else if(StringUtils.isBlank(bankCardVo.getCardName())){
				msg = "姓名不能为空";
				return msg;
			}else if(StringUtils.isBlank(bankCardVo.getCardType())|| !CardTypeEnum.isContainCode(bankCardVo.getCardType())){
				msg = "卡类型错误";
				return msg;
			}else if(StringUtils.isBlank(bankCardVo.getUserId())){
				// This branch sets msg without returning, but it is part of the same else-if
				// chain, so the quick-card checks are still skipped and msg reaches the final
				// return.
				msg = "用户id不能为空";
			}
			//快捷卡且功能类型不为3时,再校验证件、预留手机号及绑卡单号
			else if(bankCardVo.getQuickFlag() != null && bankCardVo.getQuickFlag() == QuickFlagEnum.QUICK.getCode() && !"3".equals(bankCardVo.getFunctionType())){
				if(StringUtils.isBlank(bankCardVo.getCertType())){
					msg = "证件类型不能为空";
					return msg;
				}else if(StringUtils.isBlank(bankCardVo.getCertNo())){
					msg = "证件号不能为空";
					return msg;
				}else if(StringUtils.isBlank(bankCardVo.getReservePhone())){
					msg = "银行预留手机号不能为空";
					return msg;
				}else if(StringUtils.isBlank(bankCardVo.getBindId())){
					msg = "绑卡单号不能为空";
					return msg;
				}
			}
			
			return msg;
		}

		public BankCardVo getBankCardVo() {
			return bankCardVo;
		}

		public void setBankCardVo(BankCardVo bankCardVo) {
			this.bankCardVo = bankCardVo;
		}
	}
	
	public static class Response {
		private String message;
		private String bindId;
		
		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
		public String getBindId() {
			return bindId;
		}
		public void setBindId(String bindId) {
			this.bindId = bindId;
		}
		
	}

}
