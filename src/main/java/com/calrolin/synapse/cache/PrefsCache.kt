/*
 * Holds SDK settings in a private SharedPreferences file named "synapse_prefs". Each write goes
 * through apply, which commits asynchronously.
 */
package com.calrolin.synapse.cache

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * PrefsCache is a caching class to store Synapse SDK specific information
 */
class PrefsCache(context: Context) {

    private val preferences: SharedPreferences = context.getSharedPreferences("synapse_prefs", Context.MODE_PRIVATE)
    private val gson: Gson = Gson()
    val sharedPreferences: SharedPreferences
        get() = preferences

    fun setPoweredByFlag(flag: Boolean) {
        preferences.edit().putBoolean("powered_by_flag", flag).apply()
    }

    /**
     * The domain list is stored as Gson JSON; a null list is stored as the string "null".
     */
    fun setAllowedDomains(domains: List<String?>?) {
        val json = gson.toJson(domains)
        preferences.edit().putString("allowed_domains", json).apply()
    }
}
