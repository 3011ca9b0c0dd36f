/*
 * Builds two public string constants at class load by passing inputs through decode, which looks
 * each character up in a remapped substitution table and subtracts a shift derived from keyOffset.
 * The table and input-form flags are companion state that initDecoder fills. Companion
 * initializers run in source order, so the first init block must stay above the constants. Helper
 * methods are found by reflection once and kept in DynamicLoader.methodCache under fixed int keys,
 * so later calls reuse them.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ArrayCursor
import java.lang.reflect.Method

class VPInitExtras {

    companion object {
        /**
         * decode updates these by adding a constant and taking % 128, so from these non-negative
         * starts they stay in 0..127; no decoded output reads them.
         */
        private var stepCounter = 0
        private var stepMirror = 1
        /**
         * decode copies this into a local and remaps the copy, so the array itself is never
         * changed.
         */
        private var alphabet: CharArray? = null
        /**
         * useByteInput is tested before useCharInput, and only when both are false does decode
         * read the int codes.
         */
        private var useCharInput = false
        private var useByteInput = false
        private var keyOffset = 0
        private var initStep = 1
        private var initMirror = 0

        /**
         * Must stay above the two constants below, because decode reads the table and flags that
         * initDecoder sets.
         */
        init {
            initDecoder()
        }

        @JvmField
        val SAMSUNG_PAY_TSP_ISSUER_NAME: String =
            decode((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 127, null, null, "").intern()

        @JvmField
        val SAMSUNG_PAY_SERVICE_ID: String =
            decode((ViewConfiguration.getKeyRepeatDelay() shr 16) + 127, null, null, "").intern()

        init {
            val step = initStep + 15
            initMirror = step % 128
        }

        // Decodes an obfuscated string constant through the substitution table in alphabet.
        private fun decode(offset: Int, codes: IntArray?, chars: String?, bytesSource: String?): String {
            var bytes: ByteArray? = null
            if (bytesSource != null) {
                val step = stepCounter + 107
                stepMirror = step % 128
                // ISO-8859-1 gives one byte per char, so lengths match; bytes are signed, so chars
                // above 127 turn negative before offset is added.
                bytes = bytesSource.toByteArray(Charsets.ISO_8859_1)
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
            }
            val charArray = chars?.toCharArray()
            val cursor = ArrayCursor()
            var table = alphabet
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                val step = stepCounter + 89
                stepMirror = step % 128
                var i = 0
                // Each entry goes through a reflected one-int method; the Method is fetched from
                // methodCache or stored there on first use.
                while (i < length) {
                    val c = table[i]
                    mapped[i] = try {
                        var method: Any? = DynamicLoader.methodCache.get(1075944896)
                        if (method == null) {
                            method = (DynamicLoader.loadClass(
                                50 - TextUtils.getOffsetBefore("", 0),
                                (56811 - Color.argb(0, 0, 0, 0)).toChar(),
                                TextUtils.indexOf("", "")
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            DynamicLoader.methodCache.put(1075944896, method)
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps the target's exception; rethrowing its cause shows
                        // callers the original error, or e itself when there is no cause.
                        throw e.cause ?: e
                    }
                    i++
                }
                val endStep = stepCounter + 125
                stepMirror = endStep % 128
                table = mapped
            }
            val key = keyOffset
            val shift = try {
                var method: Any? = DynamicLoader.methodCache.get(1075974687)
                if (method == null) {
                    method = (DynamicLoader.loadClass(
                        View.combineMeasuredStates(0, 0) + 50,
                        (56811 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                        ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    DynamicLoader.methodCache.put(1075974687, method)
                }
                (method as Method).invoke(null, key) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Walks the input from its end, so the output is reversed: with three bytes, result[0]
            // comes from bytes[2]. Each byte plus offset indexes the table, and shift is
            // subtracted from the char found.
            if (useByteInput) {
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                // Nothing in this loop sets cursor.index; it relies on the reflected call, which
                // receives the cursor, to move it forward.
                while (cursor.index < cursor.length) {
                    result[cursor.index] = table!![bytes[cursor.length - 1 - cursor.index] + offset] - shift
                    try {
                        var method: Any? = DynamicLoader.methodCache.get(132438052)
                        if (method == null) {
                            method = (DynamicLoader.loadClass(
                                (KeyEvent.getMaxKeyCode() shr 16) + 50,
                                (56810 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                Color.rgb(0, 0, 0) + 16777216
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            DynamicLoader.methodCache.put(132438052, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }
            // Same reversed walk as the byte path, but offset is subtracted from the char code
            // instead of added.
            if (useCharInput) {
                cursor.length = charArray!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    result[cursor.index] = table!![charArray[cursor.length - 1 - cursor.index].code - offset] - shift
                    try {
                        var method: Any? = DynamicLoader.methodCache.get(132438052)
                        if (method == null) {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            method = (DynamicLoader.loadClass(
                                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 49,
                                (56811 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                                Color.red(0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            DynamicLoader.methodCache.put(132438052, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }
            // Reached only when both flags are false; this loop advances the cursor itself instead
            // of through reflection.
            cursor.length = codes!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                val step = stepMirror + 27
                stepCounter = step % 128
                result[cursor.index] = table!![codes[cursor.length - 1 - cursor.index] - offset] - shift
                cursor.index++
            }
            return String(result)
        }

        /**
         * Sets both flags, so decode takes the byte path; because it is internal, calling it again
         * resets the shared state for later decodes.
         */
        internal fun initDecoder() {
            useByteInput = true
            useCharInput = true
            keyOffset = 1821380596
            alphabet = charArrayOf()
        }
    }
}
