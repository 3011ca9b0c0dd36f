/*
 * toJson converts a table recursively through convert and prints it at the given indent, falling
 * back to the unindented text if indenting throws. Nested tables follow the same array-or-object
 * rule. nil becomes JSON null, numbers, booleans and strings pass through, and any other value
 * becomes its string form. putEntry stores a value the JSON object rejects as its string instead.
 */
package app.core;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Script tables as JSON text: a table with only an array part becomes a JSON array, any other an
 * object (array entries under the keys "1", "2", ...).
 */
public class JsonUtil {
    public static String toJson(LuaTable table, int indent) {
        Object json = convert(table);
        try {
            return json instanceof JSONArray ? ((JSONArray) json).toString(indent) : ((JSONObject) json).toString(indent);
        } catch (JSONException e) {
            return json.toString();
        }
    }

    private static Object convert(Object value) {
        if (value instanceof LuaTable) {
            LuaTable t = (LuaTable) value;
            // An empty table has no map entries either, so it becomes []; {1, 2} with no keys
            // becomes [1,2].
            if (t.map.isEmpty()) {
                JSONArray a = new JSONArray();
                for (Object o : t.list) {
                    a.put(convert(o));
                }
                return a;
            }
            JSONObject o = new JSONObject();
            try {
                // The array part is written first, so a map key whose string form is "1" replaces
                // the first array entry.
                for (int i = 0; i < t.list.size(); i++) {
                    putEntry(o, String.valueOf(i + 1), convert(t.list.get(i)));
                }
                for (Object e : t.map.entrySet()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
                    putEntry(o, String.valueOf(entry.getKey()), convert(entry.getValue()));
                }
            } catch (JSONException ignored) {
            }
            return o;
        }
        if (value == null || value == LuaNil.nil) {
            return JSONObject.NULL;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        return String.valueOf(value);
    }

    private static void putEntry(JSONObject o, String key, Object value) throws JSONException {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            o.put(key, String.valueOf(value));
        }
    }
}
