/*
 * Carries one string that combines a bank type and an area code for a bank-code lookup, with a
 * getter, a setter and a fixed serialVersionUID.
 */
package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class QueryBankCnapsVo  implements Serializable{
    private static final long serialVersionUID = -2755685925641695148L;
    private String unionPayBankTypeAndAreaCode;

    public String getUnionPayBankTypeAndAreaCode() {
        return unionPayBankTypeAndAreaCode;
    }

    public void setUnionPayBankTypeAndAreaCode(String unionPayBankTypeAndAreaCode) {
        this.unionPayBankTypeAndAreaCode = unionPayBankTypeAndAreaCode;
    }
}
