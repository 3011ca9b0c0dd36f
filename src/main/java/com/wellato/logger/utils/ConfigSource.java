/*
 * Normalizes loosely typed config values: any number or numeric text becomes an Integer, and a
 * script table or Map becomes a new Hashtable copy.
 */
package com.wellato.logger.utils;

import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Map;

/** Reads config values as scripts and host apps pass them (numbers as Double, Integer or text). */
public class ConfigSource {

    public static Integer toInteger(Object value) {
        if (value instanceof Number) {
            // Any Number is truncated toward zero, e.g. 2.9 gives 2 and -2.9 gives -2.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Text is parsed as a double first, so "5.7" gives 5; text that is not a number
                // gives null.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static boolean isConfigTable(Object value) {
        return value instanceof Map || value instanceof LuaTable;
    }

    public static Hashtable<Object, Object> toConfigTable(Object value) {
        Hashtable<Object, Object> table = new Hashtable<>();
        if (value instanceof LuaTable) {
            table.putAll(((LuaTable) value).map);
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Entries with a null key or value are skipped because Hashtable rejects nulls.
                if (e.getKey() != null && e.getValue() != null) {
                    table.put(e.getKey(), e.getValue());
                }
            }
        }
        return table;
    }
}
