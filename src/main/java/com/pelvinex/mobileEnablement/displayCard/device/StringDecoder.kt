/*
 * Keeps a process-wide session callback and turns encoded byte, int or char sequences into
 * strings. It does this with a substitution table and a numeric key. decode walks its input from
 * the last element to the first, moves each element by offset, looks the result up in charTable
 * and subtracts a key returned by a reflectively loaded method, then writes the string into
 * out[0]. getCallback relies on decode to build its exception message when no callback is set.
 * Reflected Method objects are cached in ReflectionCache.methods under fixed integer keys, so each
 * is resolved once and reused on later calls. The counter pairs are updated modulo 128 and shared
 * by every call on the object.
 */
package com.pelvinex.mobileEnablement.displayCard.device

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method

object StringDecoder {
        /**
         * Null until setCallback runs; getCallback throws instead of returning null.
         */
        private var callback: SessionConfig? = null
        /**
         * decodeBytes selects the byte-input branch of decode; keyBytes supplies the per-step
         * amounts buildMethodName subtracts.
         */
        private var decodeBytes = false; var keyBytes: ByteArray? = null
        /**
         * keyOffset is readable from outside but only assigned inside this object, by initKeys.
         */
        private var decodeChars = false; var keyOffset = 0
                private set

        /**
         * seed is the argument from which decode derives its key; charTable is the lookup table,
         * passed through a reflected per-char transform on each decode.
         */
        private var decodeCounter = 0; private var decodeMirror = 0; private var seed = 0; private var charTable: CharArray? = null
        private var accessCounter = 0; private var accessMirror = 0

        init {
                // Runs once on first access to the object, so keys, flags and counters are set
                // before any decode or getCallback call.
                initKeys(); decodeCounter = 0; decodeMirror = 1; accessCounter = 0; accessMirror = 1
                initFields()
                // With accessMirror at 1, this leaves accessCounter at 44.
                val next = accessMirror + 43; accessCounter = next % 128; val parity = next % 2
        }

        private fun initFields() {
                // With both flags true, decode always takes the byte branch; the empty table means
                // the copy loop in decode does no work.
                decodeBytes = true; decodeChars = true; seed = 2065774580; charTable = CharArray(0)
        }

        fun setCallback(callback: SessionConfig) {
                // Example: with accessMirror 1 the step is 20, giving accessCounter 20 and then
                // accessMirror 45.
                val step = accessMirror + 19; accessCounter = step % 128; val parity = step % 2; this.callback = callback
                val next = accessCounter + 25; accessMirror = next % 128; val nextParity = next % 2
        }

        /**
         * Returns the stored callback, or throws an Exception whose message is decoded on demand
         * when none has been set.
         */
        fun getCallback(): SessionConfig {
                val step = accessMirror + 37; accessCounter = step % 128; val parity = step % 2
                val current: SessionConfig? = callback
                if (current != null) {
                        val next = accessCounter + 7; accessMirror = next % 128
                        if (next % 2 == 0) throw NullPointerException()
                        return current
                }
                // Color.alpha(0) is 0, so the offset passed to decode is 127.
                val length = 127 - Color.alpha(0); val out = arrayOfNulls<Any>(1)
                // The message is interned and thrown as a plain Exception rather than returning
                // null.
                decode(null, length, null, "", out); val message = (out[0] as String).intern(); throw Exception(message)
        }

        private fun initKeys() {
                keyBytes = ByteArray(0); keyOffset = 38
        }

        /**
         * Only one of codes, chars or bytes is read, as the two flags choose. The result arrives
         * through out[0] rather than a return value.
         */
        private fun decode(codes: IntArray?, offset: Int, chars: String?, bytes: String?, out: Array<Any?>) {
                var raw: Any? = bytes
                val step = decodeCounter + 1; decodeMirror = step % 128
                if (step % 2 != 0) {
                        // ISO-8859-1 encodes each character as one byte, so the byte count equals
                        // the string length.
                        if (bytes != null) raw = bytes.toByteArray(charset("ISO-8859-1"))
                } else {
                        val trap = 53 / 0
                        if (bytes != null) raw = bytes.toByteArray(charset("ISO-8859-1"))
                }
                val byteInput = raw as ByteArray?
                val charInput = if (chars != null) {
                        val next = decodeMirror + 71; decodeCounter = next % 128; val parity = next % 2; chars.toCharArray()
                } else {
                        null
                }
                // state carries length and index for the loops below; in the byte and char
                // branches it is handed to a reflected method on each pass.
                val state = DecodeState5()
                var table = charTable
                if (table != null) {
                        val next = decodeCounter + 73; decodeMirror = next % 128; val parity = next % 2
                        // The transformed table is built in a fresh array, so charTable itself is
                        // never changed by decode.
                        val size = table.size; val copy = CharArray(size)
                        for (index in 0 until size) {
                                val tick = decodeMirror + 67; decodeCounter = tick % 128; val tickParity = tick % 2
                                val value = table[index]
                                copy[index] = try {
                                        val args = arrayOf<Any?>(value.code)
                                        // Methods are resolved once and cached under a fixed key
                                        var method: Any? = ReflectionCache.methods.get(-1718008995)
                                        if (method == null) {
                                                // For platform values below 65536 the right shift
                                                // yields 0, giving class index 141 and key character
                                                // zero.
                                                val classIndex = 141 - (ViewConfiguration.getPressedStateDuration() shr 16)
                                                val classKey = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                                                val threadTime = SystemClock.currentThreadTimeMillis()
                                                // The thread time's sign is mapped to -1, 0 or 1 and
                                                // added to 42 before being passed to loadClass.
                                                method = (ReflectionCache.loadClass(classIndex, classKey,
                                                        (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 42) as Class<*>)
                                                        .getMethod("", Int::class.javaPrimitiveType)
                                                ReflectionCache.methods.put(-1718008995, method)
                                        }
                                        (method as Method).invoke(null, *args) as Char
                                } catch (error: Throwable) {
                                        // Method.invoke wraps a thrown exception in
                                        // InvocationTargetException; rethrowing its cause surfaces
                                        // the original error to the caller.
                                        val cause = error.cause
                                        if (cause != null) throw cause
                                        throw error
                                }
                        }
                        table = copy
                }
                // The key subtracted from every looked-up table entry comes from seed through a
                // reflected method.
                val shift = seed
                val key: Int = try {
                        val args = arrayOf<Any?>(shift)
                        var method: Any? = ReflectionCache.methods.get(-1487268428)
                        if (method == null) {
                                val owner = ReflectionCache.loadClass(1358 - TextUtils.indexOf("", '0', 0),
                                        (57764 - MotionEvent.axisFromString("")).toChar(), 47 - TextUtils.getCapsMode("", 0, 0)) as Class<*>
                                val first: Byte = -1
                                // first is -1 and second 0, so buildMethodName starts reading
                                // keyBytes at index 4 and builds a name of length 1 - 0 * 4 = 1.
                                val second = (first + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                buildMethodName(first, second.toShort(), second, name)
                                // The lookup is resolved only when the cache misses, so the name
                                // is built at most once per cache fill.
                                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-1487268428, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                } catch (error: Throwable) {
                        val cause = error.cause
                        if (cause != null) throw cause
                        throw error
                }
                if (decodeBytes) {
                        // The byte loop never increments state.index itself; it advances only
                        // through the reflected call that receives state.
                        state.length = byteInput!!.size; val result = CharArray(state.length); state.index = 0
                        while (state.index < state.length) {
                                // Bytes are signed, so a byte of -1 with offset 127 indexes table
                                // entry 126; for length 3, pass 0 reads byteInput[2].
                                result[state.index] = (table!![byteInput[(state.length - 1) - state.index] + offset] - key)
                                try {
                                        val args = arrayOf<Any?>(state, state)
                                        // This cache key is shared with the char branch, so
                                        // whichever branch resolves the method first fills it for
                                        // both.
                                        var method: Any? = ReflectionCache.methods.get(1426998958)
                                        if (method == null) {
                                                method = (ReflectionCache.loadClass(94 - View.resolveSizeAndState(0, 0, 0),
                                                        ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 46449).toChar(),
                                                        Drawable.resolveOpacity(0, 0) + 47) as Class<*>)
                                                        .getMethod("", Any::class.java, Any::class.java)
                                                ReflectionCache.methods.put(1426998958, method)
                                        }
                                        (method as Method).invoke(null, *args)
                                } catch (error: Throwable) {
                                        val cause = error.cause
                                        if (cause != null) throw cause
                                        throw error
                                }
                        }
                        out[0] = String(result)
                        return
                }
                if (!decodeChars) {
                        // Taken only when decodeChars is false; here offset is subtracted rather
                        // than added, and the loop increments the index itself.
                        state.length = codes!!.size; val result = CharArray(state.length); state.index = 0
                        while (state.index < state.length) {
                                result[state.index] = (table!![codes[(state.length - 1) - state.index] - offset] - key); state.index++
                        }
                        out[0] = String(result); return
                }
                // Char branch: each character's code minus offset selects the table entry, again
                // reading the input from its end.
                state.length = charInput!!.size; val result = CharArray(state.length); state.index = 0
                while (state.index < state.length) {
                        result[state.index] = (table!![charInput[(state.length - 1) - state.index].code - offset] - key)
                        try {
                                val args = arrayOf<Any?>(state, state)
                                var method: Any? = ReflectionCache.methods.get(1426998958)
                                if (method == null) {
                                        val classIndex = 94 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                                        // ExpandableListView.getPackedPositionChild(0L) enters
                                        // this arithmetic only to form the character key passed to
                                        // loadClass.
                                        val classKey = (46448 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                                        val uptime = SystemClock.elapsedRealtimeNanos()
                                        method = (ReflectionCache.loadClass(classIndex, classKey,
                                                48 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)) as Class<*>)
                                                .getMethod("", Any::class.java, Any::class.java)
                                        ReflectionCache.methods.put(1426998958, method)
                                }
                                (method as Method).invoke(null, *args)
                        } catch (error: Throwable) {
                                val cause = error.cause
                                if (cause != null) throw cause
                                throw error
                        }
                }
                out[0] = String(result)
        }

        /**
         * Builds a byte string of length 1 - span * 4. The first byte is derived from scale, and
         * each later byte is the previous value minus keyBytes at a position that starts at base +
         * 5 and rises by one per byte.
         */
        private fun buildMethodName(base: Byte, span: Short, scale: Byte, out: Array<Any?>) {
                val source = keyBytes; val size = 1 - span * 4
                var position = base + 4; var value = 108 - scale * 3
                val result = ByteArray(size); val last = size - 1
                var index = 0
                if (source == null) {
                        // When keyBytes is null only the first byte is set this way.
                        value = last + -position
                }
                while (true) {
                        result[index] = value.toByte()
                        val next = index + 1
                        position++
                        if (index == last) {
                                // ISO-8859-1 maps each byte to one character, so the name has
                                // exactly size characters.
                                out[0] = String(result, 0, result.size, Charsets.ISO_8859_1)
                                return
                        }
                        value += -source!![position]
                        index = next
                }
        }
    }
