/*
 * Declares a typed key/value store with one put overload per supported value type and a nullable
 * getter for each. It also offers key and entry listing, single-key removal and clearing.
 */
package com.pelvinex.mobileFoundation.storage

/** A key/value store of the SDK (plain or encrypted SharedPreferences); see [StorageProvider]. */
interface StorageInterface {
    fun put(key: String, value: Int)
    fun put(key: String, value: Boolean)
    fun put(key: String, value: Long)
    fun put(key: String, value: Float)
    fun put(key: String, value: String)
    fun put(key: String, value: Set<String>)
    /**
     * The getters return nullable types, so callers supply their own default for a null result.
     */
    fun getStringSet(key: String): Set<String>?
    fun getString(key: String): String?
    fun getInt(key: String): Int?
    fun getBoolean(key: String): Boolean?
    fun getFloat(key: String): Float?
    fun getLong(key: String): Long?
    fun getAllKeys(): Set<String>
    /**
     * Values come in mixed types, hence the star projection; callers cast each value themselves.
     */
    fun getAll(): Map<String, *>
    fun remove(key: String)
    fun clear()
}
