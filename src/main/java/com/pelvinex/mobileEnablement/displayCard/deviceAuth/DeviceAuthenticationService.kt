/*
 * Posts a LoginDeviceRequest, converted to a map and form-encoded, to the configured auth path and
 * returns the parsed DeviceAuthenticationDetails result. When spitToken is given, it is added to
 * the default headers under a header name that decodeString produces at run time. The content type
 * comes from decodeString too. decodeString turns each input character into a Long through a
 * cached reflective method, XORs it with a key, and relies on a second reflective method to
 * advance the shared DecodeState4 index. The companion counters are mutable state shared across
 * calls, and decodeString's entry check depends on them.
 */
package com.pelvinex.mobileEnablement.displayCard.deviceAuth

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState4
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.DeviceAuthenticationDetails
import com.pelvinex.mobileEnablement.dms.model.LoginDeviceRequest
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileEnablement.service.buildEndpoint
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.encodeFormUrl
import java.lang.reflect.Method

internal class DeviceAuthenticationService(configuration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration) : BaseService(configuration, httpConfiguration) {

    suspend fun postDeviceAuthentication(request: LoginDeviceRequest, spitToken: String? = null): NetworkResult<DeviceAuthenticationDetails> {
        // Advances the shared counter. With stateB at its initial 1, entry is 66 and stateA
        // becomes 66.
        val entry = stateB + 65
        stateA = entry % 128
        val entryParity = entry % 2
        val builder = defaultHeaders.newBuilder()
        // With no token, the request goes out with the default headers only.
        if (spitToken != null) {
            val tokenEntry = stateB + 1
            stateA = tokenEntry % 128
            val tokenParity = tokenEntry % 2
            // indexOf on an empty string returns -1, so the seed is 43777.
            val headerSeed = TextUtils.indexOf("", '0', 0) + 43778
            val headerName = arrayOfNulls<Any>(1)
            decodeString("", headerSeed, headerName)
            builder.add((headerName[0] as String).intern(), spitToken)
        }
        val path = "" + environmentConfig.apiAuthPath + ""
        val endpoint = buildEndpoint(environmentConfig.baseUrl, environmentConfig.contextPath, path)
        val provider = dataProvider
        val headers = builder.build()
        // The request's properties become form fields through JsonUtil's map conversion.
        val body = encodeFormUrl(JsonUtil.convertObjectToMap(request))
        // Any fling velocity below 65536 shifts to 0, so the seed is 4621.
        val contentTypeSeed = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 4621
        val contentType = arrayOfNulls<Any>(1)
        decodeString("", contentTypeSeed, contentType)
        val content = Content(body, (contentType[0] as String).intern())
        val type = DeviceAuthenticationTypeToken().type
        return provider.post(endpoint, headers, content, type)
    }

    class DeviceAuthenticationTypeToken : TypeToken<DeviceAuthenticationDetails>()

    companion object {
        /**
         * Byte deltas added by decodeByteArray. While it is empty, only one-byte names can be
         * built.
         */
        private var pool: ByteArray? = byteArrayOf()
        /**
         * Only its low three bits are used. 169 and 7 is 1.
         */
        private var mask = 169
        private var sequenceA = 0
        private var sequenceB = 1
        private var stateA = 0
        private var stateB = 1
        /**
         * Combined with a fixed constant, this gives the mask XORed into every value that
         * decodeString computes.
         */
        private var xorKey = -2728620024406242585L

        // Decodes an obfuscated string into out[0] through reflectively loaded helpers
        private fun decodeString(source: String, offset: Int, out: Array<Any?>) {
            // With sequenceB at its initial 1, entry is 124. That is even, so the check passes and
            // sequenceA becomes 124.
            val entry = sequenceB + 123
            sequenceA = entry % 128
            if (entry % 2 != 0) {
                // Throws when the sequence counter is odd
                (null as Any?)!!.hashCode()
            }
            val chars = source.toCharArray()
            val state = DecodeState4()
            // The offset travels inside the state object, so the reflected helpers can read it
            // alongside the index.
            state.offset = offset
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val step = sequenceA + 111
                sequenceB = step % 128
                val stepParity = step % 2
                val position = state.index
                val current = chars[state.index]
                val value: Long = try {
                    // Each character's code and the state are passed in, and the reflected method
                    // returns the raw Long for that position.
                    val args = arrayOf<Any?>(current.code, state, state)
                    var method = ReflectionCache.methodCache.get(-799094515)
                    if (method == null) {
                        val target = ReflectionCache.loadClass(((Process.getThreadPriority(0) + 20) shr 6) + 1165,
                                (-1 - Process.getGidForName("")).toChar(),
                                View.resolveSizeAndState(0, 0, 0) + 46) as Class<*>
                        // first is 0 and second is -1, so third is 0 and decodeByteArray produces
                        // a single byte: its starting value 0 * 4 + 73.
                        val first: Byte = 0
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeByteArray(first, second.toShort(), (second + 1).toByte().toInt(), name)
                        method = target.getMethod(name[0] as String, Integer.TYPE, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-799094515, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Every value is XORed with the same combined key, so the mask is identical for
                // each position.
                values[position] = value xor (xorKey xor 0x3ffc07a6f935b376L)
                // Neither loop increments state.index, so each loop ends only if this reflected
                // call advances the state.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methodCache.get(-1533575469)
                    if (method == null) {
                        val target = ReflectionCache.loadClass(1500 - Color.green(0),
                                (32891 - MotionEvent.axisFromString("")).toChar(),
                                46 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>
                        // mask and 7 is 1, so second is -1 and third is 0. That again gives a
                        // one-byte name, starting from 1 * 4 + 73.
                        val first = (mask and 7).toByte()
                        val second = (-first).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeByteArray(first, second.toShort(), (second + 1).toByte().toInt(), name)
                        method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1533575469, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // Keeps the low 16 bits of each unmasked value as the output character.
                decoded[state.index] = values[state.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    // Shares the cache key with the first loop, so after the first pass this
                    // lookup is only a cache read.
                    var method = ReflectionCache.methodCache.get(-1533575469)
                    if (method == null) {
                        val target = ReflectionCache.loadClass(1500 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 32892).toChar(),
                                TextUtils.indexOf("", "") + 47) as Class<*>
                        val first = (mask and 7).toByte()
                        val second = (-first).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeByteArray(first, second.toShort(), (second + 1).toByte().toInt(), name)
                        method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1533575469, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(decoded)
        }

        // Builds a method name from the byte pool into out[0]
        private fun decodeByteArray(first: Byte, second: Short, third: Int, out: Array<Any?>) {
            var position = second + 4
            val source = pool
            var current = first * 4 + 73
            val size = third * 3 + 1
            val result = ByteArray(size)
            var index = 0
            if (source == null) {
                // With no pool, the first byte becomes position + size. Any later byte would hit
                // the !! below.
                current = position + size
            }
            while (true) {
                val next = index + 1
                result[index] = current.toByte()
                position++
                if (next == size) {
                    // Each byte becomes a char with a zero high byte, that is (byte and 0xFF).
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                val delta = source!![position]
                index = next
                current = delta + current
            }
        }
    }
}
