/*
 * Dispatches kony.store calls by name onto one shared-preferences file and commits each write
 * synchronously. Writes convert script values to org.json values, with tables becoming arrays or
 * objects. Reads parse the stored array and convert element 0 back, turning numbers into Double
 * and numeric-looking object keys into numbers. Unknown names and the write calls return null.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * The store behind kony.store: key/value pairs kept in shared preferences. Values keep their
 * script type (string, number, boolean, table), so each is saved as a one-element JSON array.
 * Keys are ordered by name for key(index).
 */
public class LocalStore {
    private static final String PREFS = "konylocalstore";
    private final SharedPreferences prefs;

    public LocalStore() {
        prefs = KonyMain.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Object[] execute(String name, Object[] params) {
        name = name.intern();
        if (name == "key") {
            int index = ((Number) arg(params, 0, Number.class)).intValue();
            // The key list is rebuilt and sorted on each call. Indexes are 0-based positions in
            // name order and shift when keys are added or removed; an out-of-range index gives
            // nil.
            List<String> keys = new ArrayList<>(prefs.getAll().keySet());
            Collections.sort(keys);
            return new Object[]{index >= 0 && index < keys.size() ? keys.get(index) : LuaNil.nil};
        } else if (name == "getItem") {
            String key = (String) arg(params, 0, String.class);
            String saved = prefs.getString(key, null);
            if (saved == null) {
                return new Object[]{LuaNil.nil};
            }
            try {
                return new Object[]{fromJson(new JSONArray(saved).get(0))};
            } catch (JSONException e) {
                return new Object[]{LuaNil.nil};
            }
        } else if (name == "setItem") {
            String key = (String) arg(params, 0, String.class);
            Object value = params.length > 1 ? params[1] : LuaNil.nil;
            // Setting nil deletes the key, so length and key() stop counting it.
            if (value == null || value == LuaNil.nil) {
                prefs.edit().remove(key).commit();
            } else {
                prefs.edit().putString(key, new JSONArray().put(toJson(value)).toString()).commit();
            }
        } else if (name == "removeItem") {
            prefs.edit().remove((String) arg(params, 0, String.class)).commit();
        } else if (name == "clear") {
            prefs.edit().clear().commit();
        } else if (name == "length") {
            return new Object[]{Double.valueOf(prefs.getAll().size())};
        }
        return null;
    }

    private static Object arg(Object[] params, int i, Class<?> type) {
        // The type is checked as well as the count: a number passed as a key, for example, raises
        // error 100.
        if (params == null || params.length <= i || !type.isInstance(params[i])) {
            throw new LuaError(100, "Error", "Invalid type or number of arguments to kony.store API");
        }
        return params[i];
    }

    private static Object toJson(Object value) {
        if (value instanceof LuaTable) {
            LuaTable t = (LuaTable) value;
            // A table with no hash part becomes a JSON array; an empty table also goes this way
            // and reads back as an empty table.
            if (t.map.isEmpty()) {
                JSONArray a = new JSONArray();
                for (Object o : t.list) {
                    a.put(toJson(o));
                }
                return a;
            }
            JSONObject o = new JSONObject();
            try {
                // List entries take keys "1", "2", ... ahead of the hash keys. {10, 20, x = true}
                // is saved as {"1":10.0,"2":20.0,"x":true}, and fromJson turns the digit keys back
                // into numbers.
                for (int i = 0; i < t.list.size(); i++) {
                    putEntry(o, String.valueOf(i + 1), toJson(t.list.get(i)));
                }
                for (Enumeration<?> e = t.map.keys(); e.hasMoreElements(); ) {
                    Object k = e.nextElement();
                    putEntry(o, String.valueOf(k), toJson(t.map.get(k)));
                }
            } catch (JSONException ignored) {
            }
            return o;
        }
        if (value instanceof Number) {
            return Double.valueOf(((Number) value).doubleValue());
        }
        if (value instanceof Boolean || value instanceof String) {
            return value;
        }
        // Values of any other type are stored as their string form and read back as strings.
        return String.valueOf(value);
    }

    private static void putEntry(JSONObject o, String key, Object value) throws JSONException {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            o.put(key, String.valueOf(value));
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            LuaTable t = new LuaTable(a.length(), 0);
            for (int i = 0; i < a.length(); i++) {
                t.add(fromJson(a.get(i)));
            }
            return t;
        }
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            LuaTable t = new LuaTable();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                // Only keys of one to nine digits without a leading zero become numbers: "12"
                // becomes 12.0, while "012" and "0" stay strings.
                t.setTable(k.matches("[1-9][0-9]{0,8}") ? (Object) Double.valueOf(k) : k, fromJson(o.get(k)));
            }
            return t;
        }
        if (value instanceof Number) {
            // Parsed JSON may give Integer or Long, so numbers are widened back to the Double that
            // script values use.
            return Double.valueOf(((Number) value).doubleValue());
        }
        // JSON null reads as nil; strings and booleans pass through unchanged.
        return value == JSONObject.NULL ? LuaNil.nil : value;
    }
}
