/*
 * Builds the header object of a signed token from a key identifier, an algorithm and a media type,
 * and turns it into JSON text through JsonUtil. Callers set values on AMHeader.Builder and call
 * build(), which requires a non-empty key identifier and fills a null algorithm or type from
 * defaults held in the outer companion. Both companions turn stored char data into strings at run
 * time by calling helper methods found through reflection, and they cache each Method in
 * ReflectionCache.cache under a fixed integer key. Each companion keeps its own keyBytes and
 * keyOffset, so Builder's helpers read Builder's copies and the outer helpers read the outer ones.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.service.JsonUtil
import java.lang.reflect.Method

/**
 * Immutable header values copied from a Builder at construction; the constructor does no checks,
 * so build() is where the rules are kept.
 */
class AMHeader(builder: Builder) {
    private val kid: String = builder.kid
    private val alg: String? = builder.alg
    private val typ: String? = builder.typ

    @Throws(Exception::class)
    override fun toString(): String {
        return JsonUtil.convertObjectToJson(this)
    }

    /**
     * Builder class used to construct instances of **AMHeader**
     */

    class Builder {
        /** The key identifier.  */
        var kid = ""

        /** The type of signing algorithm.  */
        var alg: String? = null

        /** The media type indicating the token format.  */
        var typ: String? = null

        /**
         * @param kid the key identifier.
         * @return this **Builder** instance
         */
        fun setKeyIdentifier(kid: String): Builder {
            // Each setter returns the same Builder so calls can be chained before build().
            this.kid = kid
            return this
        }

        /**
         * @param alg the signing algorithm
         * @return this **Builder** instance
         */
        fun setAlgorithm(alg: String): Builder {
            this.alg = alg
            return this
        }

        /**
         * @param type the type of token.
         * @return this **Builder** instance
         */
        fun setType(type: String): Builder {
            this.typ = type
            return this
        }

        /**
         * Creates an instance of the **AMHeader**
         *
         * @return the built **AMHeader** object.
         * @throws Exception if no key identifier has been set
         */
        fun build(): AMHeader {
            // kid starts as an empty string, so build() fails unless setKeyIdentifier was called
            // with a non-empty value.
            if (kid.isEmpty()) {
                // The seed and mask are worked out from platform calls when build() runs. The mask
                // is the sign of the elapsed CPU time minus one, so it is 0 when that time is
                // positive.
                val seed = View.combineMeasuredStates(0, 0) + 2109737577
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val mask = ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toChar()
                // The exception message is produced by buildSecretKey and interned, so equal
                // messages share one String instance.
                throw Exception(buildSecretKey(seed, mask, "", "", "").intern())
            }

            // Missing values are filled here rather than in the setters, so the outer defaults are
            // read only when a header is actually built.
            if (alg == null) {
                alg = DEFAULT_ALGORITHM
            }

            if (typ == null) {
                typ = DEFAULT_MEDIA_TYPE
            }

            // Passes this Builder to the constructor, which copies the three fields; changing the
            // Builder later does not affect the built header.
            return AMHeader(this)
        }

        /**
         * Holds the state that only buildSecretKey and decodeName use. It is separate from the
         * outer companion's fields with the same names.
         */
        companion object {
            @JvmField
            var keyBytes: ByteArray? = null
            @JvmField
            var keyOffset: Int = 0

            /**
             * Mutable seeds that buildSecretKey mixes with a fixed 64-bit constant when it works
             * out each output char.
             */
            private var seedLong = 6191946697804024881L
            private var seedInt = 2011172762
            private var seedChar = '\u0f9a'

            /**
             * Runs when Builder's companion is first used, so keyBytes and keyOffset are set
             * before either helper reads them.
             */
            init {
                keyBytes = byteArrayOf()
                keyOffset = 16
            }

            /** Decodes an obfuscated string constant. */
            private fun buildSecretKey(param: Int, param2: Char, param3: String, param4: String, param5: String): String {
                // Turns param5 into a string of the same length one char at a time, driven by
                // copies of param4 and param3 that are changed as it goes. For each position, two
                // reflected calls pick indices from cipherState, a third updates cipherState, and
                // a fourth produces a char that is written back into the param3 copy. The output
                // char is the updated key char XORed with the input char and with values taken
                // from the seeds. keyCopy needs at least four entries and algCopy at least three.
                val chars = param5.toCharArray()
                val keyChars = param4.toCharArray()
                val algChars = param3.toCharArray()
                val cipherState = CipherState()
                // All later changes go to these copies, so the caller's strings stay as they were.
                val keyCopy = CharArray(keyChars.size)
                val algCopy = CharArray(algChars.size)
                System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.size)
                System.arraycopy(algChars, 0, algCopy, 0, algChars.size)
                // The mask changes only the first key char and the seed changes only the third
                // param3 char, so the same param5 gives different output for different seed and
                // mask values.
                keyCopy[0] = (keyCopy[0].code xor param2.code).toChar()
                algCopy[2] = (algCopy[2].code + param.toChar().code).toChar()
                val output = CharArray(chars.size)
                cipherState.index = 0
                // cipherState.index is both the loop counter and the output position, and the
                // reflected calls receive cipherState.
                while (cipherState.index < chars.size) {
                    val indexA = try {
                        // Each reflected Method is looked up in ReflectionCache.cache under a
                        // fixed key first, and after the first lookup it is stored under that key
                        // for later calls.
                        var method: Any? = ReflectionCache.cache.get(-892401748)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                2348 - TextUtils.indexOf("", '0'),
                                (-16765574 - Color.rgb(0, 0, 0)).toChar(),
                                ImageFormat.getBitsPerPixel(0) + 49
                            ) as Class<*>
                            val b = (keyOffset or 0x27).toByte()
                            val b1: Byte = 0
                            method = cls.getMethod(decodeName(b.toShort(), b1.toInt(), b1), Any::class.java)
                            ReflectionCache.cache.put(-892401748, method)
                        }
                        (method as Method).invoke(null, cipherState) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions from the target in
                        // InvocationTargetException; rethrowing the cause lets the target's own
                        // exception reach the caller.
                        throw e.cause ?: e
                    }
                    val indexB = try {
                        var method: Any? = ReflectionCache.cache.get(130614404)
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val cls = ReflectionCache.loadClass(
                                (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 2444,
                                ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar(),
                                48 - View.MeasureSpec.getSize(0)
                            ) as Class<*>
                            val b = (keyOffset or 0x24).toByte()
                            val b1: Byte = 0
                            method = cls.getMethod(decodeName(b.toShort(), b1.toInt(), b1), Any::class.java)
                            ReflectionCache.cache.put(130614404, method)
                        }
                        (method as Method).invoke(null, cipherState) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The modulo keeps this read inside the first four key chars, which is why
                    // keyCopy must have at least four entries.
                    val keyChar = keyCopy[cipherState.index % 4].code * 32718
                    val algChar = algCopy[indexA]
                    try {
                        var method: Any? = ReflectionCache.cache.get(1010362593)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                TextUtils.indexOf("", '0', 0) + 1595,
                                (6158 - View.getDefaultSize(0, 0)).toChar(),
                                View.getDefaultSize(0, 0) + 46
                            ) as Class<*>
                            val b = (keyOffset or 0x25).toByte()
                            val b1: Byte = 0
                            method = cls.getMethod(
                                decodeName(b.toShort(), b1.toInt(), b1),
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache.put(1010362593, method)
                        }
                        (method as Method).invoke(null, cipherState, keyChar, algChar.code)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // This second pass reads the key char at indexB instead of at index % 4 and
                    // reuses the param3 char at indexA.
                    val keyChar2 = keyCopy[indexB].code * 32718
                    val algChar2 = algCopy[indexA]
                    val charValue = try {
                        var method: Any? = ReflectionCache.cache.get(-85912023)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                2207 - View.combineMeasuredStates(0, 0),
                                (38037 - TextUtils.indexOf("", "", 0)).toChar(),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 48
                            ) as Class<*>
                            method = cls.getMethod(
                                decodeName(0, 0, 0),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache.put(-85912023, method)
                        }
                        (method as Method).invoke(null, keyChar2, algChar2.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Writing back into both copies makes each later position depend on all the
                    // earlier ones, so chars cannot be decoded independently or out of order.
                    algCopy[indexB] = charValue
                    keyCopy[indexB] = cipherState.value
                    val position = cipherState.index
                    val inputChar = chars[cipherState.index]
                    // Only the low 16 bits survive the final toChar(), so the high bits of the
                    // 64-bit XOR terms have no effect on the output.
                    val mixed = (keyCopy[indexB].code xor inputChar.code).toLong() xor (seedLong xor -0x6a8671a5881ff066L)
                    output[position] = ((seedInt.toLong() xor -0x6a8671a5881ff066L).toInt().toLong() xor
                            mixed xor
                            (seedChar.code.toLong() xor -0x6a8671a5881ff066L).toInt().toChar().code.toLong())
                        .toInt().toChar()
                    // Advanced only here, after every use of the index for this position.
                    cipherState.index++
                }
                return String(output)
            }

            /** Builds a reflected method name from [keyBytes]. */
            private fun decodeName(s: Short, i: Int, b: Byte): String {
                // Produces a string whose length is 1 - i * 4; for example, i = 0 gives one char,
                // so the loop stores the starting value s + 65 and returns before reading
                // keyBytes. Each stored byte is masked with 0xff, so it maps to a char in the
                // range 0 to 255.
                val length = 1 - i * 4
                val bytes = keyBytes
                var index = 3 - b * 4
                var value = s + 65
                val out = ByteArray(length)
                val last = length - 1
                var pos = 0
                // When keyBytes is null, the starting value is shifted by the starting index
                // instead.
                if (bytes == null) {
                    value += index
                }
                while (true) {
                    out[pos] = value.toByte()
                    index++
                    if (pos == last) {
                        return String(CharArray(length) { (out[it].toInt() and 0xff).toChar() })
                    }
                    // index is raised before this read, so the first byte read is at 4 - b * 4.
                    value += bytes!![index]
                    pos++
                }
            }
        }
    }

    /**
     * Holds the data used to build the default algorithm and media type, plus the helpers that
     * produce them.
     */
    companion object {
        @JvmField
        var keyBytes: ByteArray? = null
        @JvmField
        var keyOffset: Int = 0

        /**
         * When this is non-null, decryptString passes every entry through a reflected single-int
         * method before using it.
         */
        private var charTable: CharArray? = null

        /**
         * Kotlin runs companion initializers in the order they appear, so this block must stay
         * above DEFAULT_MEDIA_TYPE and DEFAULT_ALGORITHM; otherwise those would read charTable and
         * keyBytes before they are set.
         */
        init {
            keyBytes = byteArrayOf()
            keyOffset = 173
            charTable = charArrayOf()
        }

        /** The default media type to use when one is not provided.  */
        private val DEFAULT_MEDIA_TYPE: String = decryptString(
            false,
            intArrayOf(),
            ""
        ).intern()

        /** The default signing algorithm to use when one is not provided.  */
        private val DEFAULT_ALGORITHM: String = decryptString(
            false,
            intArrayOf(),
            ""
        ).intern()

        /** Decodes an obfuscated string constant from [charTable]. */
        private fun decryptString(
            param: Boolean,
            param2: IntArray,
            param3: String?
        ): String {
            // param2 packs four values: the start offset into the table, the length, a shift
            // amount and a rotation count. param3, when not null, picks for each position which
            // reflected method is used.
            val byteArray = param3?.toByteArray(charset(""))
            val indexHolder = IndexHolder()
            val param2Int = param2[0]
            val param2IntLen = param2[1]
            val param2IntShift = param2[2]
            val param2IntFlag = param2[3]
            var charArray = charTable
            // Maps the whole table into a new array and leaves charTable itself unchanged, so each
            // call starts again from the same data.
            if (charArray != null) {
                val decoded = CharArray(charArray.size)
                var i = 0
                while (i < charArray.size) {
                    val atChar = charArray[i]
                    decoded[i] = try {
                        var method: Any? = ReflectionCache.cache.get(796869581)
                        if (method == null) {
                            val start = TextUtils.indexOf("", "", 0, 0) + 1738
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val cls = ReflectionCache.loadClass(
                                start,
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                                -16777169 - Color.rgb(0, 0, 0)
                            ) as Class<*>
                            method = cls.getMethod(decodeMethodName(0, 0, 0), Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(796869581, method)
                        }
                        (method as Method).invoke(null, atChar.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    i++
                }
                charArray = decoded
            }
            var result = CharArray(param2IntLen)
            // Only the slice of length param2IntLen starting at param2Int is used from here on.
            System.arraycopy(charArray, param2Int, result, 0, param2IntLen)
            if (byteArray != null) {
                val chars = CharArray(param2IntLen)
                indexHolder.pos = 0
                var previous = '\u0000'
                while (indexHolder.pos < param2IntLen) {
                    val pos = indexHolder.pos
                    val current = result[indexHolder.pos]
                    if (byteArray[indexHolder.pos].toInt() != 1) {
                        chars[pos] = try {
                            var method: Any? = ReflectionCache.cache.get(1407696890)
                            if (method == null) {
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                method = (ReflectionCache.loadClass(
                                    3204 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                    TextUtils.indexOf("", "", 0).toChar(),
                                    47 - Color.red(0)
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(1407696890, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        chars[pos] = try {
                            var method: Any? = ReflectionCache.cache.get(-1624146591)
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    2636 - TextUtils.lastIndexOf("", '0'),
                                    (15015 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                    KeyEvent.keyCodeFromString("") + 48
                                ) as Class<*>
                                val b = (keyOffset and 3).toByte()
                                val b1 = (b - 1).toByte()
                                method = cls.getMethod(
                                    decodeMethodName(b.toShort(), b1, b1.toShort()),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.cache.put(-1624146591, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // The chain uses the char just produced, not the input char, so an error at
                    // one position carries through to every later one.
                    previous = chars[indexHolder.pos]
                    // This loop has no increment of its own, so it moves forward only if this
                    // reflected call changes indexHolder.pos.
                    try {
                        var method: Any? = ReflectionCache.cache.get(-1985212751)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                141 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                View.MeasureSpec.getSize(0).toChar(),
                                43 - TextUtils.indexOf("", "", 0, 0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(-1985212751, method)
                        }
                        (method as Method).invoke(null, indexHolder, indexHolder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = chars
            }
            // Rotates the chars left by param2IntFlag. For example, with a length of 5 and a flag
            // of 2 the offset is 3, so the chars at 0 and 1 move to 3 and 4 and the rest move to
            // the front: "abcde" becomes "cdeab".
            if (param2IntFlag > 0) {
                val chars = CharArray(param2IntLen)
                System.arraycopy(result, 0, chars, 0, param2IntLen)
                val offset = param2IntLen - param2IntFlag
                System.arraycopy(chars, 0, result, offset, param2IntFlag)
                System.arraycopy(chars, param2IntFlag, result, 0, offset)
            }
            // Reverses the result when param is true; this runs after the rotation, and the order
            // of the two steps changes the output.
            if (param) {
                val chars = CharArray(param2IntLen)
                indexHolder.pos = 0
                while (indexHolder.pos < param2IntLen) {
                    chars[indexHolder.pos] = result[param2IntLen - indexHolder.pos - 1]
                    indexHolder.pos += 1
                }
                result = chars
            }
            // Subtracts param2[2], the same value as param2IntShift, from every char code; the
            // result is cut to 16 bits by toChar().
            if (param2IntShift > 0) {
                indexHolder.pos = 0
                while (indexHolder.pos < param2IntLen) {
                    result[indexHolder.pos] = (result[indexHolder.pos].code - param2[2]).toChar()
                    indexHolder.pos += 1
                }
            }
            return String(result)
        }

        /** Builds a reflected method name from [keyBytes]. */
        private fun decodeMethodName(s: Short, b: Byte, s1: Short): String {
            // Works like decodeName, but the length is 1 - b * 2, the start is s * 2 + 112, and
            // bytes are subtracted rather than added. For example, the outer keyOffset of 173
            // gives keyOffset and 3 = 1, so b1 is 0 and the name is one char long.
            val length = 1 - b * 2
            val bytes = keyBytes
            var value = s * 2 + 112
            var index = 3 - s1 * 4
            val out = ByteArray(length)
            val last = length - 1
            var pos = 0
            // When keyBytes is null, the starting value is lowered by the starting index instead.
            if (bytes == null) {
                value += -index
            }
            while (true) {
                out[pos] = value.toByte()
                index++
                if (pos == last) {
                    return String(CharArray(length) { (out[it].toInt() and 0xff).toChar() })
                }
                // index is raised before this read, so the first byte read is at 4 - s1 * 4.
                value += -bytes!![index]
                pos++
            }
        }
    }
}
