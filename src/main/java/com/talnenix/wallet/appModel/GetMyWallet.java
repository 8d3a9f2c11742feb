/*
 * Request asks for a user's wallet by asset type, and parameterCheck returns the message of the
 * first rule that fails, or null. Response wraps one MyWalletVo.
 */
package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.MyWalletVo;
import com.talnenix.wallet.typeEnum.WalletTypeEnum;

import org.apache.commons.lang.StringUtils;

public class GetMyWallet {
	
	public static class Request {
		public String userId;
		public Integer type;//资产类型

		
		public String parameterCheck() {
			String msg = null;
			// Blank covers null, empty and whitespace-only ids.
			if(StringUtils.isBlank(userId)){
				msg = "用户id不能为空";
				return msg;
			}else if(type == null){
				msg = "资产类型不能为空";
				return msg;
			}else if(!WalletTypeEnum.isContainCode(type)){
				msg = "资产类型格式错误";
				return msg;
			}
			return msg;
		}
		
		
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}

		public Integer getType() {
			return type;
		}

		public void setType(Integer type) {
			this.type = type;
		}

	}
	
	  public static class Response {
		  
		  	public MyWalletVo myWalletVo;//我的钱包对象
		  	
		  	
			public MyWalletVo getMyWalletVo() {
				return myWalletVo;
			}
			public void setMyWalletVo(MyWalletVo myWalletVo) {
				this.myWalletVo = myWalletVo;
			}
		  	 	
	}

}
