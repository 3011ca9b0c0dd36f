/*
 * Creates an in-memory cache keyed per value: the first lookup for a key computes and stores the
 * result, and later lookups return it.
 */
@file:JvmName("CacheFactory")

package com.pelvinex.mobileEnablement.displayCard.service

fun <K, T> createCache(): KeyedCache<K, T> {
    return object : KeyedCache<K, T> {
        private val map = mutableMapOf<K, T>()

        override fun getOrCompute(key: K, function: (K) -> T): T {
            // A stored null counts as missing, so a function that returns null runs again on every
            // lookup for that key.
            return map[key] ?: function(key).also { map[key] = it }
        }
    }
}
