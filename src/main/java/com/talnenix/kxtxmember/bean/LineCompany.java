/*
 * Line company record of public String fields, all null until assigned.
 */
package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

public class LineCompany implements Serializable {

    public String orgName;
    public String orgLevel;
    public String orgId;
    public String contacts;
    public String tel;
    public String mobile;
    public String lineId;
    public String lineName;
    public String orgType;
    
}
