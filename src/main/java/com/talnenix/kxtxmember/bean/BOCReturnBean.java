/*
 * Holds a bank payment return as public String fields; amounts, times and status are plain text
 * with no conversion or checks here.
 */
package com.talnenix.kxtxmember.bean;

public class BOCReturnBean {
    public String ibknum;
    public String merchantNo;
    public String bankTranSeq;
    public String orderNo;
    public String returnActFlag;
    public String errorCode;
    public String errorMessage;
    public String acctNo;
    public String holderName;
    public String custTranId;
    public String tranAmount;
    public String orderIp;
    public String orderRefer;
    public String cardTyp;
    public String phoneNum;
    public String orderSeq;
    public String payTime;
    public String orderStatus;
    public String payAmount;
    public String signData;
}
