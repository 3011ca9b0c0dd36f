/*
 * Splits a 160-byte secret into five 32-byte keys and exposes them through properties and getter
 * methods. The constructor checks the length first and then copies each key out of the raw array.
 * A wrong length throws a plain Exception. Its message is built at run time by decodeString, which
 * rebuilds text one character at a time through reflectively loaded helpers cached in
 * ReflectionCache. toString reports only the size, so logging a bundle leaves the key bytes out.
 */
package com.pelvinex.mobileEnablement.dms.security

import android.media.AudioTrack
import android.util.TypedValue
import android.view.ViewConfiguration

import com.pelvinex.mobileEnablement.displayCard.cipher.DecoderState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache as ReflectiveLoader

import java.lang.reflect.Method
import java.util.Arrays

class KeyBundle(rawKeys: ByteArray) {
    /**
     * The whole input is kept so validateLength and toString can read its size. Kotlin runs
     * initializers top to bottom, so this assignment happens before the init block uses it.
     */
    private val rawKeys: ByteArray = rawKeys
    // Callers read the keys as properties and through the getters below
    @get:JvmName("payloadKey") val payloadKey: ByteArray
    @get:JvmName("fieldKey") val fieldKey: ByteArray
    @get:JvmName("authenticityKey") val authenticityKey: ByteArray
    @get:JvmName("identityKey") val identityKey: ByteArray
    @get:JvmName("reserveKey") val reserveKey: ByteArray

    /**
     * Gets the payload confidentiality key
     */
    fun getPayloadKey(): ByteArray {
        return payloadKey
    }

    /**
     * Gets the field confidentiality key
     */
    fun getFieldKey(): ByteArray {
        return fieldKey
    }

    /**
     * Gets the authenticity key
     */
    fun getAuthenticityKey(): ByteArray {
        return authenticityKey
    }

    /**
     * Gets the identity key
     */
    fun getIdentityKey(): ByteArray {
        return identityKey
    }

    /**
     * Gets the reserve key
     */
    fun getReserveKey(): ByteArray {
        return reserveKey
    }

    /**
     * Any size other than 160 fails, for example 128 bytes. The seed passed to decodeString is the
     * sign of the TypedValue.complexToFraction result, as 1, 0 or -1.
     */
    fun validateLength() {
        // We expect five keys each with 32 bytes length
        if (rawKeys.size != 160) {
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val seed = if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
            val result = arrayOfNulls<Any>(1)
            decodeString("", seed, result)
            // The message is read back from slot 0 and thrown as a plain Exception, not a
            // CryptoException.
            throw Exception((result[0] as String).intern())
        }
    }

    /**
     * String representation of the [KeyBundle]; the secret keys are left out
     */
    override fun toString(): String {
        return "KeyBundle(${rawKeys.size} bytes)"
    }

    /**
     * Validation must come first. With a 100-byte input, copyOfRange(96, 128) would pad with zeros
     * and copyOfRange(128, 160) would throw, and an input longer than 160 bytes would lose its
     * tail without any error.
     */
    init {
        validateLength()
        // The byte layout is payload 0-31, authenticity 32-63, field 64-95, identity 96-127 and
        // reserve 128-159, which is not the order the properties are declared in.
        payloadKey = Arrays.copyOfRange(rawKeys, 0, 32)
        authenticityKey = Arrays.copyOfRange(rawKeys, 32, 64)
        fieldKey = Arrays.copyOfRange(rawKeys, 64, 96)
        identityKey = Arrays.copyOfRange(rawKeys, 96, 128)
        reserveKey = Arrays.copyOfRange(rawKeys, 128, 160)
    }

    companion object {
        /**
         * Key material for decodeString: it is xor-ed with a constant for prepare and passed
         * unchanged to each per-character call.
         */
        private var decodeKey: Long = -693219996428483020L

        /**
         * Decodes an encoded message and stores the result at index 0 of [result]
         */
        private fun decodeString(encoded: String?, seed: Int, result: Array<Any?>) {
            // prepare returns a char array whose first four characters serve as an xor mask. The
            // loop rewrites each later character in place.
            val chars = encoded?.toCharArray()
            val state = DecoderState()
            val decoded = DecoderState.prepare(decodeKey xor 0x115ecac6fe020ea6L, chars, seed)
            state.position = 4
            // The loop never moves state.position itself; only the second reflective call, which
            // receives state, can advance it and end the loop.
            while (state.position < decoded.size) {
                state.offset = state.position - 4
                val target = state.position
                // Each character is xor-ed with one of the first four, chosen by position modulo
                // 4, so position 9 uses character 1.
                val mixed = (decoded[state.position].code xor decoded[state.position % 4].code).toLong()
                val offset = state.offset.toLong()
                val key = decodeKey
                val charValue: Char = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = key
                    args[1] = offset
                    args[0] = mixed
                    // The Method is cached under a fixed key, so its class is loaded only on a
                    // cache miss.
                    var method: Any? = ReflectiveLoader.methodCache.get(-913542136)
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        method = (ReflectiveLoader.loadClass(
                            2922 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                            47 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectiveLoader.methodCache.put(-913542136, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException. Rethrowing the
                    // cause surfaces the real error, or the throwable itself when there is no
                    // cause.
                    throw e.cause ?: e
                }
                decoded[target] = charValue
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method: Any? = ReflectiveLoader.methodCache.get(1524650808)
                    if (method == null) {
                        val classIndex = (ViewConfiguration.getTapTimeout() shr 16) + 2969
                        val classKey = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                        val maxVolume = AudioTrack.getMaxVolume()
                        method = (ReflectiveLoader.loadClass(
                            classIndex,
                            classKey,
                            48 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectiveLoader.methodCache.put(1524650808, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The four leading mask characters are dropped, so a 10-character array yields a
            // 6-character message.
            val text = String(decoded, 4, decoded.size - 4)
            result[0] = text
        }
    }
}
