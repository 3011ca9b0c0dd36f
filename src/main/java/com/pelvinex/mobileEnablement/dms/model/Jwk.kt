/*
 * Jwk is a serializable value type holding the six optional string members of a JSON Web Key. Its
 * companion computes three interned string constants once, at class initialization, by running
 * decodeString over a char table. decodeString maps each char through a method found by
 * reflection, cuts a window, optionally chains each char with the previous output, then rotates,
 * reverses and shifts the result. buildKeyString builds method names from keyBytes, and every
 * reflective lookup is cached in ReflectionCache under an integer key, so each class and method is
 * resolved only once per process.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * All six fields default to null, so any subset may be given, and the data class derives equals,
 * hashCode and copy from all six.
 */
data class Jwk(
    val use: String? = null,
    val kid: String? = null,
    val kty: String? = null,
    val crv: String? = null,
    val x: String? = null,
    val y: String? = null
) : Serializable {
    companion object {
        /**
         * Read by buildKeyString as a table of byte deltas that are subtracted in turn from the
         * running value.
         */
        @JvmField
        val keyBytes: ByteArray? = byteArrayOf()

        /**
         * Equals the literal base that buildKeyString adds to its value seed; that function uses
         * the literal, not this field.
         */
        @JvmField
        val keyByteBase: Int = 112

        /**
         * Source table for decodeString; when it is null the per-char mapping is skipped and the
         * copy reads from null.
         */
        private val keyChars: CharArray? = charArrayOf()

        @JvmField
        val KEY_FUNC_AUTHENTICITY: String

        @JvmField
        val EC: String

        @JvmField
        val CURVE_256: String

        /**
         * Companion initializers run in textual order, so keyBytes and keyChars are already set
         * when these calls read them. Each call fills a one-element holder array, and intern makes
         * equal results share one instance.
         */
        init {
            val authenticityHolder = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", authenticityHolder)
            KEY_FUNC_AUTHENTICITY = (authenticityHolder[0] as String).intern()

            val ecHolder = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", ecHolder)
            EC = (ecHolder[0] as String).intern()

            val curveHolder = arrayOfNulls<Any>(1)
            // A null mask skips the chaining step, so only the copy, rotation, reversal and offset
            // apply.
            decodeString(true, intArrayOf(), null, curveHolder)
            CURVE_256 = (curveHolder[0] as String).intern()
        }

        // params: start, length, offset to subtract, rotation
        private fun decodeString(
            reverse: Boolean,
            params: IntArray,
            mask: String?,
            resultHolder: Array<Any?>
        ) {
            // ISO-8859-1 encodes each char up to U+00FF as one byte, which keeps mask index i
            // aligned with char position i.
            val maskBytes = mask?.toByteArray(charset("ISO-8859-1"))

            // A mutable box is needed because the reflective call in the masked loop, not local
            // code, advances the index.
            val indexHolder = IndexHolder()
            val start = params[0]
            val length = params[1]
            val offset = params[2]
            val rotation = params[3]

            var chars = keyChars
            if (chars != null) {
                val size = chars.size
                val decoded = CharArray(size)
                var i = 0
                while (i < size) {
                    val c = chars[i]
                    val value: Char
                    try {
                        // On a cache miss the class and method are resolved once and stored under
                        // the same key, so later chars reuse the Method.
                        var method: Any? = ReflectionCache.cache[796869581]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                1738 - TextUtils.getOffsetBefore("", 0),
                                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                                47 - TextUtils.getOffsetAfter("", 0)
                            ) as Class<*>
                            val nameHolder = arrayOfNulls<Any>(1)
                            buildKeyString(-1, 0, 0, nameHolder)
                            method = cls.getMethod(nameHolder[0] as String, Integer.TYPE)
                            ReflectionCache.cache[796869581] = method
                        }
                        // A null receiver makes this a static call; it takes the char code and
                        // returns the mapped Char.
                        value = (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps the target's exception in InvocationTargetException,
                        // so rethrowing the cause surfaces the original error.
                        throw e.cause ?: e
                    }
                    decoded[i] = value
                    i++
                }
                chars = decoded
            }

            // Takes the window from start to start plus length of the mapped chars; the later
            // steps work only on this copy.
            var c3 = CharArray(length)
            System.arraycopy(chars, start, c3, 0, length)

            if (maskBytes != null) {
                val cArr = CharArray(length)
                indexHolder.index = 0
                var previous = '\u0000'
                // Each position calls one of two methods, chosen by whether its mask byte is 1.
                // Both get the current char and the previous output char, which starts at U+0000,
                // so every output depends on the one before it.
                while (indexHolder.index < length) {
                    if (maskBytes[indexHolder.index].toInt() == 1) {
                        val position = indexHolder.index
                        val current = c3[indexHolder.index]
                        val value: Char
                        try {
                            var method: Any? = ReflectionCache.cache[-1624146591]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    View.combineMeasuredStates(0, 0) + 2637,
                                    (ExpandableListView.getPackedPositionGroup(0L) + 15015).toChar(),
                                    Gravity.getAbsoluteGravity(0, 0) + 48
                                ) as Class<*>
                                val nameHolder = arrayOfNulls<Any>(1)
                                buildKeyString(-1, 0, 1, nameHolder)
                                method = cls.getMethod(nameHolder[0] as String, Integer.TYPE, Integer.TYPE)
                                ReflectionCache.cache[-1624146591] = method
                            }
                            value = (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        cArr[position] = value
                    } else {
                        val position = indexHolder.index
                        val current = c3[indexHolder.index]
                        val value: Char
                        try {
                            var method: Any? = ReflectionCache.cache[1407696890]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    3203 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                    -16777169 - Color.rgb(0, 0, 0)
                                ) as Class<*>)
                                    .getMethod(
                                        "",
                                        Integer.TYPE,
                                        Integer.TYPE
                                    )
                                ReflectionCache.cache[1407696890] = method
                            }
                            value = (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        cArr[position] = value
                    }

                    // The chain feeds forward the output char, not the input, so changing an
                    // earlier position changes all later ones.
                    previous = cArr[indexHolder.index]

                    // advances the shared index
                    try {
                        var method: Any? = ReflectionCache.cache[-1985212751]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                141 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                                TextUtils.lastIndexOf("", '0') + 44
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache[-1985212751] = method
                        }
                        (method as Method).invoke(null, indexHolder, indexHolder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                c3 = cArr
            }

            // Left rotation: with length 5 and rotation 2, split is 3, and the chars at 0 to 1
            // move to 3 to 4 while 2 to 4 move to 0 to 2, so "abcde" becomes "cdeab".
            if (rotation > 0) {
                val cArr2 = CharArray(length)
                System.arraycopy(c3, 0, cArr2, 0, length)
                val split = length - rotation
                System.arraycopy(cArr2, 0, c3, split, rotation)
                System.arraycopy(cArr2, rotation, c3, 0, split)
            }
            // Reversal follows the rotation; continuing the example, "cdeab" becomes "baedc".
            if (reverse) {
                val cArr3 = CharArray(length)
                indexHolder.index = 0
                while (indexHolder.index < length) {
                    cArr3[indexHolder.index] = c3[length - indexHolder.index - 1]
                    indexHolder.index = indexHolder.index + 1
                }
                c3 = cArr3
            }
            // Subtracts params[2] from every char code; for example 'd' (100) with offset 3
            // becomes 'a' (97).
            if (offset > 0) {
                indexHolder.index = 0
                while (indexHolder.index < length) {
                    c3[indexHolder.index] = (c3[indexHolder.index].code - params[2]).toChar()
                    indexHolder.index = indexHolder.index + 1
                }
            }
            resultHolder[0] = String(c3)
        }

        // Builds a short reflection name from keyBytes
        private fun buildKeyString(
            indexSeed: Byte,
            lengthSeed: Byte,
            valueSeed: Int,
            resultHolder: Array<Any?>
        ) {
            val bytes = keyBytes
            // With the seeds used above, lengthSeed 0 gives length 1, and valueSeed 0 or 1 gives a
            // starting value of 112 or 114.
            val length = lengthSeed * 2 + 1
            var value = valueSeed * 2 + 112
            var index = indexSeed + 4
            val bArr2 = ByteArray(length)
            val last = length - 1
            var position = 0
            // Without a byte table the start value becomes index minus last; for the calls shown
            // that is 3 minus 0, which is 3.
            if (bytes == null) {
                value = index - last
            }
            // Writes the current value, stops after the last position, otherwise steps to the next
            // keyBytes entry and subtracts it. For length 1 the loop returns on its first pass and
            // never reads keyBytes.
            while (true) {
                bArr2[position] = value.toByte()
                if (position == last) {
                    // The String(byte[], hibyte) constructor makes each char from hibyte shifted
                    // left by 8 OR the byte masked to 0xFF, so hibyte 0 maps bytes straight to
                    // chars 0 to 255.
                    resultHolder[0] = java.lang.String(bArr2, 0).toString()
                    return
                }
                index++
                position++
                value += -bytes!![index]
            }
        }
    }
}
