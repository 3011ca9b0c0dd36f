/*
 * Builds a completed EnvironmentConfiguration by copying the caller's fields, adding five strings
 * produced by decodeString and attaching the cached backend app id. buildConfiguration delegates
 * to decodeConfiguration, which calls decodeString once per string. decodeString maps each input
 * element through a character table, subtracts an offset computed by a method found through
 * reflection, and steps a DecodeState5 through a second reflected method. Every method found by
 * reflection is stored in ReflectionCache under a fixed integer key, so it is looked up once and
 * then reused. The counter and seed fields are shared across all calls and change on each one.
 */
package com.pelvinex.mobileEnablement.displayCard.decode

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreManager
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import java.lang.reflect.Method
import java.nio.charset.Charset

/**
 * Decodes stored string constants at runtime and builds [EnvironmentConfiguration]s from them.
 *
 * The counters below only steer branches whose outcome is fixed; the other branches never run.
 */
object StringDecoder {
    /**
     * Byte table read by decodeName, which steps through it from a position derived from its start
     * argument; it starts out empty.
     */
    var nameTable: ByteArray? = byteArrayOf()
    val nameTableKey = 142
    private var decodeSeed = 0
    private var decodeCounter = 1
    private var configCounter = 0
    private var configSeed = 1
    private var decodeBytes = true
    /**
     * Read only when decodeBytes is false: true selects the charText loop, false selects the
     * iArray loop.
     */
    private var decodeChars = true
    /**
     * Passed to a reflectively resolved method whose Int result is subtracted from every decoded
     * character code.
     */
    private var offsetSeed = 2065774502
    /**
     * When non-null, decodeString converts each entry through a reflected Int-to-Char method into
     * a new local array before using it as the lookup table; the field itself is left unchanged.
     */
    private var charTable: CharArray? = charArrayOf()

    /**
     * Copies [config], filling in the decoded constants and supplying [channel] through a lambda.
     */
    @JvmStatic
    fun buildConfiguration(config: EnvironmentConfiguration, channel: String): EnvironmentConfiguration {
        // Counter updates are reduced modulo 128, keeping them in 0..127; for example, a
        // configSeed of 1 gives (1 + 41) % 128 = 42.
        configCounter = (configSeed + 41) % 128
        val configuration = decodeConfiguration(config, channel)
        val next = configCounter + 57
        // configSeed is advanced from the counter just set, so the two fields feed each other from
        // call to call.
        configSeed = next % 128
        if (next % 2 != 0) {
            return configuration
        }
        (null as Array<Any>?)!!.size
        return configuration
    }

    private fun decodeConfiguration(
        config: EnvironmentConfiguration,
        channel: String
    ): EnvironmentConfiguration {
        // These fields pass unchanged into the new instance.
        val baseUrl = config.baseUrl
        val appVersion = config.appVersion
        val vAppId = config.vAppId
        val externalAppId = config.externalAppId
        val packageName = config.packageName
        val sbox = config.sbox
        val keyAgreementJson = config.keyAgreementJson
        val keyAuthenticityJson = config.keyAuthenticityJson

        // A framework value shifted right by 16 bits is 0 for any value below 65536, so a duration
        // of 64 gives 127 - 0 = 127.
        val firstOffset = 127 - (ViewConfiguration.getPressedStateDuration() shr 16)
        // decodeString writes its output into slot 0 of this one-element array rather than
        // returning it.
        val firstResult = arrayOfNulls<Any>(1)
        decodeString(null, firstOffset, null, "", firstResult)
        // intern returns the pooled canonical instance, so equal decoded strings share one object.
        val firstValue: String = (firstResult[0] as String).intern()

        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // Only the sign of the fraction (-1, 0 or 1) adjusts the offset; a zero fraction leaves it
        // at 127.
        val secondOffset = 127 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
        val secondResult = arrayOfNulls<Any>(1)
        decodeString(null, secondOffset, null, "", secondResult)
        val secondValue: String = (secondResult[0] as String).intern()

        // resolveOpacity returns its argument when both arguments are equal, so this offset is 0 +
        // 127 = 127.
        val thirdOffset = Drawable.resolveOpacity(0, 0) + 127
        val thirdResult = arrayOfNulls<Any>(1)
        decodeString(null, thirdOffset, null, "", thirdResult)
        val thirdValue: String = (thirdResult[0] as String).intern()

        val fourthOffset = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 127
        val fourthResult = arrayOfNulls<Any>(1)
        decodeString(null, fourthOffset, null, "", fourthResult)
        val fourthValue: String = (fourthResult[0] as String).intern()

        val fifthOffset = 127 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
        val fifthResult = arrayOfNulls<Any>(1)
        decodeString(null, fifthOffset, null, "", fifthResult)
        val fifthValue: String = (fifthResult[0] as String).intern()

        val backendVAppId = InAppCoreManager.getCachedAppId()
        // The channel argument is supplied through a lambda, while the named channel parameter
        // takes config.channel, so the two values can differ.
        val configuration = EnvironmentConfiguration(
            baseUrl,
            appVersion,
            vAppId,
            externalAppId,
            packageName,
            sbox,
            keyAgreementJson,
            keyAuthenticityJson,
            firstValue,
            secondValue,
            thirdValue,
            fourthValue,
            fifthValue,
            backendVAppId,
            { channel },
            channel = config.channel
        )
        // Advances configCounter from configSeed, mirroring the updates in buildConfiguration.
        val next = configSeed + 113
        configCounter = next % 128
        if (next % 2 != 0) {
            59 / 0
        }
        return configuration
    }

    /**
     * Decodes one of three inputs (the bytes of byteText, iArray or the chars of charText), chosen
     * by decodeBytes and decodeChars, and reads it back to front: output position i takes
     * input[length - 1 - i], shifts it by key, looks that index up in the table and subtracts the
     * reflected offset.
     */
    private fun decodeString(
        iArray: IntArray?,
        key: Int,
        charText: String?,
        byteText: String?,
        result: Array<Any?>
    ) {
        decodeCounter = (decodeSeed + 13) % 128
        val bytes: ByteArray? = byteText?.toByteArray(Charset.forName(""))
        val chars: CharArray? = if (charText != null) {
            val next = decodeSeed + 27
            decodeCounter = next % 128
            val array = charText.toCharArray()
            if (next % 2 == 0) {
                (null as Any?)!!.hashCode()
            }
            array
        } else {
            null
        }
        // Holds the loop index and length; the byte and char loops advance state.index only
        // through the reflected call that receives this state.
        val state = DecodeState5()
        var table = charTable
        if (table != null) {
            val decodedTable = CharArray(table.size)
            for (index in table.indices) {
                val code = table[index].code
                decodedTable[index] = try {
                    // The first call resolves the method and stores it under this key; later calls
                    // use the cached Method.
                    var method = ReflectionCache.cache[-1718008995]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            141 - Color.argb(0, 0, 0, 0),
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                            android.os.Process.getGidForName("") + 44
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-1718008995] = method
                    }
                    (method as Method).invoke(null, code) as Char
                } catch (e: Throwable) {
                    // invoke wraps a callee's exception in InvocationTargetException, so
                    // rethrowing the cause lets the original exception reach the caller.
                    throw e.cause ?: e
                }
            }
            decodeCounter = (decodeSeed + 47) % 128
            table = decodedTable
        }
        // The seed is read once, so all characters in one call use the same offset.
        val seed = offsetSeed
        val offset = try {
            var method = ReflectionCache.cache[-1487268428]
            if (method == null) {
                val owner = ReflectionCache.resolveClass(
                    TextUtils.indexOf("", "") + 1359,
                    (57765 - View.MeasureSpec.getSize(0)).toChar(),
                    Color.green(0) + 47
                ) as Class<*>
                val nameSeed: Byte = 0
                val nameStart = (nameSeed - 1).toByte()
                val name = arrayOfNulls<Any>(1)
                // With these arguments decodeName builds a one-byte name, because lengthKey 0
                // gives a length of 1 - 0 * 2 = 1.
                decodeName(nameSeed.toShort(), nameStart, (nameStart + 1).toByte(), name)
                // The resolved method takes one primitive int; it is cached, so decodeName runs
                // only on the first lookup.
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                ReflectionCache.cache[-1487268428] = method
            }
            (method as Method).invoke(null, seed) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // When decodeBytes is true, the byte loop runs and the method returns before reaching
        // either of the other loops.
        if (decodeBytes) {
            val next = decodeSeed + 81
            decodeCounter = next % 128
            state.length = bytes!!.size
            val decoded = CharArray(state.length)
            state.index = if (next % 2 == 0) 1 else 0
            while (state.index < state.length) {
                // Bytes are signed, so the table index is byte + key; for example, with length 3
                // and index 0 the code reads bytes[2], and a byte of 5 with key 127 looks up
                // table[132].
                decoded[state.index] = (table!![bytes[state.length - 1 - state.index] + key].code - offset).toChar()
                try {
                    var method = ReflectionCache.cache[1426998958]
                    if (method == null) {
                        val classId = MotionEvent.axisFromString("") + 95
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectionCache.resolveClass(
                            classId,
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 46450).toChar(),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 47
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[1426998958] = method
                    }
                    // Moves the state on to the next character
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result[0] = String(decoded)
            return
        }
        // This loop advances state.index itself instead of calling the reflected stepping method.
        if (!decodeChars) {
            state.length = iArray!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                // Here key is subtracted from the int rather than added.
                decoded[state.index] = (table!![iArray[state.length - 1 - state.index] - key].code - offset).toChar()
                state.index++
            }
            result[0] = String(decoded)
            return
        }
        state.length = chars!!.size
        val decoded = CharArray(state.length)
        state.index = 0
        while (state.index < state.length) {
            // The input character's code minus key gives the table index; the table entry's code
            // minus the offset gives the output character.
            decoded[state.index] = (table!![chars[state.length - 1 - state.index].code - key].code - offset).toChar()
            try {
                var method = ReflectionCache.cache[1426998958]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        94 - (ViewConfiguration.getScrollBarSize() shr 8),
                        (46449 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                        47 - (ViewConfiguration.getTouchSlop() shr 8)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.cache[1426998958] = method
                }
                // Moves the state on to the next character
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        result[0] = String(decoded)
    }

    /**
     * Builds a byte string of length 1 - 2 * lengthKey: the first byte is 108 - 4 * seed, and each
     * later byte is the previous value minus table[position], where position starts at start + 5
     * and rises by one per byte; for example, lengthKey -1 gives three bytes.
     */
    private fun decodeName(seed: Short, start: Byte, lengthKey: Byte, result: Array<Any?>) {
        val length = 1 - lengthKey * 2
        val table = nameTable
        var position = start + 4
        var value = 108 - seed * 4
        val out = ByteArray(length)
        val last = length - 1
        if (table == null) {
            value = -value + last
        }
        var index = 0
        while (true) {
            position++
            out[index] = value.toByte()
            if (index == last) {
                // Each byte becomes one character with a zero high byte
                result[0] = String(out, Charsets.ISO_8859_1)
                return
            }
            // Table entries are signed bytes, and each result is narrowed back to a byte by toByte
            // when it is stored, so sums outside -128..127 wrap.
            value = -table!![position] + value
            index++
        }
    }
}
