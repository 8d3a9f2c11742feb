package com.talnenix.sysoper.account.businessModel;

import java.io.Serializable;

public class OrganizationDetailsResponse implements Serializable {

    private static final long serialVersionUID = 1L;

}
