package com.talnenix.kxtxmember.v35;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ContactsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String contactsName;
    private HashMap<String,List<String>> map;

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public HashMap<String,List<String>> getMap() {
        return map;
    }

    public void setMap(HashMap<String,List<String>> map) {
        this.map = map;
    }
}
