/*
 * Confirmed-transaction variant of TransactionConfirmFragment, supplying confirm flag "2".
 */
package com.talnenix.kxtxmember.ui.loan.model;

/**
 * @des 已确认流程
 */
public class TransacHadConfirmed extends TransactionConfirmFragment {

    @Override
    protected String getConfirmFlag() {
        return "2";
    }
}
