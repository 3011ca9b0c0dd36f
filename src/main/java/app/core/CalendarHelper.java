/*
 * Adds, removes and looks up events in the device calendar through the ContentResolver, serving
 * the kony.phone calendar calls. Each of the three event methods reads its event table from
 * params[0] via table, which throws a LuaError with code 101 on bad input, so the script sees an
 * error rather than a silent no-op. time turns the script's numbers into epoch milliseconds.
 * addEvent writes into the first calendar the provider lists, findEvents copies matching rows back
 * into script tables, and getRemoveEventOptions only returns two fixed option codes.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.TimeZone;

/**
 * kony.phone calendar events in the device calendar (CalendarContract). An event is a table
 * {id, summary, start, finish, location, description}; start and finish are milliseconds since
 * the epoch.
 */
public class CalendarHelper {

    private static final String TAG = "CalendarHelper";
    /**
     * This order fixes the column indices findEvents reads: 0 id, 1 title, 2 start, 3 end, 4
     * location, 5 description.
     */
    private static final String[] COLUMNS = {CalendarContract.Events._ID, CalendarContract.Events.TITLE,
            CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND,
            CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DESCRIPTION};

    private static LuaTable table(Object[] params) {
        // Null params, an empty array or a first argument that is not a LuaTable all throw, so the
        // event methods stop here before touching the provider.
        if (params == null || params.length < 1 || !(params[0] instanceof LuaTable)) {
            throw new LuaError(101, "Error", "Invalid calendar event");
        }
        return (LuaTable) params[0];
    }

    private static Long time(LuaTable t, String key) {
        Object v = t.getTable(key);
        // Script numbers arrive as Double and are truncated to whole milliseconds, e.g.
        // 1500000000000.7 gives 1500000000000; a missing key or a non-number yields null, which
        // each caller handles its own way.
        return v instanceof Double ? Long.valueOf(((Double) v).longValue()) : null;
    }

    private static ContentResolver resolver() {
        return KonyMain.getAppContext().getContentResolver();
    }

    /** Adds params[0] to the first calendar of the device. */
    public static void addEvent(Object[] params) {
        LuaTable t = table(params);
        Long start = time(t, "start");
        if (start == null) {
            throw new LuaError(101, "Error", "Invalid start of calendar event");
        }
        Long finish = time(t, "finish");
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, firstCalendarId());
        // A nil summary becomes an empty title; any other value, string or not, is stored through
        // String.valueOf.
        values.put(CalendarContract.Events.TITLE, t.getTable("summary") != LuaNil.nil ? String.valueOf(t.getTable("summary")) : "");
        values.put(CalendarContract.Events.DTSTART, start);
        // Without a finish the event ends when it starts, giving a zero-length event.
        values.put(CalendarContract.Events.DTEND, finish != null ? finish : start);
        // Inserted events carry the device's current default zone.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        if (t.getTable("location") instanceof String) {
            values.put(CalendarContract.Events.EVENT_LOCATION, (String) t.getTable("location"));
        }
        if (t.getTable("description") instanceof String) {
            values.put(CalendarContract.Events.DESCRIPTION, (String) t.getTable("description"));
        }
        Uri uri = resolver().insert(CalendarContract.Events.CONTENT_URI, values);
        KonyApplication.getLogger().log(0, TAG, "event added: " + uri);
    }

    private static long firstCalendarId() {
        Cursor c = resolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        try {
            // No sort order is passed, so this is whichever calendar row the provider returns
            // first.
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // With no cursor or no calendar rows the event falls back to calendar id 1.
        return 1;
    }

    /** Removes the event with params[0].id. */
    public static void removeEvent(Object[] params) {
        Object id = table(params).getTable("id");
        if (!(id instanceof String) && !(id instanceof Double)) {
            throw new LuaError(101, "Error", "Invalid id of calendar event");
        }
        // A numeric id is truncated to a whole-number string, e.g. 42.0 becomes "42", so it can
        // match the _ID text argument.
        String eventId = id instanceof Double ? String.valueOf(((Double) id).longValue()) : (String) id;
        resolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID + "=?", new String[]{eventId});
    }

    /** The events that overlap params[0].start .. params[0].finish, as a table of event tables. */
    public static Object findEvents(Object[] params) {
        LuaTable t = table(params);
        Long start = time(t, "start");
        Long finish = time(t, "finish");
        LuaTable result = new LuaTable();
        // Overlap test: a row matches when it ends at or after start and starts at or before
        // finish, e.g. start 100 and finish 200 match an event from 50 to 150 but not one from 210
        // to 300.
        Cursor c = resolver().query(CalendarContract.Events.CONTENT_URI, COLUMNS,
                CalendarContract.Events.DTEND + ">=? AND " + CalendarContract.Events.DTSTART + "<=?",
                new String[]{String.valueOf(start != null ? start : 0L),
                        String.valueOf(finish != null ? finish : Long.MAX_VALUE)}, null);
        if (c == null) {
            return result;
        }
        try {
            while (c.moveToNext()) {
                LuaTable event = new LuaTable();
                event.setTable("id", c.getString(0));
                event.setTable("summary", c.getString(1));
                // Times go back as Double, the same number type time reads, so a returned event's
                // start and finish can be passed back into these calls.
                event.setTable("start", Double.valueOf(c.getLong(2)));
                event.setTable("finish", Double.valueOf(c.getLong(3)));
                event.setTable("location", c.getString(4));
                event.setTable("description", c.getString(5));
                result.add(event);
            }
        } finally {
            c.close();
        }
        return result;
    }

    /** The ways an event can be removed: this event only (0) or all its repeats (1). */
    public static Object getRemoveEventOptions(Object[] params) {
        LuaTable options = new LuaTable();
        options.add(Double.valueOf(0));
        options.add(Double.valueOf(1));
        return options;
    }
}
