package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class BankCnapsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String branchBankName;
    private String cnaps;
    private String quickFlag;
    private String bankCode;
    private String bankTel;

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

    public String getQuickFlag() {
        return quickFlag;
    }

    public void setQuickFlag(String quickFlag) {
        this.quickFlag = quickFlag;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankTel() {
        return bankTel;
    }

    public void setBankTel(String bankTel) {
        this.bankTel = bankTel;
    }
}
