/*
 * Queries the contacts provider's phone rows on the AsyncTask's background thread, optionally
 * narrowed by a match on the display name, then groups the rows into one entry per contact and
 * turns each entry into a map of identifier, displayName and phones. onPostExecute runs on the
 * main thread, emits that list once on contactResultPublisher and completes it. A PublishSubject
 * does not replay, so subscribers must subscribe before the task finishes. The static helpers
 * getContactsFrom and convertContactsToMap work on any cursor that has these columns.
 */
package com.ralnotec.sdk.web.helper.contact_service;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * Reads the phone's contacts for the web page ("getContacts"): display name and phone numbers,
 * filtered by a query on the name. Run with executeOnExecutor(executor, query, withPhoneOnly);
 * the result comes through contactResultPublisher as one list of maps.
 */
public class ContactService extends AsyncTask<Object, Void, List<HashMap<String, Object>>> {

    /**
     * string() looks columns up by name, so their order here does not matter.
     */
    public static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.LABEL,
    };

    /**
     * Emits exactly one list and then completes; a subscriber that arrives later gets only the
     * completion.
     */
    public final PublishSubject<List<HashMap<String, Object>>> contactResultPublisher = PublishSubject.create();

    private final String method;
    private final boolean withThumbnails;
    private final boolean photoHighResolution;
    private final boolean orderByGivenName;
    private final boolean localizedLabels;
    private final Context context;

    public ContactService(String method, boolean withThumbnails, boolean photoHighResolution, boolean orderByGivenName,
                          boolean localizedLabels, Context context) {
        this.method = method;
        this.withThumbnails = withThumbnails;
        this.photoHighResolution = photoHighResolution;
        this.orderByGivenName = orderByGivenName;
        this.localizedLabels = localizedLabels;
        this.context = context;
    }

    @Override
    protected List<HashMap<String, Object>> doInBackground(Object... params) {
        // Only params[0] is read, as the name query through toString; a missing or null first
        // argument means no filter.
        String query = params.length > 0 && params[0] != null ? params[0].toString() : "";
        String selection = null;
        String[] args = null;
        if (!TextUtils.isEmpty(query)) {
            // The % on both sides matches the query anywhere in the name, e.g. "an" matches
            // "Dana"; the query is a bound argument, but % or _ inside it still act as wildcards.
            selection = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?";
            args = new String[]{"%" + query + "%"};
        }
        String order = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC";
        // try-with-resources closes the cursor after the rows are copied out; a null cursor gives
        // an empty list.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION, selection, args, order)) {
            if (cursor == null) {
                return new ArrayList<>();
            }
            return convertContactsToMap(getContactsFrom(cursor, localizedLabels));
        }
    }

    @Override
    protected void onPostExecute(List<HashMap<String, Object>> contacts) {
        contactResultPublisher.onNext(contacts);
        contactResultPublisher.onComplete();
    }

    /** One contact: its id, display name and phone numbers with their labels. */
    public static final class Contact {
        public final String identifier;
        public String displayName;
        public final List<Map<String, String>> phones = new ArrayList<>();

        Contact(String identifier) {
            this.identifier = identifier;
        }
    }

    /** Groups the phone rows of cursor (from its current row on) by contact. */
    public static List<Contact> getContactsFrom(Cursor cursor, boolean localizedLabels) {
        // LinkedHashMap keeps the first-seen order, so contacts come out in the query's
        // display-name order.
        Map<String, Contact> contacts = new LinkedHashMap<>();
        // A cursor not yet moved is moved to its first row, and an empty one gives an empty list;
        // a cursor already on a row is read from that row on.
        if (cursor.getPosition() < 0 && !cursor.moveToFirst()) {
            return new ArrayList<>();
        }
        if (cursor.isAfterLast()) {
            return new ArrayList<>();
        }
        do {
            String id = string(cursor, ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            Contact contact = contacts.get(id);
            if (contact == null) {
                contact = new Contact(id);
                contacts.put(id, contact);
            }
            // Overwritten on each row of the same contact, so the name from the last row wins.
            contact.displayName = string(cursor, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String number = string(cursor, ContactsContract.CommonDataKinds.Phone.NUMBER);
            // A row with a null number still creates the contact, but adds no phone entry for that
            // row.
            if (number != null) {
                Map<String, String> phone = new HashMap<>();
                phone.put("label", string(cursor, ContactsContract.CommonDataKinds.Phone.LABEL));
                phone.put("value", number);
                contact.phones.add(phone);
            }
        } while (cursor.moveToNext());
        return new ArrayList<>(contacts.values());
    }

    public static List<HashMap<String, Object>> convertContactsToMap(List<Contact> contacts) {
        List<HashMap<String, Object>> maps = new ArrayList<>();
        for (Contact contact : contacts) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("identifier", contact.identifier);
            map.put("displayName", contact.displayName);
            map.put("phones", contact.phones);
            maps.add(map);
        }
        return maps;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A column missing from the cursor gives null instead of an exception from getString.
        return index < 0 ? null : cursor.getString(index);
    }
}
