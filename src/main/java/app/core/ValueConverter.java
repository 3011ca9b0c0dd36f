/*
 * Converts values both ways between React Native bridge maps and arrays and the script runtime's
 * LuaTable. The ReadableMap and ReadableArray paths recurse into nested maps and arrays, and
 * toReactObject recurses through putValue and pushValue, building a WritableArray from the table's
 * list or a WritableMap from its keyed entries.
 */
package app.core;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Enumeration;

/**
 * Converts values between React Native's bridge maps and arrays and the runtime's LuaTables.
 * Numbers become Doubles on the script side; null becomes nil and nil becomes null.
 */
public final class ValueConverter {

    private ValueConverter() {
    }

    /** A ReadableMap as a LuaTable with the same keys. */
    public static LuaTable toLuaTable(ReadableMap map) {
        LuaTable table = new LuaTable();
        // A null map gives an empty table rather than null.
        if (map == null) {
            return table;
        }
        ReadableMapKeySetIterator it = map.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            switch (map.getType(key)) {
            case Boolean:
                table.setTable(key, map.getBoolean(key));
                break;
            case Number:
                // Every bridge number is read as a double, so an integer 3 arrives as 3.0.
                table.setTable(key, map.getDouble(key));
                break;
            case String:
                table.setTable(key, map.getString(key));
                break;
            case Map:
                table.setTable(key, toLuaTable(map.getMap(key)));
                break;
            case Array:
                table.setTable(key, toLuaTable(map.getArray(key)));
                break;
            default:
                // Null and any other type are stored as LuaNil.nil rather than skipped.
                table.setTable(key, LuaNil.nil);
                break;
            }
        }
        return table;
    }

    /** A ReadableArray as a LuaTable whose list holds the elements in order. */
    public static LuaTable toLuaTable(ReadableArray array) {
        LuaTable table = new LuaTable();
        // A null array gives an empty table, the same as a null map.
        for (int i = 0; array != null && i < array.size(); i++) {
            switch (array.getType(i)) {
            case Boolean:
                table.add(array.getBoolean(i));
                break;
            case Number:
                table.add(array.getDouble(i));
                break;
            case String:
                table.add(array.getString(i));
                break;
            case Map:
                table.add(toLuaTable(array.getMap(i)));
                break;
            case Array:
                table.add(toLuaTable(array.getArray(i)));
                break;
            default:
                // A null element is added as LuaNil.nil rather than skipped.
                table.add(LuaNil.nil);
                break;
            }
        }
        return table;
    }

    /**
     * A LuaTable as a WritableMap (a table with keys) or a WritableArray (a table with only list
     * elements); any other value is returned as it is, nil as null.
     */
    public static Object toReactObject(Object value) {
        if (!(value instanceof LuaTable)) {
            return value == LuaNil.nil ? null : value;
        }
        LuaTable table = (LuaTable) value;
        // An empty table becomes an empty WritableMap, and a table with any keyed entry takes the
        // map path, which reads only table.map.
        if (table.map.isEmpty() && !table.list.isEmpty()) {
            WritableArray array = Arguments.createArray();
            for (Object item : table.list) {
                pushValue(array, item);
            }
            return array;
        }
        WritableMap map = Arguments.createMap();
        for (Enumeration keys = table.map.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            // Keys that are not strings are written under their String.valueOf text.
            putValue(map, String.valueOf(key), table.map.get(key));
        }
        return map;
    }

    private static void putValue(WritableMap map, String key, Object value) {
        // The value is converted first, so a nested table arrives as a WritableMap or
        // WritableArray before the type checks.
        Object converted = toReactObject(value);
        if (converted == null) {
            map.putNull(key);
        } else if (converted instanceof Boolean) {
            map.putBoolean(key, (Boolean) converted);
        } else if (converted instanceof Number) {
            // Integers and other Numbers are written as doubles, so 5 becomes 5.0.
            map.putDouble(key, ((Number) converted).doubleValue());
        } else if (converted instanceof ReadableMap) {
            map.putMap(key, (ReadableMap) converted);
        } else if (converted instanceof ReadableArray) {
            map.putArray(key, (ReadableArray) converted);
        } else {
            // Strings and any other object are written as their String.valueOf text.
            map.putString(key, String.valueOf(converted));
        }
    }

    private static void pushValue(WritableArray array, Object value) {
        // Same conversion and type order as putValue, appending to the array instead of writing
        // under a key.
        Object converted = toReactObject(value);
        if (converted == null) {
            array.pushNull();
        } else if (converted instanceof Boolean) {
            array.pushBoolean((Boolean) converted);
        } else if (converted instanceof Number) {
            array.pushDouble(((Number) converted).doubleValue());
        } else if (converted instanceof ReadableMap) {
            array.pushMap((ReadableMap) converted);
        } else if (converted instanceof ReadableArray) {
            array.pushArray((ReadableArray) converted);
        } else {
            array.pushString(String.valueOf(converted));
        }
    }
}
