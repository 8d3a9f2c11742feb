/*
 * Response that returns transfer entries as a list of TransferAccountsVo; its no-argument check
 * returns null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.user.TransferAccountsVo;

import java.util.List;

public class TransferAccountsResponse extends BaseResponse {
    private static final long serialVersionUID = 1440437366989572537L;
    /**
     * The setter keeps the caller's list reference, and nothing here requires the list to be set
     * or non-empty.
     */
    public List<TransferAccountsVo> transferAccounts;

    public List<TransferAccountsVo> getTransferAccounts() {
        return transferAccounts;
    }

    public void setTransferAccounts(List<TransferAccountsVo> transferAccounts) {
        this.transferAccounts = transferAccounts;
    }

    @Override
    public String[] check() {
        return null;
    }


}
