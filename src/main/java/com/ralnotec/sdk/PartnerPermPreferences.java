package com.ralnotec.sdk;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Same typed accessors as NucleiPreferences, but over the "partner-preferences" file. Keys here
 * are separate from the main preferences file.
 */
public class PartnerPermPreferences {

    public static PartnerPermPreferences instance;
    public SharedPreferences preferences;

    /**
     * initPartnerPreferences() must have run first; otherwise the singleton caches null and every
     * call throws NullPointerException.
     */
    public PartnerPermPreferences()
    {
        this.preferences = NucleiApplication.getInstance().getPartnerPreferences();
    }

    public static synchronized PartnerPermPreferences getInstance()
    {
        if (instance == null)
        {
            instance = new PartnerPermPreferences();
        }
        return instance;
    }

    /**
     * Clears the preferences, resets them to default.
     */
    public void clear()
    {
        // Clears only the partner file and leaves NucleiPreferences data untouched.
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     *
     * @param key which is used as lookup
     * @return {@link Boolean} true if this key exists in SharedPreferences.
     */
    public boolean contain(String key)
    {
        return preferences.contains(key);
    }

    /**
     *
     * @param key key which is used to get the boolean value
     * @param devf Default Value in case the key does not exist in SharedPreferences.
     * @return SharedPreference boolean value for key, if exists. devf otherwise.
     */
    public boolean getBoolean(String key, boolean devf)
    {
        return preferences.getBoolean(key, devf);
    }

    /**
     *
     * @param key data stored with key, which is used to get the double value
     * @param devf data if given key does not exist.
     * @return SharedPreference double value for key, if exists. devf otherwise.
     */
    public double getDouble(String key, double devf)
    {
        // Reads the long written by set(String, double). A key stored with any other type makes
        // getLong throw ClassCastException.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToLongBits(devf)));
    }

    public float getFloat(String key, float devf)
    {
        return preferences.getFloat(key, devf);
    }

    /**
     *
     * @param key data stored with key, which is used to get the int value
     * @param devf data if given key does not exist.
     * @return SharedPreference int value for key, if exists. devf otherwise.
     */
    public int getInt(String key, int devf)
    {
        return preferences.getInt(key, devf);
    }

    /**
     *
     * @param key data stored with key, which is used to get the long value
     * @param devf data if given key does not exist.
     * @return SharedPreference long value for key, if exists. devf otherwise.
     */
    public long getLong(String key, long devf)
    {
        return preferences.getLong(key, devf);
    }

    /**
     *
     * @param key data stored with key, which is used to get the String value
     * @param devf data if given key does not exist.
     * @return SharedPreference String value for key, if exists. devf otherwise.
     */
    public String getString(String key, String devf)
    {
        return preferences.getString(key, devf);
    }

    /**
     *
     * @param key which is used as key for SharedPreference
     * @param devf to return in case key does not exist
     * @return SetString set for given key
     */
    public Set<String> getStringSet(String key, Set<String> devf)
    {
        // The returned set must not be modified in place.
        return preferences.getStringSet(key, devf);
    }

    /**
     *
     * @param key which is used as key for SharedPreference
     */
    public void remove(String key)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     *
     * @param key which is used as key for SharedPreference
     * @param val value to store in SharedPreference
     */
    public void set(String key, boolean val)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, val);
        // commit() blocks the caller until the write finishes, and its boolean result is ignored.
        editor.commit();
    }

    /**
     *
     * @param key which is used as key for SharedPreference
     * @param val value to store in SharedPreference
     */
    public void set(String key, String val)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        editor.commit();
    }

    /**
     *
     * @param key which is used as key for SharedPreference
     * @param val value to store in SharedPreference
     */
    public void set(String key, int val)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    /**
     *
     * @param key which is used as key for SharedPreference
     * @param val value to store in SharedPreference
     */
    public void set(String key, long val)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    /**
     *
     * @param key which is used as key for SharedPreference
     * @param val value to store in SharedPreference
     */
    public void set(String key, double val)
    {
        SharedPreferences.Editor editor = preferences.edit();
        // The raw bit pattern keeps the exact double, so -0.0 and 0.0 stay distinct.
        editor.putLong(key, Double.doubleToRawLongBits(val));
        editor.commit();
    }

    /**
     *
     * @param key which is used as key for SharedPreference
     * @param val value to store in SharedPreference
     */
    public void set(String key, float val)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, val);
        editor.commit();
    }

    /**
     *
     * @param key which is used as key for SharedPreference
     * @param val Set&lt;String&gt; to store
     */
    public void set(String key, Set<String> val)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, val);
        editor.commit();
    }

}
