/*
 * Holds one party's key-agreement description as a Gson-mapped, serializable data class, and
 * builds three string constants in its companion when the class loads. The init block sets
 * decodeKey first and then calls decodeString once per constant. decodeString maps each character
 * through two helper methods found by reflection and cached in ReflectionCache.methodCache under
 * fixed ids, and decodeName builds those method names. Results come back through one-element out
 * arrays and are interned, and decodeKey must be set before any decodeString call because every
 * character step reads it.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * All fields except jwk are nullable and default to null, so a caller may pass only the Jwk;
 * SerializedName fixes the JSON keys, while jwk is matched by its property name.
 */
data class AgreementPartyKey(
        @SerializedName("agr_key_knd") val agreementKeyKnd: String? = null,
        @SerializedName("kid_knd") val keyIdKnd: String? = null,
        @SerializedName("key_fun") val keyFun: String? = null,
        val jwk: Jwk) : Serializable {

    /**
     * Joins the four properties with empty separators, replacing the data-class form; a null field
     * appears as the text null.
     */
    override fun toString(): String {
        return "" + agreementKeyKnd + "" + keyIdKnd + "" + keyFun + "" + jwk + ""
    }

    companion object {
        /**
         * decodeName reads its bytes from here, and its null check picks where the name-building
         * loop starts.
         */
        @JvmField
        val nameBytes: ByteArray? = byteArrayOf()

        /**
         * nameSeed and 3 gives the helper-name seed: 237 and 3 is 1, so the derived nameOffset is
         * 0.
         */
        @JvmField
        val nameSeed: Int = 237

        /**
         * Passed with every character to the first reflective helper; it stays zero until
         * initDecodeKey runs.
         */
        private var decodeKey: Int = 0

        /**
         * The three constants have no initializer, so each is assigned exactly once in init below.
         */
        @JvmField
        val KEY_ID_KIND_REFID: String

        @JvmField
        val KEY_KIND_EPHEMERAL: String

        @JvmField
        val KEY_KIND_STATIC: String

        init {
            initDecodeKey()

            // decodeString writes its result into slot 0; intern() makes the constant share the
            // pooled String instance.
            val refIdOut = arrayOfNulls<Any>(1)
            decodeString(2 - TextUtils.getCapsMode("", 0, 0), TextUtils.getTrimmedLength("") + 5, false,
                    204 - Color.green(0), "", refIdOut)
            KEY_ID_KIND_REFID = (refIdOut[0] as String).intern()

            val minVolume = AudioTrack.getMinVolume()
            // The if-chain yields the sign of minVolume (1, 0 or -1), so the rotation is 7, 6 or
            // 5.
            val ephemeralRotation = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 6
            val ephemeralOut = arrayOfNulls<Any>(1)
            decodeString(ephemeralRotation, TextUtils.indexOf("", "", 0) + 9, false,
                    205 - Gravity.getAbsoluteGravity(0, 0), "", ephemeralOut)
            KEY_KIND_EPHEMERAL = (ephemeralOut[0] as String).intern()

            val complexToFloat = TypedValue.complexToFloat(0)
            // Both values use the same three-way sign test: the rotation is 4 minus the sign of
            // complexToFloat(0) and the length is 6 minus the sign of the converted degrees.
            val staticRotation = 4 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val staticLength = 6 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
            val staticOut = arrayOfNulls<Any>(1)
            // shr 16 keeps only the high bits of the scroll delay, so any delay under 65536 gives
            // a shift of 208.
            decodeString(staticRotation, staticLength, false,
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 208, "", staticOut)
            KEY_KIND_STATIC = (staticOut[0] as String).intern()
        }

        private fun initDecodeKey() {
            decodeKey = -1493265977
        }

        // Shifts each char, maps it through a reflectively loaded helper, then optionally rotates and reverses the result.
        private fun decodeString(rotation: Int, length: Int, reverse: Boolean, shift: Int, source: String,
                out: Array<Any?>) {
            val chars = source.toCharArray()
            val state = DecodeState()
            // result has the requested length whatever the source length, and the loop reads
            // source chars by the same index.
            var result = CharArray(length)
            state.index = 0
            // The loop body never changes state.index itself; only the second reflective call,
            // which receives state, can advance it.
            while (state.index < length) {
                state.current = chars[state.index]
                // Example: a shift of 204 and a source char with code 10 store code 214 before
                // mapping.
                result[state.index] = (shift + state.current.code).toChar()
                val position = state.index
                val c = result[position]
                val key = decodeKey
                val mapped = try {
                    // On a cache miss the class is loaded and the method resolved once, then
                    // reused for later characters and later decodeString calls.
                    var cached = ReflectionCache.methodCache.get(-7365674)
                    if (cached == null) {
                        val complex = TypedValue.complexToFloat(0)
                        val target = ReflectionCache.loadClass(
                                (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 2301,
                                (5199 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                                47 - MotionEvent.axisFromString("")) as Class<*>
                        // Both are zero, so decodeName's size is 0*4+1 = 1; it writes one byte and
                        // returns without reading nameBytes.
                        val nameByte: Byte = 0
                        val nameOffset: Byte = nameByte
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameByte.toShort(), nameOffset.toInt(), nameOffset.toInt(), name)
                        // The method takes two int primitives and is invoked with a null receiver,
                        // so it must be static.
                        cached = target.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-7365674, cached)
                    }
                    (cached as Method).invoke(null, c.code, key) as Char
                } catch (e: Throwable) {
                    // Reflection wraps a helper's failure in InvocationTargetException; rethrowing
                    // the cause surfaces the helper's own exception, or the reflective error when
                    // there is none.
                    throw e.cause ?: e
                }
                result[position] = mapped
                try {
                    var cached = ReflectionCache.methodCache.get(1162980517)
                    if (cached == null) {
                        val target = ReflectionCache.loadClass((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 848,
                                Color.green(0).toChar(),
                                47 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>
                        // With nameSeed 237 this gives nameByte 1 and nameOffset 0, so decodeName
                        // again builds a single byte.
                        val nameByte = (nameSeed and 3).toByte()
                        val nameOffset = (nameByte - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameByte.toShort(), nameOffset.toInt(), nameOffset.toInt(), name)
                        // This helper takes two Object parameters and receives state as both.
                        cached = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1162980517, cached)
                    }
                    (cached as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // A left rotation: length 5 and rotation 2 turn abcde into cdeab. The rotation must
            // not exceed length, or arraycopy throws IndexOutOfBoundsException.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
            }
            if (reverse) {
                // reversed is filled from the end of result; as in the main loop, only the
                // reflective helper can advance state.index.
                val reversed = CharArray(length)
                state.index = 0
                while (true) {
                    if (state.index >= length) {
                        result = reversed
                        break
                    }
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        // This uses the same cache id as the main loop, so once either path has
                        // resolved the method, this lookup is skipped.
                        var cached = ReflectionCache.methodCache.get(1162980517)
                        if (cached == null) {
                            val classId = (Process.myPid() shr 22) + 848
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val target = ReflectionCache.loadClass(classId,
                                    (1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar(),
                                    47 - KeyEvent.getDeadChar(0, 0)) as Class<*>
                            val nameByte = (nameSeed and 3).toByte()
                            val nameOffset = (nameByte - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(nameByte.toShort(), nameOffset.toInt(), nameOffset.toInt(), name)
                            cached = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1162980517, cached)
                        }
                        (cached as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // The string is built from the reversed array when reverse is set, otherwise from the
            // rotated one.
            out[0] = String(result)
        }

        // Builds a reflective method name from the seed and the name bytes.
        private fun decodeName(seed: Short, length: Int, offset: Int, out: Array<Any?>) {
            val source = nameBytes
            // Example: length 0 gives size 1, so the loop stores the start value once and returns.
            val size = length * 4 + 1
            // The start value is seed plus 115, and each later byte adds the next source byte to
            // the running value.
            var value = seed + 115
            // Reading starts at index 4 minus twice the offset into nameBytes.
            var index = 4 - offset * 2
            val bytes = ByteArray(size)
            val last = size - 1
            var position: Int
            // When nameBytes is null, the start value is raised by index and index moves on; both
            // branches begin writing at position 0.
            if (source == null) {
                value += index
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // toByte keeps the low eight bits, so the running sum can wrap.
                bytes[position] = value.toByte()
                if (position == last) {
                    // Each byte becomes the char with the same low eight bits.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                val next = source!![index]
                position++
                index++
                value = next + value
            }
        }
    }
}
