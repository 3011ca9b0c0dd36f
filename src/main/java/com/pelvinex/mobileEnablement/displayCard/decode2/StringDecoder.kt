/*
 * Resolves a correlation id by checking, in order, the value already held in InAppCoreManager,
 * then an otherInfo entry of the app config whose key comes from decodeString, then the result of
 * a ProfilingRunner run configured for the current environment. An id taken from otherInfo or from
 * profiling is written back to InAppCoreManager.correlationId, so a later call can return at the
 * first check. decodeString rebuilds text char by char through methods found by reflection and
 * cached in ReflectionCache, whose names decodeName builds. The helpers share mutable companion
 * fields, so calls are not isolated from each other.
 */
package com.pelvinex.mobileEnablement.displayCard.decode2

import android.content.Context
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.decode.EnvironmentConfigs
import com.pelvinex.mobileEnablement.displayCard.decode.ProfilerConfig
import com.pelvinex.mobileEnablement.displayCard.profiling.ProfilingConfig
import com.pelvinex.mobileEnablement.displayCard.profiling.ProfilingResult
import com.pelvinex.mobileEnablement.displayCard.profiling.ProfilingRunner
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreManager
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Holds no instance state; every member lives in the companion object and is shared by all
 * callers.
 */
class StringDecoder {

    companion object {
        private var counterA = 0
        private var counterB = 1
        private var decodeCounterA = 0
        private var decodeCounterB = 1
        /**
         * Passed as the second argument to the reflected char transform for every char
         * decodeString produces.
         */
        private var cipherKey = -1493266088
        /**
         * Public and nullable, so any code can replace it; decodeName reads the current value on
         * each call.
         */
        var nameDeltas: ByteArray? = ByteArray(0)

        /**
         * Returns the cached id, else the one configured in otherInfo, else the one
         * produced by a profiling run; the found value is cached.
         */
        suspend fun fetchCorrelationId(context: Context): String {
            // An empty id counts as unknown, so resolution goes on to the later sources.
            if (InAppCoreManager.correlationId.isNotEmpty()) {
                counterB = (counterA + 71) % 128
                return InAppCoreManager.correlationId
            }

            val decoded = arrayOfNulls<Any>(1)
            decodeString(
                View.combineMeasuredStates(0, 0) + 3,
                AndroidCharacter.getMirror('0').code - 36,
                true,
                TextUtils.indexOf("", "", 0) + 129,
                "",
                decoded
            )
            // The decoded text is interned and used as the lookup key into otherInfo.
            val otherInfoKey = (decoded[0] as String).intern()
            val otherInfo = InAppCoreManager.appConfig.otherInfo
            // Both the key's presence and a non-empty string form of its value are required;
            // otherwise the code falls through to profiling.
            if (otherInfo != null && otherInfo.containsKey(otherInfoKey)) {
                if (otherInfo[otherInfoKey].toString().isNotEmpty()) {
                    counterA = (counterB + 43) % 128
                    InAppCoreManager.correlationId = otherInfo[otherInfoKey].toString()
                    return otherInfo[otherInfoKey].toString()
                }
            }
            // Profiling is the last resort, and its result is stored without checking it, so an
            // empty result is not treated as known and profiling runs again on the next call.
            val runner = ProfilingRunner()
            val config = EnvironmentConfigs.forEnvironment(
                InAppCoreManager.appConfig.environment
            ).toProfilingConfig(context)
            // A result of any other type makes this cast throw ClassCastException out of the
            // suspend call.
            val result = runner.profile(config) as ProfilingResult
            InAppCoreManager.correlationId = result.resultValue

            return result.resultValue
        }

        /**
         * Copies id, serverUrl and networkTimeOut from the environment's ProfilerConfig into a
         * ProfilingConfig bound to the given context.
         */
        private fun ProfilerConfig.toProfilingConfig(context: Context): ProfilingConfig {
            return ProfilingConfig(
                context,
                id,
                serverUrl,
                networkTimeOut
            ).also { counterA = (counterB + 99) % 128 }
        }

        /**
         * Decodes [encoded] into out[0]: each char is offset and transformed through a
         * reflectively loaded method, then optionally rotated by [rotation] and reversed.
         */
        private fun decodeString(
            rotation: Int,
            length: Int,
            reverse: Boolean,
            offset: Int,
            encoded: String?,
            out: Array<Any?>
        ) {
            // A null input leaves chars null, so any positive length throws NullPointerException
            // at the !! below; a length of 0 yields an empty string.
            val chars: CharArray? = if (encoded != null) {
                decodeCounterA = (decodeCounterB + 23) % 128
                encoded.toCharArray()
            } else {
                null
            }
            val state = DecodeState()
            // The output size comes from length alone, so an input shorter than length throws an
            // index error when its chars are read.
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                decodeCounterB = (decodeCounterA + 99) % 128
                state.current = chars!![state.index]
                // Adds offset to the char code before the transform, e.g. 'A' (65) with offset 2
                // becomes 'C' (67); toChar keeps only the low 16 bits.
                result[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val current = result[position]
                val transformed: Char
                try {
                    // The method is resolved once under this numeric key and reused, so later
                    // iterations and calls skip class loading and name building.
                    var method = ReflectionCache.methods[-7365674]
                    if (method == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val cls = ReflectionCache.loadClass(
                            (ViewConfiguration.getScrollBarSize() shr 8) + 2301,
                            (5200 - globalActionKeyTimeout.sign).toChar(),
                            TextUtils.indexOf("", '0', 0, 0) + 49
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeName(1, 0, 0.toShort(), methodName)
                        method = cls.getMethod(
                            methodName[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[-7365674] = method
                    }
                    // Invoked statically with a null receiver, taking the char code and cipherKey,
                    // and its result must be a Char or the cast throws.
                    transformed = (method as Method).invoke(null, current.code, cipherKey) as Char
                } catch (e: Throwable) {
                    // Rethrows the exception wrapped by reflective invocation, so callers see what
                    // the invoked method threw rather than the reflection wrapper.
                    throw e.cause ?: e
                }
                result[position] = transformed
                // advances state.index
                try {
                    // This method gets state twice and must advance state.index, since nothing
                    // else in the loop does; if it left the index unchanged, the loop would not
                    // end.
                    var method = ReflectionCache.methods[1162980517]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val cls = ReflectionCache.loadClass(
                            848 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                            KeyEvent.normalizeMetaState(0).toChar(),
                            47 - KeyEvent.keyCodeFromString("")
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0.toShort(), methodName)
                        method = cls.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[1162980517] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation: for "abcde" with rotation 2, copy[0..1] moves to
            // result[3..4] and copy[2..4] to result[0..2], giving "cdeab"; a rotation larger than
            // length makes arraycopy throw.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Reversal runs after rotation, so turning on both gives the reverse of the rotated
            // text, not a rotation of the reversed text.
            if (reverse) {
                decodeCounterB = (decodeCounterA + 35) % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    decodeCounterB = (decodeCounterA + 83) % 128
                    reversed[state.index] = result[length - state.index - 1]
                    // advances state.index
                    try {
                        // Shares cache key 1162980517 with the first loop, so whichever loop
                        // resolves it first stores the method the other one reuses.
                        var method = ReflectionCache.methods[1162980517]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                847 - TextUtils.indexOf("", '0'),
                                (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                                47 - TextUtils.indexOf("", "")
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0.toShort(), methodName)
                            method = cls.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods[1162980517] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            out[0] = String(result)
        }

        /** Builds a method name into out[0] from a start value and the deltas in [nameDeltas]. */
        private fun decodeName(
            base: Int,
            start: Int,
            lengthFactor: Short,
            out: Array<Any?>
        ) {
            // With start 0 the delta reads begin at index 4, and lengthFactor 0 gives length 1, so
            // the name has one char taken from 116 - base and no delta is read.
            var deltaIndex = 4 - start * 2
            val length = 1 - lengthFactor * 4
            var value = 116 - base
            val deltas = nameDeltas
            val bytes = ByteArray(length)
            val last = length - 1
            var index: Int
            // When deltas is null, the first value becomes last plus the original deltaIndex; for
            // length 1 and start 0 that is 0 + 4 = 4.
            if (deltas == null) {
                val previousIndex = deltaIndex
                index = 0
                deltaIndex++
                value = last + previousIndex
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // Masks each byte to 0..255 before turning it into a char, so negative byte
                    // values map to chars 128..255 instead of wrapping.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                index++
                val delta = deltas!![deltaIndex]
                deltaIndex++
                value += delta
            }
        }
    }
}
