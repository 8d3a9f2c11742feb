/*
 * Request that deletes one bank card by its key, with the owning userId carried alongside.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseRequest;

public class DeleteBankCardInfoRequest extends BaseRequest {
    public String userId;
    public String withDrawCardInfoID;// 银行卡主键

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWithDrawCardInfoID() {
        return withDrawCardInfoID;
    }

    public void setWithDrawCardInfoID(String withDrawCardInfoID) {
        this.withDrawCardInfoID = withDrawCardInfoID;
    }

    @Override
    public String check(String ot) {
        // Only withDrawCardInfoID and phoneNum go to checkParams with ot. userId is held here but
        // is not among the names passed.
        String str[] = {"withDrawCardInfoID", "phoneNum"};
        return super.checkParams(ot, str);
    }

    

}
