/*
 * Saves one analytics event and holds the helpers that rebuild strings at runtime. runSuspend
 * finds the processor and storage pair for the event type and builds the shared config on first
 * use. It merges global defaults with the per-call maps, sanitizes and processes the result,
 * stores it and then cancels the engine timer. The companion keeps static key values, set in its
 * init block, that decodeString mixes into char pairs over sixteen rounds. It resolves its mixing
 * methods by reflection and caches them in ReflectionCache, getting their names from decodeName.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.engines

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState2
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.EventType
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsGateway
import com.pelvinex.mobileEnablement.mepAnalytics.utils.sanitizeMap
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope

/**
 * Holds one event's type and three property maps until runSuspend consumes them.
 */
@Suppress("ConvertToStringTemplate", "UNUSED_ANONYMOUS_PARAMETER", "INTEGER_OVERFLOW", "PROPERTY_HIDES_JAVA_FIELD", "SpellCheckingInspection", "NAME_SHADOWING", "VARIABLE_WITH_REDUNDANT_INITIALIZER", "UNUSED_CHANGED_VALUE", "NestedLambdaShadowedImplicitParameter", "RedundantSamConstructor", "LocalVariableName", "UnusedReceiverParameter", "ClassName", "unused")
internal class TrackEventSuspend internal constructor(
    private var eventType: EventType,
    private var eventParameters: Map<String, Any>,
    private var userProperties: Map<String, Any>,
    private var contextProperties: Map<String, Any?>
) {

    suspend fun runSuspend(scope: CoroutineScope) {
        // Returns without saving when storages is null or has no entry for this event type; the
        // pair is destructured by position.
        val (eventProcessor, storage) = MepAnalyticsEngine.storages?.get(eventType) ?: return
        // The config is built once from the event type's string and then shared through
        // MepAnalyticsEngine by later events.
        if (MepAnalyticsEngine.config == null) {
            MepAnalyticsEngine.config = MepAnalyticsEngine.buildConfig(eventType.toString())
        }
        val config = MepAnalyticsEngine.config
        // If building the config yields null, the timer is still cancelled so it does not keep
        // running for a dropped event.
        if (config == null) {
            MepAnalyticsEngine.cancelTimer()
            return
        }
        // Map plus keeps the right-hand value on duplicate keys, so event parameters override
        // global defaults: {"a":1} + {"a":2} gives {"a":2}.
        val mergedParams = MepAnalyticsGateway.globalDefaultEventParameters + eventParameters
        val client = sanitizeMap(config.addParameters(mergedParams))
        // User properties follow the same override rule; contextProperties goes through unmerged
        // and may carry null values.
        val mergedUserProperties = MepAnalyticsGateway.globalUserProperties + userProperties
        storage.save(eventProcessor.process(client, mergedUserProperties, contextProperties))
        // Runs only after a successful save; an exception from process or save skips this cancel.
        MepAnalyticsEngine.cancelTimer()
    }

    companion object {
        @JvmStatic
        private var encodedData: ByteArray? = null

        @JvmStatic
        private var DECODE_KEY: Int = 0

        @JvmStatic
        private var maskKey1: Char = 0.toChar()

        @JvmStatic
        private var maskKey2: Char = 0.toChar()

        @JvmStatic
        private var maskKey3: Char = 0.toChar()

        @JvmStatic
        private var maskKey4: Char = 0.toChar()

        /**
         * Runs after the zero-valued property initializers, so these assignments replace the
         * defaults before any decode call.
         */
        init {
            initDecodeKey()
            maskKey1 = '\u9d10'
            maskKey2 = '\uc4b6'
            maskKey3 = '\u2c9e'
            maskKey4 = '\u5f9a'
        }

        @JvmStatic
        private fun initDecodeKey() {
            encodedData = byteArrayOf()
            DECODE_KEY = 237
        }

        /**
         * Takes chars in pairs, so value must have even length or index + 1 overruns. Each pair
         * gets 16 rounds, with the high char rebuilt from the low one and then the low from the
         * new high. The result is written to rand[0] and holds the first mask chars.
         */
        @JvmStatic
        private fun decodeString(value: String?, mask: Int, rand: Array<Any?>) {
            val rawChars = value!!.toCharArray()
            val secureState = DecodeState2()
            val scratchChars = CharArray(rawChars.size)
            secureState.index = 0
            val buffer = CharArray(2)
            while (secureState.index < rawChars.size) {
                buffer[0] = rawChars[secureState.index]
                buffer[1] = rawChars[secureState.index + 1]
                var sum = 58224
                var round = 0
                // 16 mixing rounds per pair of chars, then the reflective step moves the state on
                while (true) {
                    // Once the pair is finished it is copied to scratchChars. The reflective call
                    // must then advance secureState.index, because nothing else in this loop moves
                    // it.
                    if (round >= 16) {
                        scratchChars[secureState.index] = buffer[0]
                        scratchChars[secureState.index + 1] = buffer[1]
                        try {
                            // The Method is resolved only on a cache miss, and the cached slot
                            // serves every later pair.
                            var method = ReflectionCache.methods[472835468]
                            if (method == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val uptimeMillis = SystemClock.uptimeMillis()
                                method = (ReflectionCache.loadClass(
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 3015,
                                    (View.MeasureSpec.makeMeasureSpec(0, 0) + 32785).toChar(),
                                    48 - java.lang.Long.signum(uptimeMillis)
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                ReflectionCache.methods[472835468] = method
                            }
                            (method as Method).invoke(null, secureState, secureState)
                        } catch (th: Throwable) {
                            // Reflection wraps failures in an invocation exception, so the cause
                            // is rethrown to surface the original error.
                            throw th.cause ?: th
                        }
                        break
                    }
                    val high = buffer[1]
                    val mixedLow = (buffer[0].code + sum) xor
                            ((buffer[0].code shl 4) + (maskKey2.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
                    // Unsigned shift drops the low five bits, for example 65 ushr 5 = 2.
                    val shiftedLow = buffer[0].code ushr 5
                    val key3 = maskKey3
                    val newHigh = try {
                        // Both mixing steps share this cache slot, so whichever step resolves the
                        // method first serves the other one too.
                        var method = ReflectionCache.methods[-1828562413]
                        if (method == null) {
                            val mixerClass = ReflectionCache.loadClass(
                                ImageFormat.getBitsPerPixel(0) + 2019,
                                (21723 - Color.alpha(0)).toChar(),
                                47 - TextUtils.getCapsMode("", 0, 0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            method = mixerClass.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[-1828562413] = method
                        }
                        (method as Method).invoke(null, high.code, mixedLow, shiftedLow, key3.code) as Char
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                    // The high char is written back before the low step runs, so that step mixes
                    // against the updated value.
                    buffer[1] = newHigh
                    val low = buffer[0]
                    val mixedHigh = (buffer[1].code + sum) xor
                            ((buffer[1].code shl 4) + (maskKey4.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
                    val shiftedHigh = buffer[1].code ushr 5
                    val key1 = maskKey1
                    val newLow = try {
                        var method = ReflectionCache.methods[-1828562413]
                        if (method == null) {
                            val mixerClass = ReflectionCache.loadClass(
                                2018 - (android.os.Process.myTid() shr 22),
                                (21724 - java.lang.Long.signum(android.os.Process.getElapsedCpuTime())).toChar(),
                                47 - (ViewConfiguration.getTapTimeout() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            method = mixerClass.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[-1828562413] = method
                        }
                        (method as Method).invoke(null, low.code, mixedHigh, shiftedHigh, key1.code) as Char
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                    buffer[0] = newLow
                    // The round constant goes down by 40503 each round, so after 16 rounds sum is
                    // 58224 - 648048 = -589824.
                    sum -= 40503
                    round++
                }
            }
            // mask is used as a char count and must not exceed value's length.
            rand[0] = String(scratchChars, 0, mask)
        }

        /**
         * Builds a byte array of length 1 - lo * 4 and decodes it as ISO-8859-1. With the all-zero
         * arguments used above, length is 1 and the loop stores only the initial acc, so
         * encodedData is never read.
         */
        @JvmStatic
        private fun decodeName(hi: Int, lo: Int, mid: Short, rand: Array<Any?>) {
            val bytes = encodedData
            val length = 1 - lo * 4
            var srcPos = 4 - mid * 2
            var acc = 74 - hi * 2
            val result = ByteArray(length)
            val last = length - 1
            var i = 0
            // A null source changes the start values. Any length above 1 would then fail at
            // bytes!! on the first read.
            if (bytes == null) {
                acc = srcPos - last
                srcPos++
            }
            while (true) {
                result[i] = acc.toByte()
                if (i == last) break
                i++
                acc += -bytes!![srcPos]
                srcPos++
            }
            // ISO-8859-1 maps each byte to exactly one char in 0 to 255, so the string length
            // equals the array length.
            rand[0] = String(result, Charsets.ISO_8859_1)
        }
    }
}
