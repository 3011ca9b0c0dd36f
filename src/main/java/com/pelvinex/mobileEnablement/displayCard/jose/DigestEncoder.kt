/*
 * Hashes text with a MessageDigest and returns the digest Base64-encoded, and also offers a hex
 * conversion for byte arrays. The algorithm name is not written literally: decodeChars rebuilds it
 * from encodedChars by calling helper methods found by reflection, and each helper's name is
 * itself rebuilt from methodNameData by decodeMethodName. Found Method objects are stored in
 * ReflectionCache under fixed integer keys, so a later call with the same key reuses the stored
 * Method instead of looking it up again.
 */
package com.pelvinex.mobileEnablement.displayCard.jose

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.service.utils.Base64Utils
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object DigestEncoder {

    // Data from which the names of the reflected helper methods are built
    val methodNameData: ByteArray = byteArrayOf()
    val methodNameSeed: Int = 3

    private val encodedChars: CharArray = charArrayOf()
    /**
     * Passed unchanged as the key argument to the second helper for every character in
     * decodeChars.
     */
    private val charKey: Long = -3975797580063312464L

    /**
     * Prepended to single-digit hex values in toHex, so changing it alters every later toHex
     * result.
     */
    var padChar: Char = '0'
        set(value) {
            field = value
        }

    /**
     * If the rebuilt name does not match an available algorithm, MessageDigest.getInstance throws
     * NoSuchAlgorithmException to the caller.
     */
    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    fun digestString(
        text: String
    ): String {
        val algorithm = decodeChars(
            7 - (ViewConfiguration.getScrollBarSize() shr 8),
            View.combineMeasuredStates(0, 0),
            (21391 - TextUtils.indexOf("", '0', 0)).toChar()
        )
        // A new MessageDigest is created on each call, so concurrent calls share no digest state.
        val hashInstance: MessageDigest = MessageDigest.getInstance(algorithm.intern())
        // Text is hashed as UTF-8 bytes, so the digest does not depend on the device's default
        // charset.
        hashInstance.update(text.toByteArray(StandardCharsets.UTF_8))
        return Base64Utils.encode(hashInstance.digest(), 11)
    }

    /**
     * Each byte is masked with 0xFF so negative bytes give 00..ff rather than sign-extended
     * values; for example, byte -1 becomes ff and byte 10 becomes a, padded to 0a with the default
     * padChar.
     */
    fun ByteArray.toHex(): String {
        var hexValue = ""

        for (byte in this) {
            val hexString = Integer.toHexString(byte.toInt() and EIGHT_BIT)
            if (hexString.length == 1) {
                hexValue += padChar
            }
            hexValue += hexString
        }

        return hexValue
    }

    // Decodes a string from the encoded chars through reflected helper methods
    private fun decodeChars(length: Int, offset: Int, key: Char): String {
        // Works in two passes over length positions: the first turns each encoded char into a Long
        // through two helpers, and the second narrows each Long to a char.
        val counter = IndexCounter()
        val values = LongArray(length)
        counter.index = 0
        while (counter.index < length) {
            val position = counter.index
            // Reads encodedChars from offset onward, so offset + length must not exceed its size.
            val encoded = encodedChars[offset + counter.index]
            val mixed = try {
                // On a cache miss, the class is loaded through ReflectionCache and a static method
                // taking one int is found by name; it is cached so later characters skip the
                // lookup.
                var method = ReflectionCache.cache[-1310419349]
                if (method == null) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val target = ReflectionCache.loadClass(
                        326 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        ((ViewConfiguration.getJumpTapTimeout() shr 16) + 18589).toChar(),
                        47 - View.resolveSize(0, 0)
                    ) as Class<*>
                    // The name's start index and length seed come from the first byte of
                    // methodNameData: first is its negation and second is one more.
                    val first = (-methodNameData[0]).toByte()
                    val second = (first + 1).toByte()
                    method = target.getMethod(
                        decodeMethodName(first.toShort(), second.toShort(), second.toInt()),
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.cache.put(-1310419349, method)
                }
                (method as Method).invoke(null, encoded.code) as Long
            } catch (error: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException, so
                // rethrowing the cause gives the caller the helper's own exception; any other
                // failure is rethrown as is.
                throw error.cause ?: error
            }
            // The position and charKey go in with the first helper's result, so each output
            // depends on the character's index as well as its value.
            val index = counter.index.toLong()
            val currentKey = charKey
            val scrambled = try {
                var method = ReflectionCache.cache[-586668903]
                if (method == null) {
                    val target = ReflectionCache.loadClass(
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 1211,
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                        54 - (ViewConfiguration.getTapTimeout() shr 16)
                    ) as Class<*>
                    val first = (-methodNameData[0]).toByte()
                    val second = (first + 1).toByte()
                    // This helper takes three longs and an int; using second + 2 as the value seed
                    // yields a different name than the first helper's.
                    method = target.getMethod(
                        decodeMethodName(first.toShort(), second.toShort(), (second + 2).toByte().toInt()),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.cache.put(-586668903, method)
                }
                (method as Method).invoke(null, mixed, index, currentKey, key.code) as Long
            } catch (error: Throwable) {
                throw error.cause ?: error
            }
            // position was captured before the counter helper runs, so the value lands at the
            // index it was computed for.
            values[position] = scrambled
            // Advances the counter through a reflected helper
            try {
                // The same counter is passed as both arguments; the loop relies on this call to
                // move counter.index forward, since the loop body never increments it.
                var method = ReflectionCache.cache[1912590622]
                if (method == null) {
                    val target = ReflectionCache.loadClass(
                        (ViewConfiguration.getTapTimeout() shr 16) + 184,
                        ((ViewConfiguration.getWindowTouchSlop() shr 8) + 14225).toChar(),
                        47 - Color.green(0)
                    ) as Class<*>
                    val first = (-methodNameData[0]).toByte()
                    val seed = methodNameData[0]
                    method = target.getMethod(
                        decodeMethodName(first.toShort(), (first + 1).toByte().toShort(), seed.toInt()),
                        Any::class.java,
                        Any::class.java
                    )
                    ReflectionCache.cache.put(1912590622, method)
                }
                (method as Method).invoke(null, counter, counter)
            } catch (error: Throwable) {
                throw error.cause ?: error
            }
        }
        val chars = CharArray(length)
        // Reset so the second pass walks the same positions from zero.
        counter.index = 0
        while (counter.index < length) {
            // toInt then toChar keeps the low 16 bits of each Long as the character code.
            chars[counter.index] = values[counter.index].toInt().toChar()
            // Advances the counter through a reflected helper
            try {
                // Both loops use cache key 1912590622, so the first loop's lookup is normally
                // reused here.
                var method = ReflectionCache.cache[1912590622]
                if (method == null) {
                    val target = ReflectionCache.loadClass(
                        184 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        (14225 - TextUtils.getOffsetBefore("", 0)).toChar(),
                        Process.getGidForName("") + 48
                    ) as Class<*>
                    val first = (-methodNameData[0]).toByte()
                    val seed = methodNameData[0]
                    method = target.getMethod(
                        decodeMethodName(first.toShort(), (first + 1).toByte().toShort(), seed.toInt()),
                        Any::class.java,
                        Any::class.java
                    )
                    ReflectionCache.cache.put(1912590622, method)
                }
                (method as Method).invoke(null, counter, counter)
            } catch (error: Throwable) {
                throw error.cause ?: error
            }
        }
        return String(chars)
    }

    // Builds a method name from the name data; each byte becomes one char
    private fun decodeMethodName(start: Short, lengthSeed: Short, valueSeed: Int): String {
        val data = methodNameData
        var index = start + 4
        // The first char is valueSeed * 2 + 107, and each later char adds the next data byte to
        // the running value; the name has 1 - lengthSeed * 4 chars, so a lengthSeed of -2 gives 9.
        var value = valueSeed * 2 + 107
        val length = 1 - lengthSeed * 4
        val result = ByteArray(length)
        var position = 0
        while (true) {
            val next = position + 1
            // Only the low byte of value is kept, and ISO-8859-1 maps each byte to exactly one
            // char.
            result[position] = value.toByte()
            if (next == length) {
                return String(result, Charsets.ISO_8859_1)
            }
            // index is incremented before reading, so the first byte added comes from start + 5,
            // not start + 4.
            index++
            value += data[index]
            position = next
        }
    }

}

/**
 * Mask that keeps the low eight bits of a sign-extended byte.
 */
private const val EIGHT_BIT = 0xFF
