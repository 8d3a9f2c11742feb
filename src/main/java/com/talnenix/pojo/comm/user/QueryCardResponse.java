/*
 * Response that returns a user's bank cards as a list of BankCardVo from the wallet model; check
 * returns null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.wallet.businessModel.BankCardVo;

import java.util.List;

public class QueryCardResponse extends BaseResponse {
    private static final long serialVersionUID = 2501495114280752408L;
    /**
     * Stores the given list reference directly, so changes to that list show through the getter.
     */
    public List<BankCardVo> myBanklist;

    public List<BankCardVo> getMyBanklist() {
        return myBanklist;
    }

    public void setMyBanklist(List<BankCardVo> myBanklist) {
        this.myBanklist = myBanklist;
    }

    @Override
    public String[] check() {
        return null;
    }


}
