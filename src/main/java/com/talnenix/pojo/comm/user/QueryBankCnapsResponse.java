/*
 * Response that returns bank branch entries as a list of BankCnapsVo; its no-argument check
 * returns null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.user.BankCnapsVo;

import java.util.List;

public class QueryBankCnapsResponse extends BaseResponse {
    private static final long serialVersionUID = -1400595760164378239L;
    /**
     * Null until set, and the setter keeps the caller's list reference rather than a copy.
     */
    public List<BankCnapsVo> bankCnapslist;

    public List<BankCnapsVo> getBankCnapslist() {
        return bankCnapslist;
    }

    public void setBankCnapslist(List<BankCnapsVo> bankCnapslist) {
        this.bankCnapslist = bankCnapslist;
    }

    @Override
    public String[] check() {
        return null;
    }


}
