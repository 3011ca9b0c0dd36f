package com.solvavo.vm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The script's table: an array part {@link #list} (keys 1..n, stored from index 0) and a hash part
 * {@link #map}. A key that is absent reads as {@link LuaNil#nil}; writing nil (or null) removes
 * the key. Tables cross into Intents, so they are Serializable.
 */
public class LuaTable implements Serializable {
    public Vector list;
    public Hashtable map;

    public LuaTable() {
        this(0, 0);
    }

    public LuaTable(int arraySize, int hashSize) {
        list = new Vector(Math.max(arraySize, 0));
        map = new Hashtable(Math.max(hashSize, 1));
    }

    public LuaTable(int arraySize, int hashSize, float loadFactor, boolean unused) {
        list = new Vector(Math.max(arraySize, 0));
        map = new Hashtable(Math.max(hashSize, 1), loadFactor);
    }

    /**
     * The array index (0-based) for a key that is a whole number 1..size, else -1.
     */
    private int arrayIndex(Object key) {
        if (key instanceof Number) {
            double d = ((Number) key).doubleValue();
            int i = (int) d;
            if (i == d && i >= 1 && i <= list.size()) {
                return i - 1;
            }
        }
        return -1;
    }

    public Object getTable(Object key) {
        if (key == null) {
            return LuaNil.nil;
        }
        int index = arrayIndex(key);
        Object value = index >= 0 ? list.elementAt(index) : map.get(key);
        return value == null ? LuaNil.nil : value;
    }

    public void setTable(Object key, Object value) {
        if (key == null || key == LuaNil.nil) {
            return;
        }
        boolean remove = value == null || value == LuaNil.nil;
        int index = arrayIndex(key);
        if (index >= 0) {
            if (remove) {
                if (index == list.size() - 1) {
                    list.removeElementAt(index);
                    // holes left before it go too, so the length ends at a value
                    while (!list.isEmpty() && list.lastElement() == LuaNil.nil) {
                        list.removeElementAt(list.size() - 1);
                    }
                } else {
                    list.setElementAt(LuaNil.nil, index);
                }
            } else {
                list.setElementAt(value, index);
            }
            return;
        }
        if (remove) {
            map.remove(key);
            return;
        }
        if (key instanceof Number && ((Number) key).doubleValue() == list.size() + 1) {
            list.addElement(value);
        } else {
            map.put(key, value);
        }
    }

    /**
     * Appends a value to the array part.
     */
    public void add(Object value) {
        list.addElement(value == null ? LuaNil.nil : value);
    }

    /**
     * Appends the values to the array part.
     */
    public void addAll(java.util.Collection<?> values) {
        for (Object value : values) {
            add(value);
        }
    }

    /**
     * The length of the array part, as the script's # operator gives it.
     */
    public int size() {
        return list.size();
    }

    public int length() {
        return list.size();
    }

    public int arraySize() {
        return list.size();
    }

    public int hashSize() {
        return map.size();
    }

    public Object[] getArrayValues() {
        return list.toArray();
    }

    /** The keys of the hash part (AppShortcuts copies them into a String[]). */
    public Object[] getKeys() {
        return map.keySet().toArray();
    }

    public boolean containsKey(Object key) {
        return arrayIndex(key) >= 0 || (key != null && map.containsKey(key));
    }

    @Override
    public String toString() {
        return "table: list=" + list + " map=" + map;
    }
}
