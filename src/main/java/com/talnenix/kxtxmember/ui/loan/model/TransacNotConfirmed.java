/*
 * Unconfirmed-transaction variant of TransactionConfirmFragment, supplying confirm flag "1".
 */
package com.talnenix.kxtxmember.ui.loan.model;

/**
 * @des 未确认流程
 */
public class TransacNotConfirmed extends TransactionConfirmFragment {

    @Override
    protected String getConfirmFlag() {
        return "1";
    }
}
