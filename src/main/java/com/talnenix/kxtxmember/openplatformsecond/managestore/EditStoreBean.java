package com.talnenix.kxtxmember.openplatformsecond.managestore;

import java.io.Serializable;

public class EditStoreBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
