/*
 * Login result fields; UserOrgType is the only number.
 */
package com.talnenix.kxtxmember.bean;

public class LoginInfoBean {

	public String CompanyID;
	public String CompanyName;
	public String UserID;
	public String PointID;
	public String PointName;
	public String UserName;
	public String Token;
	public int UserOrgType;
}
