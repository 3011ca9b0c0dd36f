/*
 * Logs network errors by kind, and for any kind it does not recognise it logs a string built by
 * looking chars up in a table. The object's initializer sets shared state (two flags, a seed and a
 * table) before any call, and decodeChars reads that state each time it runs. decodeChars maps
 * every table entry through a static method found by reflection and gets a key from hashSeed the
 * same way. It then walks its input from the end, subtracting the key from each looked-up char.
 * The reflected Method objects are resolved once and kept in ReflectionCache.methodCache under
 * fixed int keys, and failures are rethrown as their underlying cause.
 */
package com.pelvinex.mobileEnablement.service

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.view.Gravity
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import java.lang.reflect.Method
import kotlin.math.sign

object DataProviderUtil {
    // Byte table from which the names of reflected methods are rebuilt
    @JvmField
    val methodNameBytes: ByteArray? = byteArrayOf()

    @JvmField
    val methodNameSeed = 205

    // ——— State for char-based de-obfuscation ———
    private var useAltTable = false
    /**
     * Together with useAltTable this picks which input decodeChars reads; useAltTable is tested
     * first, so this flag matters only when that one is false.
     */
    private var useCharTable = false
    /**
     * Passed to the reflected key method in decodeChars; the int it returns is subtracted from
     * every looked-up char code.
     */
    private var hashSeed = 0
    /**
     * decodeChars never changes this field; it builds a fresh mapped copy on each call instead of
     * keeping one.
     */
    private var charTable: CharArray? = null

    /**
     * Runs once when the object is first accessed, so the flags and table are set before any
     * method reads them.
     */
    init {
        initTables()
    }

    /**
     * Logs a given NetworkError.
     */
    fun logNetworkError(tag: String, networkError: NetworkError) {
        // The three known kinds log a fixed text with the tag, and any other kind logs a decoded
        // string without the tag. The offset is 128 minus the sign of the global action key
        // timeout, so it is 127 for a positive timeout and 128 for zero.
        when (networkError) {
            is NetworkError.NoNetwork ->
                Logger.log("$tag: no network")
            is NetworkError.Timeout ->
                Logger.log("$tag: network timeout")
            is NetworkError.Server ->
                Logger.log("$tag: server error ${networkError.httpStatusCode} ${networkError.message}")
            else ->
                Logger.log(
                    decodeChars(
                        null,
                        128 - ViewConfiguration.getGlobalActionKeyTimeout().sign,
                        null,
                        ""
                    ).intern()
                )
        }
    }

    private fun initTables() {
        useAltTable = true

        useCharTable = true

        hashSeed = 2065774584
        charTable = charArrayOf()
    }

    /**
     * Returns 1, 0 or -1; NaN fails both comparisons, so it yields -1.
     */
    private fun signOf(value: Float): Int = if (value > 0f) 1 else if (value == 0f) 0 else -1

    // Looks each input value up in the transformed char table, reading the input from its end.
    private fun decodeChars(indices: IntArray?, offset: Int, chars: String?, bytes: String?): String {
        // ISO-8859-1 maps each char to a single byte, so byteInput has one entry per input char.
        val byteInput = bytes?.toByteArray(Charsets.ISO_8859_1)
        val charInput = chars?.toCharArray()
        // Holds the length and index for the loops below; it is passed to the reflected step
        // method, which is how the byte and char loops advance.
        val state = DecodeState5()
        val storedTable = charTable
        var table = storedTable
        // Each entry's code goes through the cached method, and the returned Char is stored in a
        // new array, so the table lookups below use the mapped copy.
        if (storedTable != null) {
            val length = storedTable.size
            val mapped = CharArray(length)
            for (position in 0 until length) {
                val transformed = try {
                    var method = ReflectionCache.methodCache.get(-1718008995)
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            142 - signOf(ViewConfiguration.getScrollFriction()),
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                            Process.getElapsedCpuTime().sign + 42
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-1718008995, method)
                    }
                    (method as Method).invoke(null, storedTable[position].code) as Char
                } catch (e: Throwable) {
                    // A reflective invoke wraps a thrown exception in InvocationTargetException;
                    // rethrowing the cause gives callers the original exception.
                    throw e.cause ?: e
                }
                mapped[position] = transformed
            }
            table = mapped
        }
        val key = try {
            var method = ReflectionCache.methodCache.get(-1487268428)
            if (method == null) {
                val owner = ReflectionCache.resolveClass(
                    Process.getElapsedCpuTime().sign + 1358,
                    (Gravity.getAbsoluteGravity(0, 0) + 57765).toChar(),
                    47 - (ViewConfiguration.getPressedStateDuration() shr 16)
                ) as Class<*>
                // With arguments 0, 0, 0, decodeMethodName returns a one-character name built
                // without reading methodNameBytes.
                method = owner.getMethod(decodeMethodName(0, 0, 0), Int::class.javaPrimitiveType)
                ReflectionCache.methodCache.put(-1487268428, method)
            }
            (method as Method).invoke(null, hashSeed) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        when {
            // With the flags as initTables sets them, this branch is taken, and bytes must be
            // non-null or the !! throws.
            useAltTable -> {
                state.length = byteInput!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // Position i reads the byte at length-1-i, so the output is the input
                    // reversed. Kotlin bytes are signed, so with offset 128 a byte of -3 reads
                    // table[125] and a byte of 5 reads table[133].
                    result[state.index] =
                        (table!![byteInput[state.length - 1 - state.index] + offset].code - key).toChar()
                    // The reflected method moves the state on to the next position
                    try {
                        var method = ReflectionCache.methodCache.get(1426998958)
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                95 - signOf(AudioTrack.getMaxVolume()),
                                (46449 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                                47 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1426998958, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }

            // Does the same reversed lookup over chars, but subtracts the offset from the char
            // code; for example, code 200 with offset 128 reads table[72].
            useCharTable -> {
                state.length = charInput!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    result[state.index] =
                        (table!![charInput[state.length - 1 - state.index].code - offset].code - key).toChar()
                    try {
                        var method = ReflectionCache.methodCache.get(1426998958)
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                Color.alpha(0) + 94,
                                (Color.rgb(0, 0, 0) + 16823665).toChar(),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 47
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1426998958, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }
        }

        // Reached only when both flags are false; indices must be non-null, and unlike the loops
        // above, this one advances index itself.
        state.length = indices!!.size
        val result = CharArray(state.length)
        state.index = 0
        while (state.index < state.length) {
            result[state.index] = (table!![indices[state.length - 1 - state.index] - offset].code - key).toChar()
            state.index++
        }
        return String(result)
    }

    private fun decodeMethodName(base: Int, start: Int, shift: Int): String {
        val source = methodNameBytes
        // The first output byte is 108 - shift*4, and each later byte adds the next
        // methodNameBytes entry, starting at position start*3+4; count is base*4+1.
        var value = 108 - shift * 4
        val count = base * 4 + 1
        var position = start * 3 + 4
        val result = ByteArray(count)
        val last = count - 1
        var index: Int
        // A null table moves the start position on by one and raises the first value by last.
        if (source == null) {
            index = 0
            position++
            value = last + value
        } else {
            index = 0
        }
        while (true) {
            result[index] = value.toByte()
            // Returns as soon as the last slot is filled and before reading source, so a count of
            // 1 never touches methodNameBytes.
            if (index == last) {
                return String(result, Charsets.ISO_8859_1)
            }
            index++
            val step = source!![position]
            position++
            value += step
        }
    }
}
