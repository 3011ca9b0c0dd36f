/*
 * Converts strings and byte arrays to and from Base64 (flags 11 and 3 passed to Base64Utils) and
 * URL-encoded form, taking charset names and error messages from decodeInto at run time.
 * decodeInto builds each string from charTable: it maps every table char through a method found by
 * reflection and cached in ReflectionCache, takes a slice, can transform each char against the
 * previous result, then rotates, reverses and shifts the slice. decodeName supplies the names for
 * those reflective lookups from nameBytes. The public functions share one pattern: call decodeInto
 * with a one-slot output array, read slot 0, and on failure log one message and throw
 * IllegalArgumentException carrying another.
 */
package com.pelvinex.mobileEnablement.service.utils

import android.graphics.PointF
import android.os.SystemClock
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

@JvmField
var nameBytes: ByteArray? = byteArrayOf()

/**
 * Table that decodeInto slices from; when null, decodeInto skips the per-char mapping pass and
 * slices the table as it stands.
 */
private var charTable: CharArray? = charArrayOf()

/**
 * Turns the string into bytes using the charset named by decodeInto, then Base64-encodes them with
 * flag 11, the same flag the ByteArray overload uses.
 */
fun encodeToBase64Url(dataToEncode: String): String {
    try {
        val array = intArrayOf()
        val str = arrayOfNulls<Any>(1)
        decodeInto(false, array, "", str)
        // intern returns the pooled canonical instance of the decoded name.
        val output = (str[0] as String).intern()
        val bytes: ByteArray = dataToEncode.toByteArray(Charset.forName(output))
        return Base64Utils.encode(bytes, 11)
    } catch (e: Exception) {
        val array = intArrayOf()
        val str = arrayOfNulls<Any>(1)
        decodeInto(true, array, "", str)
        Logger.log((str[0] as String).intern())
        val array2 = intArrayOf()
        val str2 = arrayOfNulls<Any>(1)
        decodeInto(true, array2, "", str2)
        throw IllegalArgumentException((str2[0] as String).intern(), e)
    }
}

/**
 * URL form-encodes the text with the encoding name produced by decodeInto.
 */
fun encodeToUrlString(dataToEncode: String): String {
    try {
        val array = intArrayOf()
        val str = arrayOfNulls<Any>(1)
        decodeInto(false, array, "", str)
        return URLEncoder.encode(dataToEncode, (str[0] as String).intern())
    } catch (e: Exception) {
        val array = intArrayOf()
        val str = arrayOfNulls<Any>(1)
        decodeInto(false, array, "", str)
        throw IllegalArgumentException((str[0] as String).intern(), e)
    }
}

/**
 * Same flag 11 as the String overload, but it skips the charset step because the bytes are already
 * given.
 */
fun ByteArray.encodeToBase64Url(): String {
    try {
        return Base64Utils.encode(this, 11)

    } catch (e: Exception) {
        val array = intArrayOf()
        val str = arrayOfNulls<Any>(1)
        decodeInto(true, array, "", str)
        Logger.log((str[0] as String).intern())
        val array2 = intArrayOf()
        val str2 = arrayOfNulls<Any>(1)
        decodeInto(true, array2, "", str2)
        throw IllegalArgumentException((str2[0] as String).intern(), e)
    }
}

/**
 * Uses flag 3 and has no catch, so any error from Base64Utils reaches the caller unchanged.
 */
fun ByteArray.encodeToBase64String(): String {
    return Base64Utils.encode(this, 3)
}

//Decode data present in string format to byte array format
fun String.decodeFromBase64String(): ByteArray {
    val dataToDecode = this
    try {
        val array = intArrayOf()
        val str = arrayOfNulls<Any>(1)
        decodeInto(false, array, "", str)
        val output = (str[0] as String).intern()
        val bytes: ByteArray = dataToDecode.toByteArray(Charset.forName(output))
        // Flag 3 matches encodeToBase64String. Only UnsupportedEncodingException is caught below;
        // every other exception propagates unwrapped.
        return Base64Utils.decodeBytes(bytes, 3)

    } catch (e: UnsupportedEncodingException) {
        val array = intArrayOf()
        val str = arrayOfNulls<Any>(1)
        decodeInto(false, array, "", str)
        Logger.log((str[0] as String).intern())
        val array2 = intArrayOf()
        val str2 = arrayOfNulls<Any>(1)
        decodeInto(false, array2, "", str2)
        throw IllegalArgumentException((str2[0] as String).intern(), e)
    }
}

//Decode data present in string format to user readable string format
fun decodeFromBase64String_2(dataToDecode: String?): String {
    // Decodes with flag 11, the flag the encodeToBase64Url functions use, and always reads the
    // bytes as UTF-8, whatever charset decodeInto names elsewhere.
    try {
        return String(Base64Utils.decodeString(dataToDecode, 11), StandardCharsets.UTF_8)
    } catch (e: UnsupportedEncodingException) {
        val array = intArrayOf()
        val str = arrayOfNulls<Any>(1)
        decodeInto(false, array, "", str)
        Logger.log((str[0] as String).intern())
        val array2 = intArrayOf()
        val str2 = arrayOfNulls<Any>(1)
        decodeInto(false, array2, "", str2)
        throw IllegalArgumentException((str2[0] as String).intern(), e)
    }
}

// Rebuilds a string from the char table using offset, length, shift and rotation from params.
private fun decodeInto(reverse: Boolean, params: IntArray, mask: String?, str: Array<Any?>) {

    // A null mask skips the masked pass below.
    val maskBytes: ByteArray? = mask?.toByteArray(Charset.forName(""))

    val o = IndexHolder()
    // params holds [0] the start offset into the table, [1] the slice length, [2] the amount
    // subtracted from each char and [3] the rotation count.
    val e = params[0]
    val i = params[1]
    val flags = params[2]
    val init3 = params[3]
    var array = charTable
    if (array != null) {
        val decodedTable = CharArray(array.size)
        // Each table char passes through a static method taking one int. The mapped copy replaces
        // the table only for this call, and charTable itself is left unchanged.
        for (index in array.indices) {
            val charValue: Char
            try {
                val args = arrayOf<Any?>(array[index].code)
                // The Method is cached under a fixed key, so class and name resolution run only on
                // the first call; later calls reuse it.
                var cached = ReflectionCache.methods.get(796869581)
                if (cached == null) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    // The third argument adds the sign of the clock reading to 46; a positive
                    // reading gives 47.
                    val type = ReflectionCache.resolveClass(
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1738,
                        (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 46
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    cached = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(796869581, cached)
                }
                charValue = (cached as Method).invoke(null, *args) as Char
            } catch (t: Throwable) {
                val cause = t.cause
                if (cause != null) {
                    throw cause
                }
                throw t
            }
            decodedTable[index] = charValue
        }
        array = decodedTable
    }

    // Copies i chars starting at offset e; e + i must stay within the table.
    var cArr = CharArray(i)
    System.arraycopy(array, e, cArr, 0, i)
    if (maskBytes != null) {
        val array2 = CharArray(i)
        var value: Char = 0.toChar()
        o.index = 0

        // A mask byte of 1 selects one two-int method and any other value selects another. Both
        // receive the current char code and the previous output char, which starts at code 0.
        while (o.index < i) {
            if (maskBytes[o.index] == 1.toByte()) {
                val index = o.index
                val code = cArr[o.index].code
                val charValue: Char
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = value.code
                    args[0] = code
                    var cached = ReflectionCache.methods.get(-1624146591)
                    if (cached == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val type = ReflectionCache.resolveClass(
                            (ViewConfiguration.getTouchSlop() shr 8) + 2637,
                            (15015 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                            48 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 1, 0, name)
                        cached = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-1624146591, cached)
                    }
                    charValue = (cached as Method).invoke(null, *args) as Char
                } catch (t: Throwable) {
                    val cause = t.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw t
                }
                array2[index] = charValue
            } else {
                val index = o.index
                val code = cArr[o.index].code
                val charValue: Char
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = value.code
                    args[0] = code
                    var cached = ReflectionCache.methods.get(1407696890)
                    if (cached == null) {
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        cached = (ReflectionCache.resolveClass(
                            3203 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                            46 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(1407696890, cached)
                    }
                    charValue = (cached as Method).invoke(null, *args) as Char
                } catch (t: Throwable) {
                    val cause = t.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw t
                }
                array2[index] = charValue
            }
            // Chains the result, so each output char influences the next one.
            value = array2[o.index]

            // Nothing else in this loop advances o.index, so the loop ends only if this call,
            // which receives o twice, moves the index forward.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = o
                args[0] = o
                var cached = ReflectionCache.methods.get(-1985212751)
                if (cached == null) {
                    cached = (ReflectionCache.resolveClass(
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 141,
                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                        43 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methods.put(-1985212751, cached)
                }
                (cached as Method).invoke(null, *args)
            } catch (t: Throwable) {
                val cause = t.cause
                if (cause != null) {
                    throw cause
                }
                throw t
            }
        }

        cArr = array2
    }
    // Left-rotates by init3. For i=5 and init3=2, "abcde" becomes "cdeab": the first two chars go
    // to the end and the rest shift to the front. init3 must not exceed i.
    if (init3 > 0) {
        val array3 = CharArray(i)
        System.arraycopy(cArr, 0, array3, 0, i)
        val i2 = i - init3
        System.arraycopy(array3, 0, cArr, i2, init3)
        System.arraycopy(array3, init3, cArr, 0, i2)
    }
    // Reversal runs after rotation, so swapping these steps would change the result.
    if (reverse) {
        val array4 = CharArray(i)
        o.index = 0
        while (o.index < i) {
            array4[o.index] = cArr[(i - o.index) - 1]
            o.index = o.index + 1
        }
        cArr = array4
    }
    // Applied last. For example, 'e' (101) with params[2]=3 becomes 'b' (98).
    if (flags > 0) {
        o.index = 0
        while (o.index < i) {
            val jD2 = o.index
            cArr[jD2] = (cArr[jD2].code - params[2]).toChar()
            o.index++
        }
    }
    str[0] = String(cArr)
}

// Builds a method name from nameBytes; each byte becomes one char.
private fun decodeName(seed: Int, base: Byte, start: Short, out: Array<Any?>) {
    // Length is 1 - 2*seed; both callers pass seed 0, so each result is one char and the loop
    // returns before it reads nameBytes.
    val length = 1 - seed * 2
    val source = nameBytes
    // The first value is base*2+112, so base 0 and base 1 give different starting values. With
    // nameBytes null it is replaced by position minus that value.
    var value = base * 2 + 112
    var position = 3 - start * 2
    val bytes = ByteArray(length)
    val last = length - 1
    var index = 0
    if (source == null) {
        value = -value + position
    }
    while (true) {
        position++
        bytes[index] = value.toByte()
        if (index == last) {
            // Masking with 0xff maps each signed byte to 0..255, so negative bytes become chars
            // 128 to 255 instead of sign-extended codes.
            out[0] = String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
            return
        }
        // Each later char is the previous value minus the next source byte. Because position is
        // incremented first, reading begins just past 3 - 2*start.
        value = -source!![position] + value
        index++
    }
}
