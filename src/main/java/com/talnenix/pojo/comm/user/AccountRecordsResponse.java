/*
 * Response that returns a user's account records as a list of AccountRecordsVo; check returns
 * null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.user.AccountRecordsVo;

import java.util.List;

public class AccountRecordsResponse extends BaseResponse {
    private static final long serialVersionUID = 9092495305544559328L;
    /**
     * The setter keeps the caller's list reference, so edits made through either side are shared.
     */
    public List<AccountRecordsVo> accountRecords;

    public List<AccountRecordsVo> getAccountRecords() {
        return accountRecords;
    }

    public void setAccountRecords(List<AccountRecordsVo> accountRecords) {
        this.accountRecords = accountRecords;
    }
    
    @Override
    public String[] check() {
        return null;
    }


}
