/*
 * Reads and writes contacts through the provider, using the ContentResolver that initialize or
 * setContentResolver stores. One of them must run before any query. buildSelection turns script
 * criteria into the WHERE text that queryContactList runs against Contacts. getContactDetails
 * collects one contact's Data rows by MIME type, and fetchContact narrows that result. saveContact
 * sends one batch that creates a raw contact and attaches its data rows.
 */
package app.core;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.ContactsContract;

import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Contact access through ContactsContract. Contacts are maps of "id", "name", "phone" and "email".
 */
public class ContactsAccessorModern extends ContactsAccessor {

	protected ContentResolver resolver;

	@Override
	public void initialize(Context ctx) {
		resolver = ctx.getContentResolver();
	}

	@Override
	public void setContentResolver(ContentResolver cr) {
		resolver = cr;
	}

	/** The criterion "name" (a substring of the display name). */
	@Override
	public String buildSelection(Hashtable criterias) {
		// A null table gives no filter; a table without a String "name" also gives null.
		StringBuilder sb = new StringBuilder();
		if (criterias == null) {
			return null;
		}
		Object name = criterias.get("name");
		if (name instanceof String) {
			// For name "Ann" this yields DISPLAY_NAME LIKE '%Ann%', with sqlEscapeString quoting
			// the pattern and escaping any quote in it.
			append(sb, ContactsContract.Contacts.DISPLAY_NAME + " LIKE "
					+ DatabaseUtils.sqlEscapeString("%" + name + "%"));
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	private static void append(StringBuilder sb, String clause) {
		// Joins clauses with AND, so any further criterion narrows the match.
		if (sb.length() > 0) {
			sb.append(" AND ");
		}
		sb.append(clause);
	}

	@Override
	public ArrayList<HashMap<String, String>> queryContactList(String selectionString) {
		ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();
		// Column indexes 0 and 1 below follow this projection order; rows come sorted by display
		// name.
		Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI,
				new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
				selectionString, null, ContactsContract.Contacts.DISPLAY_NAME);
		// A null cursor from the provider gives an empty list.
		if (c == null) {
			return contacts;
		}
		try {
			while (c.moveToNext()) {
				HashMap<String, String> contact = new HashMap<String, String>();
				contact.put("id", c.getString(0));
				contact.put("name", c.getString(1));
				contacts.add(contact);
			}
		} finally {
			// Closing in finally releases the cursor even if reading a row throws.
			c.close();
		}
		return contacts;
	}

	/** The fields named in the table's list ("name", "phone", "email") of one contact. */
	@Override
	public HashMap<String, Object> fetchContact(String contactId, LuaTable fields) {
		HashMap<String, Object> all = getContactDetails(contactId);
		// A null or empty field list gives every detail.
		if (fields == null || fields.list.isEmpty()) {
			return all;
		}
		HashMap<String, Object> result = new HashMap<String, Object>();
		// The result always carries the id; each requested key is added only when the details hold
		// it, e.g. list {"phone"} gives {id, phone}.
		result.put("id", contactId);
		Enumeration e = fields.list.elements();
		while (e.hasMoreElements()) {
			Object key = e.nextElement();
			if (all.containsKey(key)) {
				result.put((String) key, all.get(key));
			}
		}
		return result;
	}

	@Override
	public HashMap<String, Object> getContactDetails(String contactId) {
		HashMap<String, Object> details = new HashMap<String, Object>();
		details.put("id", contactId);
		// DATA1 holds the display name, the number or the address, depending on each row's MIME
		// type.
		Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI,
				new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1},
				ContactsContract.Data.CONTACT_ID + "=?", new String[]{contactId}, null);
		// With a null cursor only "id" is returned; otherwise "phone" and "email" are always
		// present, possibly as empty lists.
		if (c == null) {
			return details;
		}
		ArrayList<String> phones = new ArrayList<String>();
		ArrayList<String> emails = new ArrayList<String>();
		try {
			while (c.moveToNext()) {
				String mime = c.getString(0);
				if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
					// If several name rows exist, the last one read wins.
					details.put("name", c.getString(1));
				} else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)) {
					phones.add(c.getString(1));
				} else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime)) {
					emails.add(c.getString(1));
				}
			}
		} finally {
			c.close();
		}
		details.put("phone", phones);
		details.put("email", emails);
		return details;
	}

	/** Adds a contact from "name", "phone" and "email"; false when the provider refuses it. */
	@Override
	public boolean saveContact(Hashtable contact) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// Operation 0 inserts a raw contact with no account; its result is what the data rows
		// reference.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		addData(ops, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
				ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.get("name"));
		addData(ops, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
				ContactsContract.CommonDataKinds.Phone.NUMBER, contact.get("phone"));
		addData(ops, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
				ContactsContract.CommonDataKinds.Email.ADDRESS, contact.get("email"));
		try {
			// The whole batch is sent in one call; any exception it raises makes the method give
			// false.
			resolver.applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static void addData(ArrayList<ContentProviderOperation> ops, String mime, String column, Object value) {
		if (value instanceof String) {
			// The back reference to operation 0 fills RAW_CONTACT_ID with the new raw contact's
			// id; values that are not Strings add no row.
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, mime)
					.withValue(column, value).build());
		}
	}
}
