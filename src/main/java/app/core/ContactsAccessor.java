/*
 * Defines the contract for querying, reading and saving device contacts. getInstance creates one
 * shared implementation lazily: ContactsAccessorModern on ECLAIR or newer, otherwise
 * ContactsAccessorLegacy.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;

import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public abstract class ContactsAccessor {

	private static ContactsAccessor contactAccessor = null;

	/**
	 * The implementation is chosen on the first call only; every later call returns the same
	 * cached object.
	 */
	public static ContactsAccessor getInstance() {
		if(contactAccessor == null){
			int currentApiVersion = Build.VERSION.SDK_INT;
			if (currentApiVersion >= Build.VERSION_CODES.ECLAIR) {
				contactAccessor =  new ContactsAccessorModern();
			}
			else {
				contactAccessor =  new ContactsAccessorLegacy();
			}
		}
		return contactAccessor;
	}
	
	public abstract void initialize(Context ctx);
		
	public abstract void setContentResolver(ContentResolver cr);
	
	public abstract String buildSelection(Hashtable criterias);

	public abstract ArrayList<HashMap<String, String>> queryContactList(
			String selectionString);

	public abstract HashMap<String, Object> fetchContact(String contactId,
			LuaTable fields);

	public abstract HashMap<String, Object> getContactDetails(String contactId);
	
	public abstract boolean saveContact(Hashtable contact);
}
