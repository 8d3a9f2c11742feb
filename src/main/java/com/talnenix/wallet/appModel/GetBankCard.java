package com.talnenix.wallet.appModel;

import com.talnenix.wallet.businessModel.BankCardVo;

import java.io.Serializable;
import java.util.List;

public class GetBankCard implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        private List<BankCardVo> bankCardVoList;

        public List<BankCardVo> getBankCardVoList() {
            return bankCardVoList;
        }

        public void setBankCardVoList(List<BankCardVo> bankCardVoList) {
            this.bankCardVoList = bankCardVoList;
        }
    }

    public static class Request implements Serializable {
        public String mgr;
        private String functionType;
        private String userId;

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getFunctionType() {
            return functionType;
        }

        public void setFunctionType(String functionType) {
            this.functionType = functionType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
