package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class LoanBaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

}
