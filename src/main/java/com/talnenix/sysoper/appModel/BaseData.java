/*
 * Carries an operator account's identity flag together with the list of Orgs entries attached to
 * it.
 */
package com.talnenix.sysoper.appModel;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseData implements Serializable {
    /**
     * A primitive int, so it reads as 0 until set.
     */
    private int identity;                           // 运营商账号身份认证标志
    /**
     * Null until set; the setter keeps the caller's list reference, and the getter returns that
     * same list.
     */
    private ArrayList<Orgs> orgs;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public ArrayList<Orgs> getOrgs() {
        return orgs;
    }

    public void setOrgs(ArrayList<Orgs> orgs) {
        this.orgs = orgs;
    }
}
