// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyArray: a WritableArray held in
// Java.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Unlike React Native's JavaOnlyArray, this stub has no static of or from factories and no
 * getDynamic method.
 */
public class JavaOnlyArray implements WritableArray {
    private final ArrayList<Object> values = new ArrayList<Object>();

    static ReadableType typeOf(Object v) {
        if (v == null) return ReadableType.Null;
        if (v instanceof Boolean) return ReadableType.Boolean;
        if (v instanceof Number) return ReadableType.Number;
        if (v instanceof String) return ReadableType.String;
        if (v instanceof ReadableMap) return ReadableType.Map;
        return ReadableType.Array;
    }

    public int size() { return values.size(); }
    public boolean isNull(int index) { return values.get(index) == null; }
    public boolean getBoolean(int index) { return (Boolean) values.get(index); }
    public double getDouble(int index) { return ((Number) values.get(index)).doubleValue(); }
    public int getInt(int index) { return ((Number) values.get(index)).intValue(); }
    public String getString(int index) { return (String) values.get(index); }
    public ReadableArray getArray(int index) { return (ReadableArray) values.get(index); }
    public ReadableMap getMap(int index) { return (ReadableMap) values.get(index); }
    public ReadableType getType(int index) { return typeOf(values.get(index)); }

    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<Object>();
        for (Object v : values) {
            if (v instanceof ReadableMap) {
                v = ((ReadableMap) v).toHashMap();
            } else if (v instanceof ReadableArray) {
                v = ((ReadableArray) v).toArrayList();
            }
            list.add(v);
        }
        return list;
    }

    public void pushNull() { values.add(null); }
    public void pushBoolean(boolean value) { values.add(value); }
    public void pushDouble(double value) { values.add(value); }
    public void pushInt(int value) { values.add((double) value); }
    public void pushString(String value) { values.add(value); }
    public void pushArray(ReadableArray array) { values.add(array); }
    public void pushMap(ReadableMap map) { values.add(map); }
}
