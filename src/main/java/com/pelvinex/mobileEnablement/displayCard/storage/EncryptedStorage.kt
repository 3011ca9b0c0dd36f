/*
 * Stores values in one private SharedPreferences file under encrypted keys. Numbers and strings
 * are encrypted as strings, then decrypted and parsed on read; booleans keep their plain value.
 * Each lookup encrypts the caller's key again, so a read finds an earlier write only if encrypt
 * returns the same output for the same input.
 */
package com.pelvinex.mobileEnablement.displayCard.storage

import android.content.Context
import com.pelvinex.mobileEnablement.displayCard.keystore.KeystoreEncryptionAdapter
import com.pelvinex.mobileFoundation.storage.EncryptionAdapter
import com.pelvinex.mobileFoundation.storage.StorageInterface

/**
 * EncryptedStorage stores values in SharedPreferences with encrypted keys.
 * Values other than Boolean are encrypted as well.
 * When no adapter is given, a KeystoreEncryptionAdapter is used.
 */
class EncryptedStorage(
    context: Context,
    adapter: EncryptionAdapter?,
    name: String
) : StorageInterface {
    /**
     * The same name selects both the fallback adapter and the preferences file.
     */
    private val encryptionAdapter: EncryptionAdapter = adapter ?: KeystoreEncryptionAdapter(context, name)
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun put(key: String, value: Int) {
        putEncryptedString(key, value.toString())
    }

    override fun put(key: String, value: Boolean) {
        val encryptedKey = encryptionAdapter.encrypt(key)
        preferences.edit().putBoolean(encryptedKey, value).apply()
    }

    override fun put(key: String, value: Long) {
        putEncryptedString(key, value.toString())
    }

    override fun put(key: String, value: Float) {
        putEncryptedString(key, value.toString())
    }

    override fun put(key: String, value: String) {
        putEncryptedString(key, value)
    }

    override fun put(key: String, value: Set<String>) {
        val encryptedKey = encryptionAdapter.encrypt(key)
        // Each element is encrypted on its own, and the results form the stored set.
        val encryptedSet = value.map { encryptionAdapter.encrypt(it) }.toSet()
        preferences.edit().putStringSet(encryptedKey, encryptedSet).apply()
    }

    override fun getStringSet(key: String): Set<String>? {
        val encryptedKey = encryptionAdapter.encrypt(key)
        // A missing key gives null, which callers can tell apart from an empty set that was
        // actually stored.
        if (!preferences.contains(encryptedKey)) {
            return null
        }
        val set = preferences.getStringSet(encryptedKey, emptySet())
        return set?.map { encryptionAdapter.decrypt(it) }?.toSet()
    }

    override fun getString(key: String): String? {
        return getDecryptedString(key)
    }

    override fun getInt(key: String): Int? {
        // This parses the decrypted text, so a value written as the Long 3000000000 overflows Int
        // and toIntOrNull returns null instead of throwing.
        return getDecryptedString(key)?.toIntOrNull()
    }

    override fun getBoolean(key: String): Boolean? {
        val encryptedKey = encryptionAdapter.encrypt(key)
        return if (preferences.contains(encryptedKey)) {
            // Booleans were written unencrypted, so the value is read directly; after the contains
            // check the false default is never used.
            preferences.getBoolean(encryptedKey, false)
        } else {
            null
        }
    }

    override fun getFloat(key: String): Float? {
        return getDecryptedString(key)?.toFloatOrNull()
    }

    override fun getLong(key: String): Long? {
        return getDecryptedString(key)?.toLongOrNull()
    }

    override fun getAllKeys(): Set<String> {
        // Keys come back in their encrypted form, not as they were passed to put.
        return preferences.all.keys
    }

    override fun getAll(): Map<String, *> {
        // Values come back as stored, so every non-Boolean value is still encrypted.
        return preferences.all
    }

    override fun remove(key: String) {
        val encryptedKey = encryptionAdapter.encrypt(key)
        preferences.edit().remove(encryptedKey).apply()
    }

    override fun clear() {
        // Removes every entry in the preferences file, not only entries under keys this caller
        // knows.
        preferences.edit().clear().apply()
    }

    private fun putEncryptedString(key: String, value: String) {
        val encryptedKey = encryptionAdapter.encrypt(key)
        val encryptedValue = encryptionAdapter.encrypt(value)
        preferences.edit().putString(encryptedKey, encryptedValue).apply()
    }

    /**
     * Shared read path for Int, Long, Float and String values; null means the encrypted key is
     * absent.
     */
    private fun getDecryptedString(key: String): String? {
        val encryptedKey = encryptionAdapter.encrypt(key)
        return if (preferences.contains(encryptedKey)) {
            encryptionAdapter.decrypt(preferences.getString(encryptedKey, "") ?: "")
        } else {
            null
        }
    }
}
