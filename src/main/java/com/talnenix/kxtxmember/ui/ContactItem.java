/*
 * Holds one contact for the contact screens: the inherited name plus server fields such as mobile,
 * nickName, userId and imgId. It also carries a status string; the forward screen groups and
 * styles rows by "0", "1" and "2".
 */
package com.talnenix.kxtxmember.ui;

import com.talnenix.kxtxmember.view.contactlistview.ContactEntity;

public class ContactItem extends ContactEntity {

    public String mobile = null;
    public String status;
    public String nickName = null;
    public String userId = null;
    public String imgId = null;
    public boolean isRecentInvited = false;

    public ContactItem() {
    }

    public ContactItem(String name, String phoneNumber) {
        this.name = name;
        this.mobile = phoneNumber;
    }

    @Override
    public String toString() {
        // The output labels mobile as phoneNumber and status as type.
        return "ContactItem [phoneNumber=" + mobile + ", type=" + status + ", nickName=" + nickName
                + ", userId=" + userId + ", imgId=" + imgId + ", isRecentInvited=" + isRecentInvited + ", name=" + name + "]";
    }
}
