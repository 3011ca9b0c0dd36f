/*
 * Wraps one analytics event and turns it into a flat map. The property getters return the
 * constructor values while stepping the shared companion counters tickCount and tickIndex modulo
 * 128, and build() reads those getters to fill a map before merging in the parameters. The keys
 * for name, category and label come from decodeString, which passes a character table and a seed
 * through static methods found by reflection and cached in ReflectionCache, then maps its input in
 * reverse order. The companion's init block sets the state that decodeString and decodeName read.
 */
package com.pelvinex.mobileEnablement.mepAnalytics

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.utils.Utils
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * eventParameters defaults to an empty insertion-ordered map, and build() merges it into a new map
 * without changing it.
 */
public class MepAnalyticsEvent(
    private val eventName: String,
    private val eventCategory: String? = null,
    private val eventLabel: String? = null,
    private val eventParameters: Map<String, Any> = linkedMapOf(),
): AnalyticsEvent {

    override val name: String
        get() {
            // With tickCount at 0, i is 55 and odd, so tickIndex becomes 55, the name is returned,
            // and tickCount goes back to 0 because 55 + 73 = 128.
            val i: Int = tickCount + 55
            tickIndex = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            val result = eventName
            val j: Int = tickIndex + 73
            tickCount = j % 128
            return result
        }

    override val category: String?
        get() {
            // j and k are both tickIndex + 25, so the two parity checks below agree.
            val i: Int = tickIndex
            val j: Int = i + 25
            tickCount = j % 128
            // isIt stays true only when j is odd; with tickIndex at 1, j is 26 and the first
            // branch is skipped.
            val notSkip = j % 2
            var isIt = true
            when (notSkip) {
                0 -> isIt = false
            }

            if (isIt) {
                val result = eventCategory
                val j: Int = 72 / 0
                return result
            }
            // This point is reached only with j even, so k is even too, isIt2 ends false and the
            // category is returned.
            val result = eventCategory
            val k: Int = i + 25
            tickCount = k % 128

            val notSkip2 = k % 2
            var isIt2 = true
            when (notSkip2) {
                0 -> isIt2 = false
            }

            if (isIt2) {
                throw NullPointerException()
            } else
                return result
        }

    override val label: String?
        get() {
            // Starting from tickIndex 1, i is 120, so tickCount becomes 120 and tickIndex returns
            // to 1 because 129 % 128 = 1.
            val i: Int = tickIndex + 119
            tickCount = i % 128
            val result = eventLabel
            val j: Int = tickCount + 9
            tickIndex = j % 128
            return result
        }

    override val parameters: Map<String, Any>
        get() {
            // Only tickIndex changes here: tickCount 0 gives i = 1, so tickIndex becomes 1 and the
            // map is returned.
            val i: Int = tickCount + 1
            tickIndex = i % 128
            return if (i % 2 == 0) throw NullPointerException() else eventParameters
        }

    override fun build(): Map<String, Any?> {
        // A hash map keeps no key order, so the three fixed keys come out in no set sequence.
        val event: MutableMap<String, Any?> = hashMapOf()
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        // The offset is 126 minus the sign of the packed position, so it falls between 125 and
        // 127.
        Utils.putNonNull(event, decodeString(null, 126 - packedPositionForChild.sign, null, "").intern(), name)
        // When getOffsetBefore returns 0, the offset is 127.
        Utils.putNonNull(event, decodeString(null, TextUtils.getOffsetBefore("", 0) + 127, null, "").intern(), category)
        val maxVolume = AudioTrack.getMaxVolume()
        // The offset is 126 plus the sign of the maximum volume, so a positive value gives 127 and
        // zero gives 126.
        val labelOffset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 126
        Utils.putNonNull(event, decodeString(null, labelOffset, null, "").intern(), label)

        // Kotlin's map plus builds a new map in which the right side wins on a clash, so a
        // parameter with the same key replaces name, category or label.
        val merged = event + parameters

        // tickIndex 1 gives i = 2, so tickCount becomes 2.
        val i: Int = tickIndex + 1
        tickCount = i % 128

        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return merged
    }

    companion object {
        /**
         * Sets up the byte table read by [decodeName].
         */
        private fun initKeys() {
            MepAnalyticsEvent.keyBytes = ByteArray(0)
            MepAnalyticsEvent.keyMask = 34
        }

        /**
         * Decodes an obfuscated string through the reflectively translated character table.
         * Only one of [keys], [charText] and [byteText] is read, depending on the decode flags.
         */
        private fun decodeString(keys: IntArray?, offset: Int, charText: String?, byteText: String?): String {
            // Each conversion stays null when its text is null, and only the branch chosen below
            // dereferences one of them.
            val bytes = byteText?.toByteArray(charset(""))
            val chars = charText?.toCharArray()

            // state carries the length and read position shared with the reflected step method in
            // the byte and char branches.
            val state = DecodeState5()

            // Translate the character table one char at a time
            var decodedCharTable: CharArray? = MepAnalyticsEvent.charTable
            // Each table char is passed as an Int to a static method and replaced by its Char
            // result; a null table stays null.
            if (decodedCharTable != null) {
                val length = decodedCharTable.size
                val translated = CharArray(length)
                var index = 0
                while (index < length) {
                    val current = decodedCharTable[index]
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(current.code)
                        // The Method is looked up once and stored under a fixed key, so later
                        // chars and calls skip loading the class.
                        var method: Any? = ReflectionCache.cache[-1718008995]
                        if (method == null) {
                            // Process ids below 2^22 shift to 0, giving class id 141.
                            val classId = (android.os.Process.myPid() shr 22) + 141
                            val maxVolume = AudioTrack.getMaxVolume()
                            val volumeSign = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
                            method = (ReflectionCache.loadClass(
                                classId,
                                (1 - volumeSign).toChar(),
                                43 - View.combineMeasuredStates(0, 0)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache[-1718008995] = method
                        }
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (error: Throwable) {
                        // Reflection wraps a thrown exception, so its cause is rethrown to surface
                        // the method's own error; an error with no cause is rethrown unchanged.
                        val cause = error.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw error
                    }
                    translated[index] = charValue
                    index++
                }
                // The translated copy serves only this call, and charTable itself is left as it
                // was.
                decodedCharTable = translated
            }

            // The same delimiter is subtracted from every decoded char in all three branches.
            val seed = MepAnalyticsEvent.seedKey
            val delimiter: Int
            try {
                val args = arrayOf<Any?>(seed)
                var method: Any? = ReflectionCache.cache[-1487268428]
                if (method == null) {
                    // Scroll delays below 65536 shift to 0, giving class id 1359 and a last
                    // argument of 47.
                    val cls = ReflectionCache.loadClass(
                        1359 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        (Color.green(0) + 57765).toChar(),
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 47
                    ) as Class<*>
                    val zero: Byte = 0
                    val minusOne = (zero - 1).toByte()
                    // These values give decodeName a length seed of 0, an offset seed of -1 and a
                    // value seed of 0.
                    val methodName = decodeName(zero.toInt(), minusOne.toInt(), (minusOne + 1).toByte())
                    method = cls.getMethod(methodName, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[-1487268428] = method
                }
                delimiter = (method as Method).invoke(null, *args) as Int
            } catch (error: Throwable) {
                val cause = error.cause
                if (cause != null) {
                    throw cause
                }
                throw error
            }

            // Both flags are private and set only to true in this class, so calls take this byte
            // branch.
            if (MepAnalyticsEvent.decodeEnabled) {
                val first = decodeCount + 45
                decodeIndex = first % 128
                // This branch requires byteText and yields one char per input byte.
                state.length = bytes!!.size
                val decoded = CharArray(state.length)
                state.pos = 0
                val second = decodeIndex + 91
                decodeCount = second % 128
                while (state.pos < state.length) {
                    // Input is read back to front: with three bytes, position 0 takes bytes[2],
                    // and that byte plus offset indexes the table.
                    decoded[state.pos] =
                        (decodedCharTable!![bytes[state.length - 1 - state.pos] + offset].code - delimiter).toChar()
                    try {
                        var method: Any? = ReflectionCache.cache[1426998958]
                        if (method == null) {
                            // Key codes stay far below 65536, so the shift gives 0 and class id
                            // 94.
                            val classId = 94 - (KeyEvent.getMaxKeyCode() shr 16)
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            // Any thread time of 0 or more gives timeSign 1, so the char argument
                            // is 46449.
                            val timeSign = if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1
                            method = (ReflectionCache.loadClass(
                                classId,
                                (timeSign + 46448).toChar(),
                                48 - zoomControlsTimeout.sign
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache[1426998958] = method
                        }
                        // Advances state.pos
                        (method as Method).invoke(null, state, state)
                    } catch (error: Throwable) {
                        val cause = error.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw error
                    }
                }
                return String(decoded)
            } else if (!MepAnalyticsEvent.altDecodeEnabled) {
                // This branch requires keys, subtracts the offset instead of adding it, and
                // advances pos itself.
                state.length = keys!!.size
                val decoded = CharArray(state.length)
                state.pos = 0
                val first = decodeCount + 19
                decodeIndex = first % 128
                while (state.pos < state.length) {
                    decoded[state.pos] =
                        (decodedCharTable!![keys[state.length - 1 - state.pos] - offset].code - delimiter).toChar()
                    state.pos++
                }
                return String(decoded)
            } else {
                // This branch requires charText, and each char's code minus offset indexes the
                // table, read back to front.
                state.length = chars!!.size
                val byteChars = CharArray(state.length)
                state.pos = 0
                while (state.pos < state.length) {
                    byteChars[state.pos] =
                        (decodedCharTable!![chars[state.length - 1 - state.pos].code - offset].code - delimiter).toChar()
                    try {
                        // This shares cache key 1426998958 with the byte branch, so whichever
                        // branch runs first stores the Method the other reuses.
                        var method: Any? = ReflectionCache.cache[1426998958]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 94,
                                (TextUtils.getCapsMode("", 0, 0) + 46449).toChar(),
                                (android.os.Process.myTid() shr 22) + 47
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache[1426998958] = method
                        }
                        // Advances state.pos
                        (method as Method).invoke(null, state, state)
                    } catch (error: Throwable) {
                        val cause = error.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw error
                    }
                }
                val result = String(byteChars)
                // decodeIndex 1 gives 24 for decodeCount.
                val first = decodeIndex + 23
                decodeCount = first % 128
                return result
            }
        }

        /**
         * Builds a method name from [keyBytes], one byte per char.
         */
        private fun decodeName(lengthSeed: Int, offsetSeed: Int, valueSeed: Byte): String {
            // With the seeds from decodeString (0, -1, 0), pos starts at 3, size is 1 and value is
            // 108, so one byte is written and the loop returns before reading keyBytes.
            val bytes = keyBytes
            var pos = offsetSeed + 4
            val size = 1 - lengthSeed * 4
            var value = 108 - valueSeed * 3
            val data = ByteArray(size)
            var index = -1
            val last = size - 1
            // A null table adds pos to the first value instead.
            if (bytes == null) {
                index = -1
                value = pos + value
            }
            while (true) {
                index++
                data[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to the char with the same code, so the string has
                    // exactly size chars.
                    return String(data, Charsets.ISO_8859_1)
                }
                pos++
                value = bytes!![pos] + value
            }
        }

        @JvmField
        var keyBytes: ByteArray? = null

        @JvmField
        var keyMask = 0

        /**
         * Each step applies % 128, which keeps these counters in 0..127; decodeString updates the
         * decode pair, while the getters and build update the tick pair.
         */
        private var decodeCount = 0
        private var decodeIndex = 1
        private var tickCount = 0
        private var tickIndex = 1
        private var decodeEnabled = true
        private var altDecodeEnabled = true

        /**
         * This is passed to the reflected method that yields delimiter.
         */
        private var seedKey = 2065774156
        /**
         * decodeString translates this table again on every call, and only init assigns it after
         * its initializer.
         */
        private var charTable: CharArray? = CharArray(0)

        /**
         * This runs after the field initializers above, so keyBytes holds the array from initKeys
         * rather than null, and the other fields get their declared values again.
         */
        init {
            MepAnalyticsEvent.initKeys()
            MepAnalyticsEvent.decodeCount = 0
            MepAnalyticsEvent.decodeIndex = 1
            MepAnalyticsEvent.tickCount = 0
            MepAnalyticsEvent.tickIndex = 1
            MepAnalyticsEvent.decodeEnabled = true
            MepAnalyticsEvent.altDecodeEnabled = true
            MepAnalyticsEvent.seedKey = 2065774156 // keySeed
            MepAnalyticsEvent.charTable = CharArray(0)
        }
    }
}
