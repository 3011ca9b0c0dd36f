// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyMap: a WritableMap held in Java.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Unlike React Native's JavaOnlyMap, this stub has no static of or from factories and no
 * getDynamic, merge or copy methods.
 */
public class JavaOnlyMap implements WritableMap {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

    public boolean hasKey(String name) { return values.containsKey(name); }
    public boolean isNull(String name) { return values.get(name) == null; }
    public boolean getBoolean(String name) { return (Boolean) values.get(name); }
    public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }
    public int getInt(String name) { return ((Number) values.get(name)).intValue(); }
    public String getString(String name) { return (String) values.get(name); }
    public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }
    public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }

    public ReadableType getType(String name) {
        return JavaOnlyArray.typeOf(values.get(name));
    }

    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> it = values.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            public boolean hasNextKey() { return it.hasNext(); }
            public String nextKey() { return it.next(); }
        };
    }

    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (String key : values.keySet()) {
            Object v = values.get(key);
            if (v instanceof ReadableMap) {
                v = ((ReadableMap) v).toHashMap();
            } else if (v instanceof ReadableArray) {
                v = ((ReadableArray) v).toArrayList();
            }
            map.put(key, v);
        }
        return map;
    }

    public void putNull(String key) { values.put(key, null); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, (double) value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putArray(String key, ReadableArray value) { values.put(key, value); }
    public void putMap(String key, ReadableMap value) { values.put(key, value); }
}
