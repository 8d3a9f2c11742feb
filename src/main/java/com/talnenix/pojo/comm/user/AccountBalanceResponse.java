/*
 * Response that returns one AccountBalanceVo for a user's balance query; its no-argument check
 * returns null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.user.AccountBalanceVo;

public class AccountBalanceResponse extends BaseResponse {
    private static final long serialVersionUID = 1167119638270200752L;
    /**
     * Remains null unless set, and callers must handle that because check does not require it.
     */
    public AccountBalanceVo accountBalanceVo;

    public AccountBalanceVo getAccountBalanceVo() {
        return accountBalanceVo;
    }

    public void setAccountBalanceVo(AccountBalanceVo accountBalanceVo) {
        this.accountBalanceVo = accountBalanceVo;
    }

    @Override
    public String[] check() {
        return null;
    }


}
