package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;

import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.v35.DeliveryFillReceiver;
import com.talnenix.kxtxmember.v35.contactIndex;
import com.talnenix.kxtxmember.v35h.ContactLocalList_New;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The phone's own contacts, read through the platform's contacts provider, and what a picked number fills in. */
public class ContactsTest extends AppTestSupport {

    /** The phone's address book: 王五 with a mobile and a home number, 李四 with a mobile. */
    public static class PhoneContacts extends ContentProvider {
        private static final Object[][] PHONES = {
                {"2", "李四", "138 0000 0009", Phone.TYPE_MOBILE},
                {"1", "王五", "139-1111-2222", Phone.TYPE_MOBILE},
                {"1", "王五", "027-88886666", Phone.TYPE_HOME},
        };

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean phones = uri.toString().startsWith(Phone.CONTENT_URI.toString());
            String[] columns = projection != null ? projection : new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
            MatrixCursor c = new MatrixCursor(columns);
            for (Object[] p : PHONES) {
                if (!phones && p[3].equals(Phone.TYPE_HOME)) {
                    continue; // one row a contact
                }
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals(Phone.CONTACT_ID) || columns[i].equals(ContactsContract.Contacts._ID) ? p[0]
                            : columns[i].equals(Phone.DISPLAY_NAME) ? p[1]
                            : columns[i].equals(Phone.NUMBER) ? p[2]
                            : columns[i].equals(Phone.TYPE) ? p[3] : null;
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theReceiverFormTakesANumberPickedFromThePhonesContacts() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // city delivery needs a city that has it: the shipper stands in 武汉
        System.setProperty("amap.location", "30.58,114.29");
        System.setProperty("amap.address", "湖北省,武汉市,江岸区,解放大道,100号");
        try {
            logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000001", "123456");
            Activity home = homeOf(ROLE.HUO_ZHU);
            tap(home, "我要发货");
            Activity delivery = follow(home);
            waitUntil(() -> texts(delivery).contains("武汉"));
            tap(delivery, "收货人");
            ActivityController<Activity> form = followKept(delivery);
            assertEquals(DeliveryFillReceiver.class, form.get().getClass());

            tap(form.get(), "通讯录");
            Activity contacts = follow(form.get());
            assertEquals(ContactLocalList_New.class, contacts.getClass());
            List<String> shown = texts(contacts);
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("通讯录", "李四", "王五")));
            tapRow(contacts, "王五");
            Activity numbers = follow(contacts);
            assertEquals(contactIndex.class, numbers.getClass());
            assertTrue(texts(numbers).containsAll(Arrays.asList("王五", "手机", "13911112222", "家庭", "02788886666")));

            tapRow(numbers, "13911112222");
            Intent back = shadowOf(numbers).getNextStartedActivity();
            assertEquals(DeliveryFillReceiver.class.getName(), back.getComponent().getClassName());
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            form.newIntent(back);
            assertEquals("王五", ((EditText) form.get().findViewById(R.id.et_name)).getText().toString());
            assertEquals("13911112222", ((EditText) form.get().findViewById(R.id.et_mobile)).getText().toString());
        } finally {
            System.clearProperty("amap.location");
            System.clearProperty("amap.address");
        }
    }
}
