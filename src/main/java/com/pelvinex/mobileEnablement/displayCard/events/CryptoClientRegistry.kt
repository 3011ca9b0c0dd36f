/*
 * Maps client id strings to CryptoClient instances: registerClient stores them and getClient looks
 * them up, throwing when an id has no entry. When getClient gets no id, it builds a default one by
 * calling decryptString. decryptString maps a key alphabet through a method found by reflection,
 * gets an integer key the same way, and rebuilds each character by reading its source from the
 * last element back. decodeName builds one of those method names from nameTable bytes. Reflected
 * Method objects are cached in ReflectionCache.methodCache under fixed integer keys, so later
 * calls reuse the lookup done on first use.
 */
package com.pelvinex.mobileEnablement.displayCard.events

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method
import kotlin.math.sign

object CryptoClientRegistry {
    @JvmField
    val nameTable: ByteArray = byteArrayOf()
    const val NAME_TABLE_BASE = 163

    /**
     * Alphabet that decryptString indexes into; it is mapped into a new array on each call and is
     * itself never modified.
     */
    private var keyArray: CharArray? = null
    /**
     * Both flags pick which source decryptString reads; the byte branch is checked first and wins
     * when both are set.
     */
    private var keyForwardDecode = false
    private var keyReverseDecode = false
    /**
     * Passed to the reflected method whose Int result is subtracted from every looked-up alphabet
     * character.
     */
    private var keyInt = 0

    init {
        initState()
        ViewConfiguration.getDoubleTapTimeout()
    }

    private val clientsById = HashMap<String, CryptoClient>()

    internal fun initState() {
        // With both flags set here, decryptString always takes the byteSource branch and returns
        // before the other two branches are reached.
        keyForwardDecode = true
        keyReverseDecode = true
        keyInt = 2065774567
        keyArray = charArrayOf()
    }

    /**
     * Decodes an obfuscated string through the key alphabet, reading the source from the end;
     * the decoded string is written to result[0].
     */
    private fun decryptString(
            codes: IntArray?,
            offset: Int,
            charSource: String?,
            byteSource: String?,
            result: Array<Any?>
    ) {
        // ISO_8859_1 gives one byte per char; Kotlin bytes are signed, so chars above 127 come out
        // negative before offset is added.
        val bytes = byteSource?.toByteArray(Charsets.ISO_8859_1)
        val chars = charSource?.toCharArray()
        val state = DecodeState5()
        var alphabet = keyArray
        if (alphabet != null) {
            val mapped = CharArray(alphabet.size)
            // Each alphabet character's code goes through the reflected Char-returning method,
            // giving a mapped copy the same size as keyArray.
            for (position in alphabet.indices) {
                mapped[position] = try {
                    var method = ReflectionCache.methodCache[-1718008995]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                                141 - Gravity.getAbsoluteGravity(0, 0),
                                Color.blue(0).toChar(),
                                Color.green(0) + 43
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[-1718008995] = method
                    }
                    (method as Method).invoke(null, alphabet[position].code) as Char
                } catch (e: Throwable) {
                    // Rethrows the cause so callers see the exception raised inside the invoked
                    // method rather than the reflection wrapper.
                    throw e.cause ?: e
                }
            }
            alphabet = mapped
        }
        val keyValue = try {
            var method = ReflectionCache.methodCache[-1487268428]
            if (method == null) {
                val decoderClass = ReflectionCache.resolveClass(
                        1358 - ImageFormat.getBitsPerPixel(0),
                        ((Process.myPid() shr 22) + 57765).toChar(),
                        47 - View.getDefaultSize(0, 0)
                ) as Class<*>
                // One value derived from the first nameTable entry serves as count, start and
                // position for decodeName.
                val nameByte = (nameTable[0] - 1).toByte()
                val names = arrayOfNulls<Any>(1)
                decodeName(nameByte.toShort(), nameByte.toShort(), nameByte.toInt(), names)
                method = decoderClass.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                ReflectionCache.methodCache[-1487268428] = method
            }
            (method as Method).invoke(null, keyInt) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        if (keyForwardDecode) {
            // Output index i reads source element length-1-i, so for length 3, i=0 reads bytes[2]
            // and i=2 reads bytes[0].
            state.length = bytes!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            // This loop has no increment of its own; state.index advances only if the invoked
            // method changes it.
            while (state.index < state.length) {
                decoded[state.index] =
                        (alphabet!![bytes[state.length - 1 - state.index] + offset].code - keyValue).toChar()
                try {
                    var method = ReflectionCache.methodCache[1426998958]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                                (ViewConfiguration.getScrollBarSize() shr 8) + 94,
                                (Process.getElapsedCpuTime().sign + 46448).toChar(),
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 47
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1426998958] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result[0] = String(decoded)
            return
        }
        if (keyReverseDecode) {
            // Same reversed walk as the byte branch, but offset is subtracted from each char code
            // instead of added.
            state.length = chars!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                decoded[state.index] =
                        (alphabet!![chars[state.length - 1 - state.index].code - offset].code - keyValue).toChar()
                try {
                    var method = ReflectionCache.methodCache[1426998958]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                                94 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                ((ViewConfiguration.getTapTimeout() shr 16) + 46449).toChar(),
                                48 - SystemClock.elapsedRealtimeNanos().sign
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1426998958] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result[0] = String(decoded)
            return
        }
        // Fallback for int codes; unlike the branches above, it advances state.index itself.
        state.length = codes!!.size
        val decoded = CharArray(state.length)
        state.index = 0
        while (state.index < state.length) {
            decoded[state.index] = (alphabet!![codes[state.length - 1 - state.index] - offset].code - keyValue).toChar()
            state.index++
        }
        result[0] = String(decoded)
    }

    /**
     * Builds a name from the running sum of nameTable bytes; the result is written to result[0].
     */
    private fun decodeName(count: Short, start: Short, position: Int, result: Array<Any?>) {
        // The first output byte is 108-2*start and each later byte adds the next nameTable entry
        // to the running value; count=1, start=1, position=0 gives 3 bytes: 106, 106+table[4],
        // then that plus table[5].
        var value = 108 - start * 2
        var tableIndex = position * 4 + 4
        val length = count * 2 + 1
        val table = nameTable
        val out = ByteArray(length)
        var index: Int
        if (table == null) {
            value += tableIndex
            tableIndex++
            index = 0
        } else {
            index = 0
        }
        while (true) {
            val next = index + 1
            out[index] = value.toByte()
            if (next == length) {
                // ISO_8859_1 turns each output byte into exactly one char, so the name length
                // equals count*2+1.
                result[0] = String(out, Charsets.ISO_8859_1)
                return
            }
            value += table[tableIndex]
            tableIndex++
            index = next
        }
    }

    fun registerClient(
            cryptoClient: CryptoClient,
            cryptoClientId: String,
    ) {
        // Registering again under an existing id replaces the earlier client.
        clientsById[cryptoClientId] = cryptoClient
    }

    /**
     * This function takes a cryptoClientId, returns the cryptoClient object associated with it if it
     * exists in the clientsById Map, otherwise throws an exception.
     *
     * @return CryptoClient
     * @param cryptoClientId
     */
    fun getClient(
            cryptoClientId: String = run {
                val result = arrayOfNulls<Any>(1)
                // Long.sign is -1, 0 or 1, so the offset passed is 127, 128 or 129.
                decryptString(null, ExpandableListView.getPackedPositionForChild(0, 0).sign + 128, null, "", result)
                (result[0] as String).intern()
            }
    ): CryptoClient {
        return clientsById[cryptoClientId] ?: throw Exception("no cryptoClient registered for cryptoClientId : $cryptoClientId")
    }
}
