package com.talnenix.vo.user;

import java.io.Serializable;

public class TransferAccountsVo implements Serializable {

    private static final long serialVersionUID = 1L;

}
