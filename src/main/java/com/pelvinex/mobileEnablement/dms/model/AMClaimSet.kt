/*
 * Builds an immutable claim set through the nested Builder: its setters store values, build hands
 * the builder to the constructor, and the init block copies the builder's values into private
 * properties. toString serialises the object through JsonUtil, and Gson @SerializedName
 * annotations set the JSON key for several fields. The companion's static initialiser fills the
 * encoded byte array and character table, resets four counters, then decodes two string constants
 * with decryptChars. decryptChars resolves converter methods by reflection, names them with
 * decodeKeyString and caches them in ReflectionCache. The counters are shared mutable statics that
 * each decode step updates, and parity guards in the initialiser and toString test them.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.service.JsonUtil
import java.lang.reflect.Method

/**
 * An AM claim set for DMS service API
 */
class AMClaimSet(builder: Builder) {
    private val iss: String?
    @SerializedName("iss_knd")
    private val issKnd: String?
    private val sub: String?
    private val aud: Array<String>?
    private val azp: String?
    private val iat: Long
    private val exp: Long
    private val nbf: String?
    private val jti: String?
    @SerializedName("cnf")
    private val confirmationClaim: ConfirmationClaim?
    private val host: String?
    private val method: String?
    private val path: String?
    @SerializedName("query")
    private val queryParams: Params?
    @SerializedName("headers")
    private val headerParams: Params?
    @SerializedName("body")
    private val bodyParams: Params?
    @SerializedName("auth")
    private val authorization: Auth?
    @SerializedName("body_hash")
    private val bodyHash: String?

    init {
        // Values are taken as they stand at construction, and aud keeps the same array reference,
        // so later writes into the caller's array are visible in this object.
        iss = builder.iss
        issKnd = builder.issKnd
        sub = builder.sub
        aud = builder.aud
        azp = builder.azp
        iat = builder.iat
        exp = builder.exp
        nbf = builder.nbf
        jti = builder.jti
        confirmationClaim = builder.confirmationClaim
        host = builder.host
        method = builder.method
        path = builder.path
        queryParams = builder.queryParams
        headerParams = builder.headerParams
        bodyParams = builder.bodyParams
        authorization = builder.authorization
        bodyHash = builder.bodyHash
    }


    /**
     * Mutable accumulator with no synchronisation; each setter returns this so calls chain, and
     * every build call snapshots the current values into a new AMClaimSet.
     */
    class Builder {
        internal var iss: String? = null
        internal var issKnd: String? = null
        internal var sub: String? = null
        internal var aud: Array<String>? = null
        internal val azp: String? = null
        internal var iat: Long = 0
        internal var exp: Long = 0
        internal var nbf: String? = null
        internal var jti: String? = null
        internal var confirmationClaim: ConfirmationClaim? = null
        internal var host: String? = null
        internal var method: String? = null
        internal var path: String? = null
        internal var queryParams: Params? = null
        internal var headerParams: Params? = null
        internal var bodyParams: Params? = null
        internal var authorization: Auth? = null
        internal var bodyHash: String? = null
        internal var body: String? = null

        fun setIss(iss: String): Builder {
            this.iss = iss
            return this
        }

        fun setIssKnd(issKnd: String): Builder {
            this.issKnd = issKnd
            return this
        }

        fun setSub(sub: String): Builder {
            this.sub = sub
            return this
        }

        fun setAud(aud: Array<String>): Builder {
            this.aud = aud
            return this
        }

        /**
         * Stores the value as given, with no unit conversion or range check; setExpiry behaves the
         * same way.
         */
        fun setIssuedAt(iat: Long): Builder {
            this.iat = iat
            return this
        }

        fun setExpiry(expiry: Long): Builder {
            exp = expiry
            return this
        }

        fun setNbf(nbf: String): Builder {
            this.nbf = nbf
            return this
        }

        fun setJti(jti: String): Builder {
            this.jti = jti
            return this
        }

        fun setConfirmationClaim(confirmationClaim: ConfirmationClaim): Builder {
            this.confirmationClaim = confirmationClaim
            return this
        }

        /**
         * Despite the add prefix, this replaces any earlier host instead of appending; addMethod
         * and addPath work the same way.
         */
        fun addHost(host: String): Builder {
            this.host = host
            return this
        }

        fun addMethod(method: String): Builder {
            this.method = method
            return this
        }

        fun addPath(path: String): Builder {
            this.path = path
            return this
        }

        fun setQueryParamList(queryParams: Params): Builder {
            this.queryParams = queryParams
            return this
        }

        fun setHeaderParamList(headerParams: Params): Builder {
            this.headerParams = headerParams
            return this
        }

        fun setBodyParamList(bodyParams: Params): Builder {
            this.bodyParams = bodyParams
            return this
        }

        fun setAuthorization(authorization: Auth): Builder {
            this.authorization = authorization
            return this
        }

        fun setBodyHash(bodyHash: String): Builder {
            this.bodyHash = bodyHash
            return this
        }

        fun setBody(body: String): Builder {
            this.body = body
            return this
        }

        fun build(): AMClaimSet {
            return AMClaimSet(this)
        }
    }

    companion object {

        @JvmField
        var encodedBytes: ByteArray? = null

        @JvmField
        var encodedSeed: Int = 0

        /**
         * Source characters for decryptChars; while it is null the per-character mapping pass is
         * skipped.
         */
        private var charTable: CharArray? = null

        /**
         * Each decode step adds a constant to one counter and stores the result mod 128 in its
         * partner, so the values stay in 0..127; for example, counterA 0 gives step 31, so
         * counterB becomes 31 and the step is odd.
         */
        private var counterA: Int = 0
        private var counterB: Int = 0
        private var stateA: Int = 0
        private var stateB: Int = 0

        /**
         * Both constants are decoded once, in the static initialiser, and interned.
         */
        private val DEFAULT_MEDIA_TYPE: String
        private val DEFAULT_ALGORITHM: String

        /**
         * Order matters here: the encoded bytes, counters and character table must be in place
         * before decryptChars runs, because it reads all of them.
         */
        init {
            initEncoded()
            counterA = 0
            counterB = 1
            stateB = 0
            stateA = 1
            initCharTable()
            val mediaType = arrayOfNulls<Any>(1)
            // reverseBuffer is true, so the decoded characters are reversed before the result
            // lands in mediaType[0].
            decryptChars(true, intArrayOf(), "", mediaType)
            DEFAULT_MEDIA_TYPE = (mediaType[0] as String).intern()
            val algorithm = arrayOfNulls<Any>(1)
            // A null encoded argument leaves flags null, which skips the character-chaining pass
            // for this constant.
            decryptChars(true, intArrayOf(), null, algorithm)
            DEFAULT_ALGORITHM = (algorithm[0] as String).intern()
            // stateA is still 1 from the reset above, because decryptChars only touches counterA
            // and counterB; step is therefore 114, which is even, so stateB becomes 114 and the
            // guard does not throw.
            val step = stateA + 113
            stateB = step % 128
            // Counter-driven guard that fails on an odd step
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        private fun initEncoded() {
            encodedBytes = byteArrayOf()
            encodedSeed = 158
        }

        @JvmStatic
        private fun initCharTable() {
            charTable = charArrayOf()
        }

        /**
         * Decodes an obfuscated string constant from the character table into out[0].
         */
        private fun decryptChars(
            reverseBuffer: Boolean,
            offsets: IntArray,
            encoded: String?,
            out: Array<Any?>
        ) {
            // The encoded string's ISO-8859-1 bytes act as per-position flags that choose between
            // two converters, so it must be at least as long as the slice.
            val flags = encoded?.toByteArray(Charsets.ISO_8859_1)
            val holder = IndexHolder()
            // offsets holds four entries: the start index in the table, the slice length, a value
            // subtracted from each character, and a rotation amount.
            val bufferStartOffset = offsets[0]
            val byteOffset = offsets[1]
            val charOffset = offsets[2]
            val seedOffset = offsets[3]

            // Map every table character through a reflectively resolved converter
            var table = charTable
            // Each table character is passed through a static method resolved by reflection; both
            // branches below use the same cached method id.
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                var i = 0
                while (i < size) {
                    // The parity of counterA+31 only picks which branch runs, since both branches
                    // resolve and invoke the same converter.
                    val step = counterA + 31
                    counterB = step % 128
                    if (step % 2 == 0) {
                        val source = table[i]
                        val converted: Char
                        try {
                            // The method is resolved once and stored in ReflectionCache.methods,
                            // so later passes skip the class lookup.
                            var method = ReflectionCache.methods[796869581]
                            if (method == null) {
                                val uptime = SystemClock.elapsedRealtime()
                                val type = ReflectionCache.resolveClass(
                                    (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 1737,
                                    KeyEvent.normalizeMetaState(0).toChar(),
                                    46 - TextUtils.indexOf("", '0')
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeKeyString(0, 0, 0, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods[796869581] = method
                            }
                            // The call passes a null receiver, so the resolved method must be
                            // static; its result is cast to Char.
                            converted = (method as Method).invoke(null, source.code) as Char
                        } catch (e: Throwable) {
                            // Unwrapping the cause means callers see the converter's own exception
                            // rather than the reflection wrapper.
                            throw e.cause ?: e
                        }
                        mapped[i] = converted
                        i += 0
                    } else {
                        val source = table[i]
                        val converted: Char
                        try {
                            var method = ReflectionCache.methods[796869581]
                            if (method == null) {
                                val type = ReflectionCache.resolveClass(
                                    MotionEvent.axisFromString("") + 1739,
                                    View.resolveSize(0, 0).toChar(),
                                    47 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeKeyString(0, 0, 0, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods[796869581] = method
                            }
                            converted = (method as Method).invoke(null, source.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[i] = converted
                        i++
                    }
                }
                // Only the local copy is replaced, and charTable itself is left as it was, so each
                // call maps again from the original characters.
                table = mapped
            }

            // Slice the table
            var dst = CharArray(byteOffset)
            // Copies byteOffset characters starting at bufferStartOffset; arraycopy throws if that
            // range runs past the end of the table.
            System.arraycopy(table, bufferStartOffset, dst, 0, byteOffset)

            // Chain each character with the previous decoded one
            if (flags != null) {
                val decoded = CharArray(byteOffset)
                holder.index = 0
                var previous = '\u0000'
                while (holder.index < byteOffset) {
                    val step = counterA + 23
                    counterB = step % 128
                    // A flag byte of 1 selects the converter cached under -1624146591, and any
                    // other value selects the one cached under 1407696890.
                    if (flags[holder.index].toInt() == 1) {
                        val inner = counterA + 57
                        counterB = inner % 128
                        val index = holder.index
                        val current = dst[holder.index]
                        val converted: Char
                        try {
                            var method = ReflectionCache.methods[-1624146591]
                            if (method == null) {
                                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val type = ReflectionCache.resolveClass(
                                    Color.alpha(0) + 2637,
                                    ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 15015).toChar(),
                                    49 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                // The seed argument differs from the table pass (1 instead of 0),
                                // so this converter is looked up by a different name.
                                decodeKeyString(0, 0, 1, name)
                                method = type.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods[-1624146591] = method
                            }
                            converted = (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = converted
                        val tail = counterA + 31
                        counterB = tail % 128
                    } else {
                        val index = holder.index
                        val current = dst[holder.index]
                        val converted: Char
                        try {
                            var method = ReflectionCache.methods[1407696890]
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                method = (ReflectionCache.resolveClass(
                                    3202 - TextUtils.lastIndexOf("", '0'),
                                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                                    Color.argb(0, 0, 0, 0) + 47
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods[1407696890] = method
                            }
                            converted = (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = converted
                    }
                    // The decoded character becomes the chaining input for the next position.
                    previous = decoded[holder.index]
                    // Nothing else in this loop changes holder.index, so the loop depends on this
                    // reflective call, which receives holder twice, to move it forward.
                    try {
                        var method = ReflectionCache.methods[-1985212751]
                        if (method == null) {
                            val friction = ViewConfiguration.getScrollFriction()
                            method = (ReflectionCache.resolveClass(
                                140 - android.os.Process.getGidForName(""),
                                ((if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) - 1).toChar(),
                                42 - ExpandableListView.getPackedPositionChild(0L)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[-1985212751] = method
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                val step = counterB + 65
                counterA = step % 128
                dst = decoded
            }

            // Rotate by the seed offset
            var next = 0
            // Rotates left by seedOffset, which must not exceed byteOffset; for example, length 5
            // and seedOffset 2 turn "abcde" into "cdeab".
            if (seedOffset > 0) {
                val tmp = CharArray(byteOffset)
                System.arraycopy(dst, 0, tmp, 0, byteOffset)
                val split = byteOffset - seedOffset
                System.arraycopy(tmp, 0, dst, split, seedOffset)
                System.arraycopy(tmp, seedOffset, dst, 0, split)
            }

            // Reverse the buffer
            if (reverseBuffer) {
                val rev = CharArray(byteOffset)
                while (true) {
                    holder.index = next
                    if (holder.index >= byteOffset) {
                        break
                    }
                    // counterA is refreshed from counterB+119 on each iteration, and its parity
                    // selects how the position is filled.
                    val step = counterB + 119
                    counterA = step % 128
                    if (step % 2 != 0) {
                        rev[holder.index] = dst[(byteOffset shr holder.index) shl 0]
                        next = holder.index * 1
                        continue
                    }
                    // On this branch position i takes its mirror; for length 3, index 0 gets
                    // dst[2].
                    rev[holder.index] = dst[byteOffset - holder.index - 1]
                    next = holder.index + 1
                }
                dst = rev
            }

            // Subtract the character offset
            if (charOffset > 0) {
                // Subtracts offsets[2] from each character code; Kotlin Char minus Int wraps
                // modulo 65536, so, for example, 'd' minus 3 gives 'a'.
                var i = 0
                while (true) {
                    holder.index = i
                    if (holder.index >= byteOffset) {
                        break
                    }
                    dst[holder.index] = dst[holder.index] - offsets[2]
                    i = holder.index + 1
                }
            }

            out[0] = String(dst)
        }

        /**
         * Decodes a reflectively used member name from encodedBytes into out[0].
         */
        private fun decodeKeyString(key: Byte, length: Int, seed: Short, out: Array<Any?>) {
            // Produces length*3+1 bytes; every caller here passes length 0, so only one byte is
            // written and the method returns before it reads encodedBytes.
            val totalBytes = length * 3 + 1
            val encoded = encodedBytes
            // Deltas are read starting at index 4 minus three times key, which is 4 when key is 0.
            var encodedKeyIndex = 4 - key * 3
            // The first byte depends only on seed: seed 0 gives 112 and seed 1 gives 114.
            var currentKey = seed * 2 + 112
            val keyBytes = ByteArray(totalBytes)
            val last = totalBytes - 1
            var keyIndex: Int
            if (encoded == null) {
                keyIndex = 0
                currentKey = encodedKeyIndex++ + -currentKey
            } else {
                keyIndex = 0
            }
            while (true) {
                // toByte keeps the low 8 bits, so the running key may wrap past the signed byte
                // range without error.
                keyBytes[keyIndex] = currentKey.toByte()
                val nextIndex = keyIndex + 1
                if (keyIndex == last) {
                    // ISO-8859-1 maps each byte to exactly one character, so the string length
                    // equals totalBytes.
                    out[0] = String(keyBytes, Charsets.ISO_8859_1)
                    return
                }
                val delta = encoded!![encodedKeyIndex]
                encodedKeyIndex++
                keyIndex = nextIndex
                // Each following byte is the previous key minus the next delta from encodedBytes.
                currentKey += -delta
            }
        }
    }

    /**
     * After the static initialiser stateB is 114, so step is 205, which is odd: stateA becomes 77
     * and the JSON is returned; stateB is not changed here, so repeated calls take the same path.
     */
    override fun toString(): String {
        val step = stateB + 91
        stateA = step % 128
        if (step % 2 == 0) {
            JsonUtil.convertObjectToJson(this)
            // Counter-driven guard that fails on an even step
            throw NullPointerException()
        }
        // Returns whatever JsonUtil.convertObjectToJson produces for this object.
        return JsonUtil.convertObjectToJson(this)
    }
}
