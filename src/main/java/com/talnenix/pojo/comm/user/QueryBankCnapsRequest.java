/*
 * Request that looks up bank branches by area code and bank type. It carries areaCode and
 * unionPayBankType separately, along with a combined unionPayBankTypeAndAreaCode field. This class
 * never builds the combined field from the other two.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseRequest;

/**
 * 查询开户行
 */
public class QueryBankCnapsRequest extends BaseRequest {
    private static final long serialVersionUID = 6254263866248785467L;
    public String areaCode;
    public String unionPayBankType;
    public String unionPayBankTypeAndAreaCode;

    public String getUnionPayBankTypeAndAreaCode() {
        return unionPayBankTypeAndAreaCode;
    }

    public void setUnionPayBankTypeAndAreaCode(String unionPayBankTypeAndAreaCode) {
        this.unionPayBankTypeAndAreaCode = unionPayBankTypeAndAreaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getUnionPayBankType() {
        return unionPayBankType;
    }

    public void setUnionPayBankType(String unionPayBankType) {
        this.unionPayBankType = unionPayBankType;
    }

    @Override
    public String check(String ot) {
        // Only phoneNum, areaCode and unionPayBankType are named for checkParams. The combined
        // field is left out, so it can stay unset.
        String str[] = {"phoneNum", "areaCode", "unionPayBankType"};
        return super.checkParams(ot, str);
    }

    
}
