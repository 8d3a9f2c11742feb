/*
 * Describes another user by name, user id, mobile number, identity type and a type code, all as
 * strings. The fields are public and also have getter and setter pairs, so reading or setting a
 * value either way has the same effect.
 */
package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class OtherUserVo implements Serializable{

	private static final long serialVersionUID = 6963797571878844630L;

	public String name;
	public String vipIdentityIdType; //运单中的身份标识字段
	public String vipUsersId; 			//用户id
	public String mobile; 			//手机号
	/**
	 * No allowed values are listed or checked here.
	 */
	public String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVipIdentityIdType() {
		return vipIdentityIdType;
	}

	public void setVipIdentityIdType(String vipIdentityIdType) {
		this.vipIdentityIdType = vipIdentityIdType;
	}

	public String getVipUsersId() {
		return vipUsersId;
	}

	public void setVipUsersId(String vipUsersId) {
		this.vipUsersId = vipUsersId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
