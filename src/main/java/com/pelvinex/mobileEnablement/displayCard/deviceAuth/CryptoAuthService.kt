/*
 * Sends a form-encoded POST to the configured auth path and returns the provider's parsed
 * DeviceAuthenticationDetails result. The form key, form value, content type and the first header
 * argument are each produced at run time by decodeChars, from a seed computed out of Android
 * system calls. decodeChars remaps the shared character table through a reflectively loaded
 * method, reads the input back to front and subtracts a shift that a second reflective call
 * derives from seedValue. Reflected Method objects are kept in ReflectionCache.methodCache under
 * fixed integer keys, so each class lookup runs only on first use. The companion counters are
 * mutable state shared by every call.
 */
package com.pelvinex.mobileEnablement.displayCard.deviceAuth

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.DeviceAuthenticationDetails
import com.pelvinex.mobileEnablement.dms.security.defaultWithAuthHeaders
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.buildEndpoint
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.encodeFormUrl
import java.lang.reflect.Method

internal class CryptoAuthService(configuration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration) : BaseService(configuration, httpConfiguration) {

    suspend fun postAuthDetails(): NetworkResult<DeviceAuthenticationDetails> {
        val path = "" + environmentConfig.apiAuthPath + ""
        val maxVolume = AudioTrack.getMaxVolume()
        // With a positive maximum volume, as AudioTrack reports it, the sign term is 1 and the
        // seed is 128 - 1 = 127.
        val keySeed = 128 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val key = arrayOfNulls<Any>(1)
        decodeChars(null, keySeed, null, "", key)
        val formKey = (key[0] as String).intern()
        val valueSeed = 126 - MotionEvent.axisFromString("")
        val value = arrayOfNulls<Any>(1)
        decodeChars(null, valueSeed, null, "", value)
        val body = encodeFormUrl(mapOf(formKey to (value[0] as String).intern()))
        // Searching an empty string finds nothing and returns -1, so this seed is 127.
        val contentTypeSeed = TextUtils.indexOf("", '0', 0) + 128
        val contentType = arrayOfNulls<Any>(1)
        decodeChars(null, contentTypeSeed, null, "", contentType)
        val content = Content(body, (contentType[0] as String).intern())
        val endpoint = buildEndpoint(environmentConfig.baseUrl, environmentConfig.contextPath, path)
        val provider = dataProvider
        val service: BaseService = this
        // Thread priorities run from -20 to 19, so adding 20 gives 0..39, and shifting right by 6
        // gives 0 for that whole range, which makes the seed 127.
        val headerSeed = ((Process.getThreadPriority(0) + 20) shr 6) + 127
        val header = arrayOfNulls<Any>(1)
        decodeChars(null, headerSeed, null, "", header)
        // The headers are built from the same path and body text that go into the request.
        val headers = service.defaultWithAuthHeaders((header[0] as String).intern(), path, body = content.body)
        // The anonymous TypeToken subclass captures the full generic type, so the provider can
        // deserialize the response into DeviceAuthenticationDetails.
        val type = AuthDetailsTypeToken().type
        val result: NetworkResult<DeviceAuthenticationDetails> = provider.post(endpoint, headers, content, type)
        // Advances the shared counter. For example, stateA 0 gives exit 7 and stateB 7.
        val exit = stateA + 7
        stateB = exit % 128
        val exitParity = exit % 2
        return result
    }

    class AuthDetailsTypeToken : TypeToken<DeviceAuthenticationDetails>()

    companion object {
        /**
         * Byte deltas read by decodeByteArray. The array is empty here, so only the starting byte
         * can be produced without indexing past it.
         */
        private var pool: ByteArray? = byteArrayOf()
        private var mask = 188
        private var sequenceA = 0
        private var sequenceB = 1
        private var stateA = 0
        private var stateB = 1
        private var forwardPass = true
        private var reversePass = true
        /**
         * Input to the reflective shift lookup in decodeChars.
         */
        private var seedValue = 2065774377
        /**
         * Table indexed by decoded positions. decodeChars remaps a local copy of it and never
         * writes the field back.
         */
        private var charTable: CharArray? = charArrayOf()

        // Decodes an obfuscated string into out[0] using the character table
        private fun decodeChars(codes: IntArray?, offset: Int, text: String?, encoded: String?, out: Array<Any?>) {
            // Either input may be null. It then stays null until the branch that needs it
            // dereferences it with !!.
            val bytes = encoded?.toByteArray(charset(""))
            val chars = text?.toCharArray()
            val state = DecodeState5()
            var table = charTable
            // Each table entry is passed by char code to a cached reflective method, and the
            // returned Char replaces it in the new array.
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (position in 0 until length) {
                    val step = sequenceA + 23
                    sequenceB = step % 128
                    val stepParity = step % 2
                    val current = table[position]
                    val replaced: Char = try {
                        val args = arrayOf<Any?>(current.code)
                        var method = ReflectionCache.methodCache.get(-1718008995)
                        if (method == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val volume = AudioTrack.getMaxVolume()
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            // For positive CPU time and volume, the loader gets 140 + 1 = 141,
                            // char code 0 and 43.
                            method = (ReflectionCache.loadClass(elapsedCpuTime.compareTo(0L) + 140,
                                    ((if (volume > 0.0f) 1 else if (volume == 0.0f) 0 else -1) - 1).toChar(),
                                    elapsedRealtimeNanos.compareTo(0L) + 42) as Class<*>)
                                    .getMethod("", Integer.TYPE)
                            // Caching under this key means later calls skip the class load and the
                            // method lookup.
                            ReflectionCache.methodCache.put(-1718008995, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invocation wraps thrown exceptions, so the cause is rethrown
                        // to surface the invoked method's own exception.
                        throw e.cause ?: e
                    }
                    mapped[position] = replaced
                }
                // Only the local reference changes, so charTable keeps its original contents for
                // the next call.
                table = mapped
            }
            val seed = seedValue
            val shift: Int = try {
                val args = arrayOf<Any?>(seed)
                var method = ReflectionCache.methodCache.get(-1487268428)
                if (method == null) {
                    // The shift by 16 is 0 for any timeout under 65536, leaving 1359. The next
                    // line's lastIndexOf returns -1, giving 57765.
                    val classSeed = 1359 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    val classKey = (57764 - TextUtils.lastIndexOf("", '0')).toChar()
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val target = ReflectionCache.loadClass(classSeed, classKey,
                            elapsedCpuTime.compareTo(0L) + 46) as Class<*>
                    // first is -1 and second is 0, so decodeByteArray computes a size of 0 * 2 + 1
                    // = 1. It writes only its starting byte and returns without reading pool.
                    val first: Byte = -1
                    val second = (first + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeByteArray(first, second.toInt(), second.toInt(), name)
                    method = target.getMethod(name[0] as String, Integer.TYPE)
                    ReflectionCache.methodCache.put(-1487268428, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Callers pass a non-null encoded and a null text, which fits this branch. The !!
            // would throw if encoded were null.
            if (forwardPass) {
                state.count = bytes!!.size
                val decoded = CharArray(state.count)
                state.index = 0
                while (state.index < state.count) {
                    val step = sequenceB + 107
                    sequenceA = step % 128
                    val stepParity = step % 2
                    // Input is read back to front. With count 3, index 0 reads bytes[2]. The byte
                    // plus offset selects a table entry, and shift is subtracted from that entry's
                    // code.
                    decoded[state.index] = (table!![bytes[state.count - 1 - state.index] + offset].code - shift).toChar()
                    // The loop never increments state.index itself, so it ends only if this
                    // reflected call advances state.
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.methodCache.get(1426998958)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(94 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                    (46449 - KeyEvent.normalizeMetaState(0)).toChar(),
                                    47 - TextUtils.getOffsetBefore("", 0)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1426998958, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(decoded)
                return
            }
            // Same reversed walk over text characters, except that offset is subtracted from each
            // character's code instead of added.
            if (reversePass) {
                state.count = chars!!.size
                val decoded = CharArray(state.count)
                state.index = 0
                while (state.index < state.count) {
                    val step = sequenceB + 115
                    sequenceA = step % 128
                    val stepParity = step % 2
                    decoded[state.index] = (table!![chars[state.count - 1 - state.index].code - offset].code - shift).toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.methodCache.get(1426998958)
                        if (method == null) {
                            method = (ReflectionCache.loadClass((ViewConfiguration.getTouchSlop() shr 8) + 94,
                                    (Color.argb(0, 0, 0, 0) + 46449).toChar(),
                                    47 - (Process.myTid() shr 22)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1426998958, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(decoded)
                return
            }
            // Fallback over the int codes array, which needs codes to be non-null.
            var next = 0
            state.count = codes!!.size
            val decoded = CharArray(state.count)
            while (true) {
                state.index = next
                if (state.index >= state.count) {
                    break
                }
                val step = sequenceA + 53
                sequenceB = step % 128
                if (step % 2 == 0) {
                    decoded[state.index] = (table!![codes[state.count * 1 * state.index] + offset].code / shift).toChar()
                    next = state.index * 1
                    continue
                }
                // Odd steps use the reversed code minus offset and move next on by one.
                decoded[state.index] = (table!![codes[state.count - 1 - state.index] - offset].code - shift).toChar()
                next = state.index + 1
            }
            out[0] = String(decoded)
        }

        // Builds a method name from the byte pool into out[0]
        private fun decodeByteArray(first: Byte, second: Int, third: Int, out: Array<Any?>) {
            var position = first + 4
            val size = second * 2 + 1
            val source = pool
            var current = 108 - third * 2
            val result = ByteArray(size)
            var index = 0
            if (source == null) {
                // With no pool, the first byte becomes size - position. Any later byte would hit
                // the !! below.
                current = -position + size
            }
            while (true) {
                result[index] = current.toByte()
                position++
                if (++index == size) {
                    // This String constructor uses 0 as the high byte, so each byte becomes the
                    // char (byte and 0xFF).
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                current = -source!![position] + current
            }
        }
    }
}
