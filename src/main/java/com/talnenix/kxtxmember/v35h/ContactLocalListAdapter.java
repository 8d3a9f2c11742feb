package com.talnenix.kxtxmember.v35h;

import android.content.Context;

import com.talnenix.kxtxmember.ui.ContactItem;

import java.util.ArrayList;

/**
 * The phone-contact list rows of ContactLocalList. They are the rows of ui.ContactLocalListAdapter,
 * under the name this package uses.
 */
public class ContactLocalListAdapter extends com.talnenix.kxtxmember.ui.ContactLocalListAdapter {

    public ContactLocalListAdapter(Context context, ArrayList<ContactItem> list) {
        super(context, list);
    }
}
