package com.pelvinex.mobileEnablement.displayCard.storage

import android.content.Context
import com.pelvinex.mobileFoundation.storage.StorageInterface

/**
 * PlainStorage wraps SharedPreferences.
 * This allows SharedPreferences to be used through the StorageInterface.
 */
class PlainStorage(context: Context, name: String) : StorageInterface {

    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Saves values (Int, Boolean, Long, Float, String, Set<String>) in Storage class.
     *
     * @param key String key for the value
     * @param value value (Int, Boolean, Long, Float, String, Set<String>) to be stored
     */
    override fun put(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    override fun put(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun put(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    override fun put(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    override fun put(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    override fun put(key: String, value: Set<String>) {
        preferences.edit().putStringSet(key, value).apply()
    }

    /**
     * Gets values (Int, Boolean, Long, Float, String, Set<String>) stored in Storage class.
     *
     * @param key String key for the value
     * @return value object based on the key, null if not defined
     */
    override fun getStringSet(key: String): Set<String>? {
        // Returns null for an absent key instead of the default value.
        if (!preferences.contains(key)) {
            return null
        }
        return preferences.getStringSet(key, mutableSetOf())
    }

    override fun getString(key: String): String? {
        if (!preferences.contains(key)) {
            return null
        }
        return preferences.getString(key, "")
    }

    override fun getInt(key: String): Int? {
        return try {
            // This return exits getInt itself, not just the try expression.
            if (!preferences.contains(key)) {
                return null
            } else {
                // If the value was stored as a String, getInt throws ClassCastException and the
                // catch parses the text, e.g. "42" gives 42. If it was stored as any other
                // non-String type, getString throws again, and that exception is not caught.
                preferences.getInt(key, 0)
            }
        } catch (e: ClassCastException) {
            // Value may be stored as a String
            getString(key)?.toIntOrNull()
        }
    }

    override fun getBoolean(key: String): Boolean? {
        return try {
            if (!preferences.contains(key)) {
                return null
            } else {
                // toBoolean gives true only for "true", ignoring case. Any other text gives false,
                // not null.
                preferences.getBoolean(key, false)
            }
        } catch (e: ClassCastException) {
            // Value may be stored as a String
            getString(key)?.toBoolean()
        }
    }

    override fun getFloat(key: String): Float? {
        return try {
            if (!preferences.contains(key)) {
                return null
            } else {
                preferences.getFloat(key, 0f)
            }
        } catch (e: ClassCastException) {
            // Value may be stored as a String
            getString(key)?.toFloatOrNull()
        }
    }

    override fun getLong(key: String): Long? {
        return try {
            if (!preferences.contains(key)) {
                return null
            } else {
                preferences.getLong(key, 0L)
            }
        } catch (e: ClassCastException) {
            // Value may be stored as a String
            getString(key)?.toLongOrNull()
        }
    }

    /**
     * Returns the set of all the keys saved in the Storage class
     * */
    override fun getAllKeys(): Set<String> {
        // Keys are returned exactly as given to put.
        return preferences.all.keys
    }

    override fun getAll(): Map<String, *> {
        return preferences.all
    }

    /**
     * Removes the object with the given key from storage.
     *
     * @param key Remove the object with this key
     * */
    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * Clears all objects stored in the Storage class.
     * */
    override fun clear() {
        // Removes every entry in this preferences file, including entries written under the same
        // name by other code.
        preferences.edit().clear().apply()
    }
}
