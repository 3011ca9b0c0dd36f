package com.ralnotec.sdk;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralnotec.sdk.utilities.GsonUtil;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * Wraps the SharedPreferences file opened by initializeSharedPreferences(). Every write uses
 * commit(), which blocks until the write finishes; its boolean result is ignored.
 */
public class NucleiPreferences {

    public Gson gson;
    public static NucleiPreferences instance;
    public SharedPreferences preferences;

    /**
     * The preferences reference is captured once. If initializeSharedPreferences() had not run
     * yet, the cached singleton holds null and every call throws NullPointerException.
     */
    public NucleiPreferences() {
        this.preferences = NucleiApplication.getInstance().getNucleiPreferences();
        this.gson = GsonUtil.getInstance().getGson();
    }

    public static synchronized NucleiPreferences getInstance() {
        if (NucleiPreferences.instance == null) {
            NucleiPreferences.instance = new NucleiPreferences();
        }
        return NucleiPreferences.instance;
    }

    /**
     * Removes all stored data.
     */
    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * @param key is related object
     * @return true if exist
     */
    public boolean contain(String key) {
        return preferences.contains(key);
    }

    /**
     * @param key  to related data
     * @param devf default value returned if the key does not exist
     * @return data for related key
     */
    public boolean getBoolean(String key, boolean devf) {
        return preferences.getBoolean(key, devf);
    }

    /**
     * @param key  is relate to data to return
     * @param devf default value returned if the key does not exist
     * @return data for related key
     */
    public double getDouble(String key, double devf) {
        // Doubles are stored as a long bit pattern, so a key must be read with the type it was
        // written with; a key written by another setter makes getLong throw ClassCastException.
        // The bits round-trip exactly: 1.5 is stored as 0x3FF8000000000000.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToLongBits(devf)));
    }

    /**
     * @param key  to related data
     * @param devf default value returned if the key does not exist
     * @return data for related key
     */
    public float getFloat(String key, float devf) {
        return preferences.getFloat(key, devf);
    }

    /**
     * @param key  to related data
     * @param devf default value returned if the key does not exist
     * @return data for related key
     */
    public int getInt(String key, int devf) {
        return preferences.getInt(key, devf);
    }

    /**
     * @param key  value to related data
     * @param devf default value returned if the key does not exist
     * @return return data for the related key
     */
    public long getLong(String key, long devf) {
        return preferences.getLong(key, devf);
    }

    public <T> T getObject(String key, Type type) {
        String serializedObject = this.preferences.getString(key, null);
        // An absent key returns null rather than throwing.
        if (serializedObject == null) {
            return null;
        }
        try {
            T gsonObject = gson.fromJson(serializedObject, type);
            return gsonObject;
        } catch (Exception e) {
            // Any parse failure, not only a type mismatch, surfaces as IllegalArgumentException.
            throw new IllegalArgumentException("Object storaged with key " + key + " is instanceof other class");
        }

    }

    public String getString(String key, String devf) {
        return preferences.getString(key, devf);
    }

    public Set<String> getStringSet(String key, Set<String> devf) {
        // The returned set must not be modified, since SharedPreferences may hand back its own
        // instance.
        return preferences.getStringSet(key, devf);
    }

    /**
     * @param key    is an related key for object
     * @param object is the value to be stored as JSON
     */
    public void putObject(String key, Object object) {

        SharedPreferences.Editor editor = preferences.edit();

        // An empty key is silently ignored, and a null key throws NullPointerException here.
        if (!key.isEmpty()) {
            try {
                editor.putString(key, gson.toJson(object));
                editor.commit();
            } catch (Exception e) {
                throw new IllegalArgumentException("Object can't be store dude to " + e.getStackTrace());
            }
        }
    }

    /**
     * @param key is the removed value for the related key
     */
    public void remove(String key) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * @param key is related to object to be removed
     */
    public void removeObject(String key) {

        SharedPreferences.Editor editor = preferences.edit();

        // Same empty-key rule as putObject, unlike remove().
        if (!key.isEmpty()) {
            editor.remove(key).commit();
        }
    }

    /**
     * @param key is relate to the Boolean value
     * @param val is value to be saved
     */
    public void set(String key, boolean val) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     *
     * @param key is relate to the String value
     * @param val is the String value to be stored
     */
    public void set(String key, String val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * @param key is relate to Int value
     * @param val is Int value to be stored
     */
    public void set(String key, int val) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    /**
     * @param key is relate to Long value
     * @param val is the long value to be stored
     */
    public void set(String key, long val) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    /**
     * @param key is related Double value
     * @param val is the value of Double
     */
    public void set(String key, double val) {

        SharedPreferences.Editor editor = preferences.edit();
        // Stored as raw bits so getDouble recovers the exact value.
        editor.putLong(key, Double.doubleToRawLongBits(val));
        editor.commit();
    }

    /**
     * @param key is the related float value
     * @param val is the float value
     */
    public void set(String key, float val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, val);
        editor.commit();
    }

    /**
     * @param key is the related value key
     * @param val is the related set of String
     */
    public void set(String key, Set<String> val) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, val);
        editor.commit();

    }
}
