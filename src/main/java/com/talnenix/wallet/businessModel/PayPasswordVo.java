/*
 * Carries a pay-password request as strings with getter and setter pairs: user id, new password,
 * old password, a token code, a function type and a validation type.
 */
package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class PayPasswordVo implements Serializable{
    private static final long serialVersionUID = 1847244187020091390L;
    private String valiType;
    private String userId;  //用户编号
    private String payPassword;   //新密码
    /**
     * Kept alongside payPassword so one object can carry both the old and the new value of a
     * change. Nothing here compares, hashes or clears them, so both stay as given for the object's
     * lifetime.
     */
    private String oldPassword;
    private String tokenCode;
    private String functionType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    /**
     * Static accessor that returns the class's serialVersionUID constant and reads no instance
     * state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getValiType() {
        return valiType;
    }

    public void setValiType(String valiType) {
        this.valiType = valiType;
    }
}
