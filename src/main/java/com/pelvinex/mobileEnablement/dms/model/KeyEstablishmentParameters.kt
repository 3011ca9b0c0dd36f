/*
 * Holds the algorithm name and the two lists of agreement-party keys used for key establishment,
 * with Gson mapping each to its JSON field and java.io.Serializable allowing it to be serialized.
 * The companion object computes ALG_ECDH_ES once, when the class is initialised. The init block
 * sets the three mask fields through loadKeyMasks, then calls decodeStrings, which writes its
 * result into a one-slot array that the block interns. Inside decodeStrings, four helper methods
 * found by reflection drive a shared CipherState for each character, and decodeMethodName supplies
 * each helper's name before the Method is cached.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Only alg has a default value (null). The two key lists are non-null constructor parameters, so
 * Kotlin callers must always pass them.
 */
data class KeyEstablishmentParameters(
    @SerializedName("alg")
    val alg: String? = null,
    @SerializedName("apu_keys")
    val agreementPartyUKeys: List<AgreementPartyKey>,
    @SerializedName("apv_keys")
    val agreementPartyVKeys: List<AgreementPartyKey>
): Serializable {
    companion object{
        @JvmField
        val ALG_ECDH_ES: String

        private val methodNameBytes: ByteArray? = ByteArray(0)
        /**
         * These fields stay at zero until loadKeyMasks runs. decodeStrings XORs every output char
         * with values derived from them, so they must be set before it is called.
         */
        private var keyMaskLong = 0L
        private var keyMaskInt = 0
        private var keyMaskChar = '\u0000'

        init{
            // This call must come before decodeStrings, or the XOR terms at the end of each loop
            // iteration would use the zero defaults.
            loadKeyMasks()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // The sign of the scroll friction (1, 0 or -1) is added to the base value. For
            // example, a positive friction gives 552464872.
            val seed = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 552464871
            val length = PointF.length(0.0f, 0.0f)
            // The length of (0, 0) is 0, so the sign is 0 and mask becomes the char with code 0.
            val mask = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
            val out = arrayOfNulls<Any?>(1)
            decodeStrings(seed,
                mask,
                "",
                "",
                "",
                out)
            // intern() returns the pooled instance, so the constant is identical to any equal
            // interned string.
            ALG_ECDH_ES = (out[0] as String).intern()
        }

        private fun loadKeyMasks() {
            keyMaskLong = 4371977843609116285L
            keyMaskInt = 2011172762
            keyMaskChar = '\u0f9a'
        }

        // Decodes an obfuscated string into out[0]; the key stream is produced by reflectively resolved helpers.
        private fun decodeStrings(
            seed: Int,
            mask: Char,
            keyText: String,
            maskText: String,
            data: String,
            out: Array<Any?>
        ) {
            val dataChars = data.toCharArray()
            val maskChars = maskText.toCharArray()
            val keyChars = keyText.toCharArray()
            val state = CipherState()
            val maskLength = maskChars.size
            val maskCopy = CharArray(maskLength)
            val keyLength = keyChars.size
            // The copies are changed in place below: index 0 of the mask, index 2 of the key, and
            // one slot of each chosen per character.
            val keyCopy = CharArray(keyLength)
            System.arraycopy(maskChars, 0, maskCopy, 0, maskLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            maskCopy[0] = (maskCopy[0].code xor mask.code).toChar()
            // Adding seed can pass 16 bits. toChar() keeps only the low 16 bits of the sum.
            keyCopy[2] = (keyCopy[2].code + seed).toChar()
            val resultLength = dataChars.size
            val result = CharArray(resultLength)
            val xorMask = 0x95798E5A77E00F9AUL.toLong()
            // The counter lives in state because the reflective helpers receive state and can read
            // it. It selects both the input char and the output slot.
            state.counter = 0
            while (state.counter < resultLength)
            {
                val keyIndex = try {
                    val arguments = arrayOf<Any?>(state)
                    // The cache is keyed by a fixed int, so class resolution, name decoding and
                    // getMethod run only on the first lookup. Later characters and calls reuse the
                    // stored Method.
                    var method = ReflectionCache.cache.get(-892401748)
                    if (method == null) {
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val helperClass = ReflectionCache.resolveClass(
                            2350 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1),
                            (MotionEvent.axisFromString("") + 11643).toChar(),
                            TextUtils.indexOf("", "") + 48) as Class<*>
                        val name = arrayOfNulls<Any?>(1)
                        decodeMethodName(0, 0, 0x37, name)
                        // This finds a public method taking one Object parameter. It is invoked
                        // with a null receiver, so it must be static.
                        method = helperClass.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.cache.put(-892401748, method)
                    }
                    (method as Method).invoke(null, *arguments) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException.
                    // Rethrowing the cause surfaces the helper's own exception, and failures
                    // without a cause are rethrown as they are.
                    throw e.cause ?: e
                }
                val maskIndex = try {
                    val arguments = arrayOf<Any?>(state)
                    var method = ReflectionCache.cache.get(130614404)
                    if (method == null) {
                        val helperClass = ReflectionCache.resolveClass(
                            KeyEvent.getDeadChar(0, 0) + 2445,
                            (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                            (Process.myTid() shr 22) + 48) as Class<*>
                        val name = arrayOfNulls<Any?>(1)
                        decodeMethodName(0, 0, 0x34, name)
                        method = helperClass.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.cache.put(130614404, method)
                    }
                    (method as Method).invoke(null, *arguments) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The mask copy is indexed by counter % 4, so it needs at least four chars. For
                // example, counter 5 reads maskCopy[1].
                val maskProduct = maskCopy[state.counter % 4].code * 32718
                val firstKeyChar = keyCopy[keyIndex]
                // The return value is ignored. Of the three arguments, only state can carry a
                // change back, because the two ints are passed by value.
                try {
                    val arguments = arrayOf<Any?>(state, maskProduct, firstKeyChar.code)
                    var method = ReflectionCache.cache.get(1010362593)
                    if (method == null) {
                        val helperClass = ReflectionCache.resolveClass(
                            Color.rgb(0, 0, 0) + 16778810,
                            ((ViewConfiguration.getJumpTapTimeout() shr 16) + 6158).toChar(),
                            46 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)) as Class<*>
                        val name = arrayOfNulls<Any?>(1)
                        decodeMethodName(0, 0, 0x35, name)
                        method = helperClass.getMethod(name[0] as String, Any::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1010362593, method)
                    }
                    (method as Method).invoke(null, *arguments)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // maskIndex was returned before the third helper ran, and it must lie inside both
                // maskCopy and keyCopy.
                val mixedProduct = maskCopy[maskIndex].code * 32718
                val secondKeyChar = keyCopy[keyIndex]
                val nextKeyChar = try {
                    val arguments = arrayOf<Any?>(mixedProduct, secondKeyChar.code)
                    var method = ReflectionCache.cache.get(-85912023)
                    if (method == null) {
                        val classId = 2207 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val helperClass = ReflectionCache.resolveClass(
                            classId,
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 38037).toChar(),
                            (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 47) as Class<*>
                        val name = arrayOfNulls<Any?>(1)
                        decodeMethodName(0, 0, 0, name)
                        method = helperClass.getMethod(name[0] as String,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(-85912023, method)
                    }
                    (method as Method).invoke(null, *arguments) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                keyCopy[maskIndex] = nextKeyChar
                // state.value is read only after all four helpers have run for this character.
                maskCopy[maskIndex] = state.value
                val position = state.counter
                val dataChar = dataChars[state.counter]
                // The int term and the char term are cut to 32 and 16 bits before being widened
                // back to long. The final toInt().toChar() keeps only the low 16 bits of the whole
                // XOR.
                result[position] = (maskCopy[maskIndex].code.toLong() xor dataChar.code.toLong() xor
                        (keyMaskLong xor xorMask) xor
                        (keyMaskInt.toLong() xor xorMask).toInt().toLong() xor
                        (keyMaskChar.code.toLong() xor xorMask).toInt().toChar().code.toLong()).toInt().toChar()
                state.counter++
            }
            // Each decoded char fills one position, so the result has the same length as data.
            out[0] = String(result)
        }

        // Builds a reflective method name from methodNameBytes.
        private fun decodeMethodName(length: Int, offset: Int, seed: Int, out: Array<Any?>) {
            // Each unit of length adds four bytes, plus one more. With length 0, as in every call
            // here, size is 1 and the loop returns after storing one byte.
            val size = length * 4 + 1
            val source = methodNameBytes
            var current = seed + 65
            var index = offset * 4 + 4
            val bytes = ByteArray(size)
            val last = size - 1
            var position: Int
            // When there is no source table, the start moves one byte further along, and the
            // running value is raised by the index of the last byte.
            if (source == null) {
                index++
                position = 0
                current = last + current
            } else {
                position = 0
            }
            while (true) {
                // toByte() keeps the low 8 bits of the running sum. The first byte is therefore
                // (seed + 65) cut to 8 bits.
                bytes[position] = current.toByte()
                if (position == last) {
                    // Each byte becomes the char with the same low 8 bits and a zero high byte.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                position++
                val next = source!![index]
                index++
                current = next + current
            }
        }
    }

    /**
     * Each list is printed through its own toString, so every element's toString appears in the
     * output.
     */
    override fun toString(): String {
        return "KeyEstablishmentParameters(alg=$alg, agreementPartyUKeys=$agreementPartyUKeys, agreementPartyVKeys=$agreementPartyVKeys)"
    }
}
