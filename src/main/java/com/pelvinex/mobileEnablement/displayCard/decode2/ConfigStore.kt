/*
 * ConfigStore implements CardInfo. Package, update time, card type, active flag and manufacturer
 * come straight from the CardInfo defaults. Card number, holder name, expiry date and token are
 * read from a LinkedHashMap in the companion object, under keys that decodeString builds on each
 * call. refresh fills that map from the StringDecoder callback, and reset clears and re-stamps it
 * when the app config's environment plus appId no longer matches the stored marker. All of this
 * state lives in the companion, so every instance shares the same map, counters and reflective
 * method cache.
 */
package com.pelvinex.mobileEnablement.displayCard.decode2

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter
import com.pelvinex.mobileEnablement.displayCard.device.StringDecoder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreManager
import java.lang.reflect.Method

internal class ConfigStore : CardInfo {

    companion object {

        @JvmField
        val keyBytes: ByteArray = ByteArray(0)
        const val keyMask: Int = 63

        /**
         * The four counters are only advanced modulo 128 and never returned. In some getters the
         * parity of a sum built from them chooses which set of decodeString arguments is used.
         */
        private var counterA: Int = 0
        private var counterB: Int = 1
        private var stateIndex: Int = 0
        private var stateIndexAlt: Int = 1

        /**
         * decodeString reads its source chars from this array at offset + position. keySeed goes
         * to the second helper as its third long argument.
         */
        private var keyChars = CharArray(0)
        private var keySeed = 0L

        /**
         * Interned decoded key strings map to the values stored by refresh and reset. Insertion
         * order is kept, and the map is shared by all instances.
         */
        private val valueCache: MutableMap<String, String> = LinkedHashMap()

        /**
         * Property initializers run before this block, so initChars here overwrites the empty
         * defaults before any decodeString call. The framework calls' results are discarded, and
         * the last line seeds stateIndex from stateIndexAlt.
         */
        init {
            initChars()
            TextUtils.indexOf("", '0', 0, 0)
            ViewConfiguration.getScrollDefaultDelay()
            ViewConfiguration.getLongPressTimeout()
            Gravity.getAbsoluteGravity(0, 0)
            ViewConfiguration.getMinimumFlingVelocity()
            TextUtils.lastIndexOf("", '0', 0)
            ImageFormat.getBitsPerPixel(0)
            ViewConfiguration.getFadingEdgeLength()
            ViewConfiguration.getGlobalActionKeyTimeout()
            CdmaCellLocation.convertQuartSecToDecDegrees(0)
            View.getDefaultSize(0, 0)
            TextUtils.indexOf("", '0', 0, 0)
            SystemClock.uptimeMillis()
            TextUtils.indexOf("", "", 0)
            TextUtils.indexOf("", "")
            stateIndex = (stateIndexAlt + 37) % 128
        }

        /**
         * This is called only from the companion init. It replaces both the char source and the
         * seed that decodeString depends on.
         */
        private fun initChars() {
            keyChars = charArrayOf()
            keySeed = 7195417367630860938L
        }

        // Rebuilds a key string from keyChars through cached reflective helpers
        private fun decodeString(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            // The loop body never increments count itself. The third reflective helper, invoked
            // with this counter, is what moves it forward, so the loop ends only through that
            // call.
            val counter = IndexCounter()
            // This holds one decoded long per output position. A second pass turns them into chars
            // once every position is computed.
            val longs = LongArray(length)
            counter.count = 0
            while (counter.count < length) {
                counterA = (counterB + 21) % 128
                // The position is captured before the counter helper runs, so each result is
                // stored at the slot it was computed for.
                val index = counter.count
                val ch = keyChars[offset + counter.count]
                val mixed: Long
                try {
                    // Each helper is looked up by a fixed int key. On a miss, the class is loaded,
                    // the name is produced by decodeBytes, the method is resolved and then cached,
                    // so reflection setup happens once per key.
                    var method = ReflectionCache.methodCache.get(-1310419349)
                    if (method == null) {
                        val elapsed = SystemClock.elapsedRealtime()
                        val type = ReflectionCache.loadClass(
                            elapsed.compareTo(0L) + 324,
                            (18589 - TextUtils.getOffsetBefore("", 0)).toChar(),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 47
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, 2, name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-1310419349, method)
                    }
                    // Passing null as the receiver means the resolved method is static. Its boxed
                    // result is cast to Long.
                    mixed = (method as Method).invoke(null, ch.code) as Long
                } catch (e: Throwable) {
                    // This unwraps the InvocationTargetException from Method.invoke, so callers
                    // see the helper's own exception. If there is no cause, the original is
                    // rethrown.
                    throw e.cause ?: e
                }

                val position = counter.count.toLong()
                val seed = keySeed
                val decoded: Long
                try {
                    var method = ReflectionCache.methodCache.get(-586668903)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0) + 1212,
                            Color.blue(0).toChar(),
                            KeyEvent.keyCodeFromString("") + 54
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, 0, name)
                        method = type.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache.put(-586668903, method)
                    }
                    // The second helper combines the first helper's result with this position, the
                    // shared keySeed and the key char's code into the value kept for this slot.
                    decoded = (method as Method).invoke(null, mixed, position, seed, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                longs[index] = decoded
                // Advances the counter through the cached reflective helper
                try {
                    var method = ReflectionCache.methodCache.get(1912590622)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0', 0) + 185,
                            (TextUtils.indexOf("", '0', 0) + 14226).toChar(),
                            TextUtils.indexOf("", "", 0) + 47
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, 1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1912590622, method)
                    }
                    (method as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                counterB = (counterA + 89) % 128
            }
            // The second pass reuses the same counter, reset to zero, and the same counter helper,
            // so both loops step identically.
            val chars = CharArray(length)
            counter.count = 0
            while (counter.count < length) {
                // Only the low 16 bits survive the conversion. For example, 0x10041L becomes the
                // Int 65601, and toChar keeps 0x0041.
                chars[counter.count] = longs[counter.count].toInt().toChar()
                // Advances the counter through the cached reflective helper
                try {
                    var method = ReflectionCache.methodCache.get(1912590622)
                    if (method == null) {
                        // This uses the same cache key as the first loop's counter helper. When
                        // the first loop has run at least once, the method is already cached and
                        // this branch is skipped.
                        val type = ReflectionCache.loadClass(
                            (Process.myTid() shr 22) + 184,
                            (ImageFormat.getBitsPerPixel(0) + 14226).toChar(),
                            48 - AudioTrack.getMaxVolume().compareTo(0.0F)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, 1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1912590622, method)
                    }
                    (method as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result is returned through the single-slot array instead of a return value.
            out[0] = String(chars)
        }

        // Builds a short method name from keyBytes
        private fun decodeBytes(lengthSeed: Byte, indexSeed: Byte, valueSeed: Int, out: Array<Any?>) {
            // Every shown call passes 0 for lengthSeed, so size is 1 and last is 0. The loop then
            // stores the starting value and breaks before reading source. For example, valueSeed 1
            // gives value 111 − 2 = 109, and data holds just that byte.
            val size = 1 - lengthSeed * 2
            val source = keyBytes
            var idx = indexSeed * 2 + 4
            var value = 111 - valueSeed * 2
            val data = ByteArray(size)
            val last = size - 1
            if (source == null) {
                idx++
                value += last
            }
            var i = 0
            do {
                // Each stored byte is the running value, truncated to 8 bits.
                data[i] = value.toByte()
                if (i == last) {
                    break
                }
                // For sizes above 1, each following byte is the previous value plus the next step
                // from source, read from index indexSeed * 2 + 4 onward.
                val step = source[idx]
                i++
                idx++
                value += step
            } while (true)
            // Each byte becomes one char with a zero high byte
            out[0] = String(CharArray(size) { (data[it].toInt() and 0xFF).toChar() })
        }

    }

    /**
     * The value comes entirely from the CardInfo default. The counters are advanced before and
     * after the call.
     */
    override fun appPackage(context: Context): String {
        stateIndex = (stateIndexAlt + 71) % 128
        val result = super.appPackage(context)
        stateIndex = (stateIndexAlt + 105) % 128
        return result
    }

    /**
     * Both branches read super.lastUpdated. The parity of stateIndexAlt + 115 picks between them,
     * and stateIndexAlt is then advanced from the updated stateIndex.
     */
    override val lastUpdated: Long
        get() {
            val step = stateIndexAlt + 115
            stateIndex = step % 128
            val result: Long
            if (step % 2 != 0) {
                result = super.lastUpdated
                (null as Any).hashCode()
            } else {
                result = super.lastUpdated
            }
            stateIndexAlt = (stateIndex + 111) % 128
            return result
        }

    /**
     * Both counter updates here are computed from stateIndex, so the second assignment overwrites
     * the first.
     */
    override val cardType: String
        get() {
            stateIndexAlt = (stateIndex + 103) % 128
            val result = super.cardType
            stateIndexAlt = (stateIndex + 15) % 128
            return result
        }

    override val isActive: Boolean
        get() {
            val step = stateIndexAlt + 21
            stateIndex = step % 128
            val result: Boolean
            if (step % 2 != 0) {
                result = super.isActive
                (null as Any).hashCode()
            } else {
                result = super.isActive
            }
            stateIndexAlt = (stateIndex + 9) % 128
            return result
        }

    override val manufacturer: String
        get() {
            stateIndex = (stateIndexAlt + 61) % 128
            val result = super.manufacturer
            stateIndexAlt = (stateIndex + 25) % 128
            return result
        }

    /**
     * The returned value is whatever refresh or reset last put under the decoded key. It is null
     * if nothing has been stored or if reset has cleared the map since.
     */
    override val cardNumber: String?
        get() {
            stateIndexAlt = (stateIndex + 103) % 128
            val cache = valueCache
            // Shifting right by 16 leaves 0 for any edge slop under 65536, giving a length of 13
            // in that case. getPackedPositionGroup(0L) yields offset 0.
            val length = (ViewConfiguration.getEdgeSlop() shr 16) + 13
            val offset = ExpandableListView.getPackedPositionGroup(0L)
            val key = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
            val buffer = arrayOfNulls<Any>(1)
            decodeString(length, offset, key, buffer)
            val result = cache[(buffer[0] as String).intern()]
            stateIndex = (stateIndexAlt + 69) % 128
            return result
        }

    /**
     * Parity of stateIndexAlt + 57 chooses between two argument sets for the key. An odd sum uses
     * the first set and an even sum uses the second, and each result is looked up in the same map.
     */
    override val holderName: String?
        get() {
            val step = stateIndexAlt + 57
            stateIndex = step % 128
            val cache = valueCache
            val name: Any? = if (step % 2 != 0) {
                val length = 3 shr (ViewConfiguration.getLongPressTimeout() % 61)
                val offset = 104 - Color.alpha(0)
                val key = (2066 ushr TextUtils.getOffsetBefore("", 0)).toChar()
                val buffer = arrayOfNulls<Any>(1)
                decodeString(length, offset, key, buffer)
                buffer[0]
            } else {
                val length = 17 - (ViewConfiguration.getLongPressTimeout() shr 16)
                // Color.alpha(0) is 0 because it shifts the zero color right by 24 bits, so this
                // branch reads keyChars from offset 13.
                val offset = Color.alpha(0) + 13
                val key = (14225 - TextUtils.getOffsetBefore("", 0)).toChar()
                val buffer = arrayOfNulls<Any>(1)
                decodeString(length, offset, key, buffer)
                buffer[0]
            }
            return cache[(name as String).intern()]
        }

    /**
     * Parity of stateIndexAlt + 87 chooses the key arguments. An even sum gives length 10 −
     * getCapsMode and offset 30 − indexOf, and an odd sum uses the other set.
     */
    override val expiryDate: String?
        get() {
            val step = stateIndexAlt + 87
            stateIndex = step % 128
            val cache = valueCache
            val name: Any? = if (step % 2 == 0) {
                val length = 10 - TextUtils.getCapsMode("", 0, 0)
                val offset = 30 - TextUtils.indexOf("", "")
                val key = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                val buffer = arrayOfNulls<Any>(1)
                decodeString(length, offset, key, buffer)
                buffer[0]
            } else {
                val length = TextUtils.getCapsMode("", 0, 0) + 106
                val offset = 28 ushr TextUtils.indexOf("", "")
                val key = (0 shr ExpandableListView.getPackedPositionChild(0L)).toChar()
                val buffer = arrayOfNulls<Any>(1)
                decodeString(length, offset, key, buffer)
                buffer[0]
            }
            // The lookup uses the interned decoded name. A missing entry returns null rather than
            // throwing.
            val result = cache[(name as String).intern()]
            val exit = stateIndex + 79
            stateIndexAlt = exit % 128
            if (exit % 2 == 0) {
                (null as Array<Any>).size
            }
            return result
        }

    /**
     * Its key arguments mirror refresh's fourth entry. When priority + 20 is below 64, both key
     * chars come out as 34069, and when the repeat delay and the thread id shift to 0, both
     * lengths are 11. In that case this returns the stored deviceKeyIdentifier.
     */
    override val cardToken: String?
        get() {
            stateIndexAlt = (stateIndex + 41) % 128
            val cache = valueCache
            val length = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 11
            val offset = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 40
            val key = (34069 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar()
            val buffer = arrayOfNulls<Any>(1)
            decodeString(length, offset, key, buffer)
            val result = cache[(buffer[0] as String).intern()]
            stateIndexAlt = (stateIndex + 107) % 128
            return result
        }

    /**
     * The four callback values are stored one at a time, each under its own decoded key, and put
     * replaces any earlier value. If a later callback call throws, the entries already stored stay
     * in the map. deviceIdentity() is called twice, once per identifier.
     */
    override fun refresh() {
        stateIndex = (stateIndexAlt + 107) % 128
        val callback = StringDecoder.getCallback()
        val environment = callback.deviceIdentity().deviceIdentifier
        val cacheRef = valueCache
        val h1 = 12 - MotionEvent.axisFromString("")
        val h2 = ViewConfiguration.getLongPressTimeout() shr 16
        val h3 = CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0).toChar()
        val keyBuf1 = arrayOfNulls<Any>(1)
        decodeString(h1, h2, h3, keyBuf1)
        cacheRef.put((keyBuf1[0] as String).intern(), environment)
        val appId = callback.nonce()
        val h5 = 17 - KeyEvent.normalizeMetaState(0)
        val h6 = (ViewConfiguration.getJumpTapTimeout() shr 16) + 13
        val h7 = (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 14226).toChar()
        val keyBuf2 = arrayOfNulls<Any>(1)
        decodeString(h5, h6, h7, keyBuf2)
        cacheRef.put((keyBuf2[0] as String).intern(), appId)
        val sessionId = callback.token()
        val h9 = TextUtils.getTrimmedLength("") + 10
        val h10 = 31 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
        val h11 = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
        val keyBuf3 = arrayOfNulls<Any>(1)
        decodeString(h9, h10, h11, keyBuf3)
        cacheRef.put((keyBuf3[0] as String).intern(), sessionId)
        val correlationId = callback.deviceIdentity().deviceKeyIdentifier
        val h13 = (Process.myTid() shr 22) + 11
        val h14 = TextUtils.getOffsetBefore("", 0) + 40
        val h15 = (((Process.getThreadPriority(0) + 20) shr 6) + 34069).toChar()
        val keyBuf4 = arrayOfNulls<Any>(1)
        decodeString(h13, h14, h15, keyBuf4)
        cacheRef.put((keyBuf4[0] as String).intern(), correlationId)
        val exit = stateIndexAlt + 7
        stateIndex = exit % 128
        if (exit % 2 != 0) {
            (null as Any).hashCode()
        }
    }

    /**
     * The value stored under the decoded marker key is compared with environment + appId. When the
     * map has no marker, stored is null and the concatenation is always a String, so the first
     * call clears the map and writes the marker.
     */
    override fun reset() {
        stateIndex = (stateIndexAlt + 85) % 128
        val cache = valueCache
        val length = AudioTrack.getMaxVolume().compareTo(0.0F) + 12
        val offset = 51 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        val key = Color.red(0).toChar()
        val buffer0 = arrayOfNulls<Any>(1)
        decodeString(length, offset, key, buffer0)
        val stored = cache[(buffer0[0] as String).intern()]
        // Drops every cached value once the environment or app id has changed
        if (InAppCoreManager.getAppConfig().environment + InAppCoreManager.getAppConfig().appId != stored) {
            stateIndexAlt = (stateIndex + 111) % 128
            val releasedCache = cache
            // Clearing also drops the values refresh stored. The card getters then return null
            // until refresh runs again.
            releasedCache.clear()
            val k = (ViewConfiguration.getJumpTapTimeout() shr 16) + 13
            val v = ExpandableListView.getPackedPositionType(0L) + 51
            val e = View.resolveSizeAndState(0, 0, 0).toChar()
            val f = arrayOfNulls<Any>(1)
            decodeString(k, v, e, f)
            // Only the new marker is written back. getAppConfig() is called again here, and those
            // values are the ones stored.
            releasedCache.put(
                (f[0] as String).intern(),
                InAppCoreManager.getAppConfig().environment + InAppCoreManager.getAppConfig().appId
            )
            stateIndex = (stateIndexAlt + 51) % 128
        }
    }
}
