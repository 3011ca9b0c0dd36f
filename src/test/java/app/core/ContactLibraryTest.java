/*
 * Drives the contact library through KonyLibraryProxy against a small content provider registered
 * under the contacts authority. The provider keeps raw contacts and their data rows in an
 * in-memory SQLite database. The test adds two contacts, then checks a search by part of a name, a
 * details lookup by the id found and a search with no criteria.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * kony.contact as KonyLibraryProxy creates it ("contact" -> ContactLibrary over ContactsAccessor):
 * a saved contact is found by part of its name, and its details give its phone and email. The
 * device's contacts provider is played by a small one over an in-memory database.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactLibraryTest {

    /** Raw contacts and their data rows; a contact is its raw contact, named by its name row. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Created in onCreate by SQLiteDatabase.create(null), so it exists only in memory and only
         * for as long as the provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT)");
            // A contact's id is its raw contact's _id and its name is the data1 of its row with
            // the structured-name MIME type, so a raw contact without a name row does not appear.
            db.execSQL("CREATE VIEW contacts AS SELECT raw._id AS _id, data.data1 AS display_name FROM raw JOIN data"
                    + " ON data.raw_contact_id = raw._id AND data.mimetype = '"
                    + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'");
            // Renames raw_contact_id to contact_id, so a lookup by contact id matches every data
            // row of that raw contact.
            db.execSQL("CREATE VIEW data_v AS SELECT raw_contact_id AS contact_id, mimetype, data1 FROM data");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the exact Contacts content URI reads the contacts view; any other URI reads
            // data_v. Selection, arguments and order pass through unchanged.
            String table = uri.equals(ContactsContract.Contacts.CONTENT_URI) ? "contacts" : "data_v";
            return db.query(table, projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts at the RawContacts URI go to raw and all others go to data; the returned URI
            // is the request URI with the new row id appended.
            String table = uri.equals(ContactsContract.RawContacts.CONTENT_URI) ? "raw" : "data";
            return ContentUris.withAppendedId(uri, db.insert(table, "_id", values));
        }

        @Override
        public String getType(Uri uri) {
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

    /**
     * Builds the table that the add call takes, holding one name, one phone number and one email
     * address.
     */
    private static LuaTable contact(String name, String phone, String email) {
        LuaTable t = new LuaTable();
        t.setTable("name", name);
        t.setTable("phone", phone);
        t.setTable("email", email);
        return t;
    }

    @Test
    public void aSavedContactIsFoundWithItsDetails() throws Exception {
        RunningProgram.start();
        // Registers the provider under the contacts authority so that resolver calls reach it;
        // this happens after the program is started and before the proxy is created.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        KonyLibraryProxy lib = new KonyLibraryProxy("contact");
        assertEquals(Boolean.TRUE, lib.execute("add", new Object[]{contact("Ann Lee", "+44 20 7946 0000", "ann@example.org")})[0]);
        assertEquals(Boolean.TRUE, lib.execute("add", new Object[]{contact("Bob Marsh", "+44 20 7946 0001", "bob@example.org")})[0]);

        LuaTable criteria = new LuaTable();
        criteria.setTable("name", "ann");
        // The criterion "ann" is lower case but matches only "Ann Lee", so the single expected hit
        // shows the search is by part of the name and ignores case.
        LuaTable found = (LuaTable) lib.execute("find", new Object[]{criteria})[0];
        assertEquals(1, found.size());
        LuaTable ann = (LuaTable) found.list.get(0);
        assertEquals("Ann Lee", ann.getTable("name"));

        LuaTable details = (LuaTable) lib.execute("details", new Object[]{ann.getTable("id")})[0];
        assertEquals("Ann Lee", details.getTable("name"));
        // Phone and email come back as lists, with one entry for each stored value.
        assertEquals("[+44 20 7946 0000]", ((LuaTable) details.getTable("phone")).list.toString());
        assertEquals("[ann@example.org]", ((LuaTable) details.getTable("email")).list.toString());
        // no criteria: every contact
        assertEquals(2, ((LuaTable) lib.execute("find", new Object[]{new LuaTable()})[0]).size());
    }
}
