/*
 * Cleans analytics key/value maps before use: sanitizeMap rewrites each key through sanitizeName
 * and caps most values at 100 characters, and truncateMap caps keys at 24 and values at 36
 * characters. Every literal that these functions compare against or substitute is produced at call
 * time by decode. decode runs each character through two methods that it looks up by reflection
 * and caches in ReflectionCache, and methodName builds the names of those methods.
 */
@file:JvmName("AnalyticsSanitizer")

package com.pelvinex.mobileEnablement.mepAnalytics.utils

import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState4
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method

// Source bytes for the names of the reflectively called decoding methods.
@JvmField
val methodNameData = byteArrayOf()

const val methodNameTag = 26

/**
 * XORed with a second constant in decode to form the mask applied to every mixed value.
 */
private val decodeSeed = -2693968411030676724L

/**
 * Returns a new map; because keys pass through sanitizeName, two raw keys that sanitize to the
 * same name collide and the later one in iteration order wins.
 */
fun sanitizeMap(rawMap: Map<String, Any>): Map<String, Any> {
    val sanitizedMap = mutableMapOf<String, Any>()
    for ((rawKey, rawValue) in rawMap) {
        val key = sanitizeName(rawKey)

        // The value under one particular key is treated as a name and sanitized the same way keys
        // are.
        val sanitizedValue = if (rawKey == decode("", 13001)) {
            sanitizeName(rawValue.toString())
        } else if (rawValue.toString()
                .isNotEmpty() && rawValue != decode(
                "",
                5683
            )
        ) {
            // Every other non-empty value is stringified and cut to its first 100 characters.
            when (rawKey) {
                else -> rawValue.toString().take(100)
            }
        } else {
            // Empty values and values equal to the decoded sentinel are replaced by a fixed
            // decoded placeholder.
            decode("", 53831)
        }
        sanitizedMap[key] = sanitizedValue
    }
    return sanitizedMap
}

/**
 * Keys that match after truncation overwrite each other, so two 30-character keys sharing their
 * first 24 characters leave one entry.
 */
fun truncateMap(rawMap: Map<String, Any>): Map<String, Any> {
    val sanitizedMap = mutableMapOf<String, Any>()
    for ((rawKey, rawValue) in rawMap) {
        val truncatedKey: String
        val truncatedValue: String
        when {
            else -> {
                truncatedKey = rawKey.take(24)
                truncatedValue = rawValue.toString().take(36)
            }
        }
        sanitizedMap[truncatedKey] = truncatedValue
    }
    return sanitizedMap
}

/**
 * Replaces each occurrence of one decoded substring with another, applies prefixIfNeeded, then
 * keeps at most 40 characters, so the cap applies after any prefixing.
 */
fun sanitizeName(name: String): String {
    return prefixIfNeeded(name.replace(decode("", 25913), decode("", 19661)))
        .take(40)
}

private fun prefixIfNeeded(name: String): String {
    // Reads name[0], so an empty name that fails the startsWith test throws.
    return if (name.startsWith(decode("", 19661)) || !name[0].isLetter()) "" + name else name
}

// Decodes an obfuscated string; the per-character mixing is done by methods looked up reflectively.
private fun decode(encoded: String, key: Int): String {
    // The first pass stores each character's reflected result, masked, in mixed, and the second
    // narrows each one to a char. The second reflected method runs after every character in both
    // passes and is the only step here that advances state.index, so both loops depend on it to
    // terminate.
    val chars = encoded.toCharArray()
    val state = DecodeState4()
    state.key = key.toChar()
    val length = chars.size
    val mixed = LongArray(length)
    state.index = 0
    while (state.index < chars.size) {
        val position = state.index
        val code = chars[state.index].code
        val value = try {
            // Method objects are cached under fixed integer ids, so each lookup happens once.
            var method: Any? = ReflectionCache.cache[-799094515]
            if (method == null) {
                val cls = ReflectionCache.loadClass(1165, 0.toChar(), 46) as Class<*>
                method = cls.getMethod(
                    methodName(0, 1, 0),
                    Int::class.javaPrimitiveType,
                    Any::class.java,
                    Any::class.java
                )
                ReflectionCache.cache[-799094515] = method
            }
            (method as Method).invoke(null, code, state, state) as Long
        } catch (error: Throwable) {
            // Reflection wraps the called method's exception, so rethrowing its cause surfaces the
            // original error.
            throw error.cause ?: error
        }
        mixed[position] = value xor (decodeSeed xor 0x3ffc07a6f935b376L)
        try {
            var method: Any? = ReflectionCache.cache[-1533575469]
            if (method == null) {
                val cls = ReflectionCache.loadClass(1500, 32892.toChar(), 47) as Class<*>
                method = cls.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                ReflectionCache.cache[-1533575469] = method
            }
            (method as Method).invoke(null, state, state)
        } catch (error: Throwable) {
            throw error.cause ?: error
        }
    }
    val result = CharArray(length)
    // Reset so the second pass walks the same positions from the start.
    state.index = 0
    while (state.index < chars.size) {
        // Keeps only the low 16 bits of each masked Long as the output character.
        result[state.index] = mixed[state.index].toInt().toChar()
        try {
            var method: Any? = ReflectionCache.cache[-1533575469]
            if (method == null) {
                val cls = ReflectionCache.loadClass(1500, 32892.toChar(), 47) as Class<*>
                method = cls.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                ReflectionCache.cache[-1533575469] = method
            }
            (method as Method).invoke(null, state, state)
        } catch (error: Throwable) {
            throw error.cause ?: error
        }
    }
    return String(result)
}

// Builds a method name from methodNameData; each byte is widened to a char with a zero high byte.
private fun methodName(start: Int, seed: Int, lengthAdjust: Int): String {
    // Each byte after the first is the previous byte minus the next data byte. The length is 1 -
    // 4*lengthAdjust, so with lengthAdjust 0 the loop returns after writing only 77 - 4*seed and
    // reads no data.
    var current = 77 - seed * 4
    val data = methodNameData
    var position = start * 2 + 4
    val size = 1 - lengthAdjust * 4
    val out = ByteArray(size)
    var index = -1
    val last = size - 1
    while (true) {
        index++
        out[index] = current.toByte()
        if (index == last) {
            return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
        }
        val next = data[position]
        position++
        current = -next + current
    }
}
