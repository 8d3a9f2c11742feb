package com.talnenix.vo.user;

import java.io.Serializable;

public class AccountBalanceVo implements Serializable {

    private static final long serialVersionUID = 1L;

}
