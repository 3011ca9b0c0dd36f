/*
 * Publishes analytics and crash events to MepAnalyticsEngine, attaching two maps that callers fill
 * over time: user properties and default event parameters. The constructor decodes one parameter
 * key at runtime and stores the optional userId under it. pushEvent picks an event type and hands
 * the built event, with both maps, to the engine. The companion's helpers build strings from a
 * translated character table and reflectively resolved methods. They keep each resolved Method in
 * ReflectionCache.methodCache and reuse it on later calls.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics

import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.AnalyticsEvent
import com.pelvinex.mobileEnablement.mepAnalytics.EventType
import com.pelvinex.mobileEnablement.mepAnalytics.IMepAnalytics
import com.pelvinex.mobileEnablement.mepAnalytics.MepCrashlyticsEvent
import com.pelvinex.mobileEnablement.mepAnalytics.engines.MepAnalyticsEngine
import com.pelvinex.mobileEnablement.mepAnalytics.utils.Utils
import java.lang.reflect.Method

class MepEventPublisher(userId: String?= null) : IMepAnalytics {
    /**
     * Filled by setUserProperty, and the same map instance is passed to each recordEvent call.
     */
    private val userProperties  = mutableMapOf<String, Any>()
    /**
     * Shares entries added by setDefaultEventParameter with the userId entry written in init.
     */
    private val defaultEventParameters = mutableMapOf<String, Any>()

    init {
        // One-slot out-parameter: decodeString writes its result into index 0.
        val key = arrayOfNulls<Any>(1)
        decodeString(null, 127, null, "", key)
        // decodeString writes slot 0 on every return path or throws, so the cast sees its result.
        Utils.putNonNull(defaultEventParameters, (key[0] as String).intern(), userId)
    }

    override fun pushEvent(eventData: AnalyticsEvent) {
        try {
            // Only MepCrashlyticsEvent instances are routed as CRASHLYTICS; every other event is
            // ANALYTICS.
            val type: EventType = if(eventData is MepCrashlyticsEvent){
                EventType.CRASHLYTICS
            } else {
                EventType.ANALYTICS
            }
            // build() runs inside the try, so failures from building or recording are both caught
            // here.
            MepAnalyticsEngine.recordEvent(eventData.build(),userProperties, defaultEventParameters,type)
        } catch (e: Exception) {
            // The exception is printed and not rethrown, so callers never learn that an event was
            // dropped.
            e.printStackTrace()
        }
    }

    override fun setUserProperty(propName: String, propValue: Any?) {
        Utils.putNonNull(userProperties, propName, propValue)
    }
    override fun setDefaultEventParameter(paramKey: String, paramValue: Any?) {
        Utils.putNonNull(defaultEventParameters, paramKey, paramValue)
    }
    companion object {
        @JvmField
        var decodeKey: ByteArray? = byteArrayOf()

        @JvmField
        var decodeKeySeed: Int = 3

        /**
         * Argument to the reflectively resolved method whose result, keyVal, is subtracted from
         * every table character.
         */
        private var decodeSeed: Int = 2065774567
        private var useByteInput: Boolean = true
        private var useCharInput: Boolean = true
        /**
         * Translated character by character into keyArr; if null, keyArr stays null and every
         * branch throws at keyArr!!.
         */
        private var encodedChars: CharArray? = charArrayOf()

        // Decodes a string by mapping each input element through a reflectively translated character table.
        private fun decodeString(
            iArr: IntArray?,
            intVal: Int, deviceFingerPrint_default: String?, str: String?, strArr: Array<Any?>
        ) {
            // ISO-8859-1 gives one signed byte per char, so bytes above 127 arrive negative: 0xC8
            // is -56, and adding intVal 127 gives index 71.
            val strBytes: ByteArray? = str?.toByteArray(Charsets.ISO_8859_1)
            val stringChars: CharArray? = deviceFingerPrint_default?.toCharArray()
            val decodeState = DecodeState()
            var keyArr: CharArray? = encodedChars
            if (keyArr != null) {
                val length = keyArr.size
                val result = CharArray(length)
                var idxKey = 0
                while (idxKey < length) {
                    // On a cache miss the class is loaded, the method is resolved and then stored
                    // under the same key.
                    val translate = ReflectionCache.methodCache[-1718008995]
                        ?: (ReflectionCache.loadClass(141, 0.toChar(), 43) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType)
                            .also { ReflectionCache.methodCache[-1718008995] = it }
                    result[idxKey] = invokeStatic(translate, keyArr[idxKey].code) as Char
                    idxKey++
                }
                keyArr = result
            }
            // Computed once per call and applied to every output character.
            val keyVal: Int = invokeStatic(
                ReflectionCache.methodCache[-1487268428]
                    ?: run {
                        val owner = ReflectionCache.loadClass(1359, 57765.toChar(), 47) as Class<*>
                        val seed = (decodeKeySeed - 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        // With seed 0 the name length is 0*2+1 = 1 byte.
                        decodeBytes(seed.toInt(), seed, seed.toShort(), name)
                        owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            .also { ReflectionCache.methodCache[-1487268428] = it }
                    },
                decodeSeed
            ) as Int
            // Byte input takes precedence over char input, which takes precedence over the int
            // array; each branch reads its input back to front, so output order is reversed.
            if (useByteInput) {
                decodeState.length = strBytes!!.size
                val result = CharArray(decodeState.length)
                decodeState.index = 0
                while (decodeState.index < decodeState.length) {
                    result[decodeState.index] =
                        (keyArr!![strBytes[decodeState.length - 1 - decodeState.index] + intVal].code - keyVal).toChar()
                    advanceState(decodeState)
                }
                strArr[0] = String(result)
                return
            }
            if (useCharInput) {
                decodeState.length = stringChars!!.size
                val result = CharArray(decodeState.length)
                decodeState.index = 0
                while (decodeState.index < decodeState.length) {
                    result[decodeState.index] =
                        (keyArr!![stringChars[decodeState.length - 1 - decodeState.index].code - intVal].code - keyVal).toChar()
                    advanceState(decodeState)
                }
                strArr[0] = String(result)
                return
            }
            decodeState.length = iArr!!.size
            val result = CharArray(decodeState.length)
            decodeState.index = 0
            while (decodeState.index < decodeState.length) {
                result[decodeState.index] =
                    (keyArr!![iArr[decodeState.length - 1 - decodeState.index] - intVal].code - keyVal).toChar()
                // Unlike the other branches, this one advances the index directly instead of
                // through advanceState.
                decodeState.index++
            }
            strArr[0] = String(result)
        }

        // Moves the decode state to its next position through a reflectively resolved method.
        private fun advanceState(decodeState: DecodeState) {
            val advance = ReflectionCache.methodCache[1426998958]
                ?: (ReflectionCache.loadClass(94, 46449.toChar(), 47) as Class<*>)
                    .getMethod("", Any::class.java, Any::class.java)
                    .also { ReflectionCache.methodCache[1426998958] = it }
            // The same DecodeState is passed as both arguments.
            invokeStatic(advance, decodeState, decodeState)
        }

        // Invokes a static method and rethrows the underlying cause of a failure.
        private fun invokeStatic(method: Any, vararg args: Any?): Any? {
            try {
                // A null receiver means the resolved method must be static.
                return (method as Method).invoke(null, *args)
            } catch (t: Throwable) {
                // Reflection wraps thrown exceptions, so the cause is rethrown to surface the
                // original error.
                throw t.cause ?: t
            }
        }

        // Builds a method name from the running differences stored in decodeKey.
        private fun decodeBytes(intValue: Int, postPaneTranslation: Byte, secondarySnap: Short, objArr: Array<Any?>) {
            val key = decodeKey
            var duration = 3 - postPaneTranslation * 4
            var value = 108 - intValue * 3
            // Always odd, so at least one byte is produced for a nonnegative secondarySnap.
            val length = secondarySnap * 2 + 1
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            if (key == null) {
                value = -value + duration
            }
            while (true) {
                bytes[position] = value.toByte()
                // Incremented before each read: with a byte of 0, duration starts at 3 and the
                // first read is decodeKey[4].
                duration++
                if (position == last) {
                    objArr[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = -key!![duration] + value
            }
        }
    }
}
