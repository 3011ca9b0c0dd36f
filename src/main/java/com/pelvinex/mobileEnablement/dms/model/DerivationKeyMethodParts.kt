/*
 * Holds the Gson-mapped description of a key-derivation entry (key function, key id, length) with
 * value equality, and exposes string constants for key ids and key functions that are built when
 * the class loads. The companion's init block first loads three cipher key fields, then for each
 * constant builds an offset and a mask from platform calls, passes them to decrypt and interns the
 * result. decrypt walks a payload one character at a time, resolving four helper methods by
 * reflection once, caching them in ReflectionCache, and mixing the shared CipherState into each
 * output character. decodeName rebuilds those helper method names from the encodedNames byte
 * table.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Gson fills the fields from the JSON keys named in SerializedName; keyFun and kid default to
 * null, while length has no default and must be passed by Kotlin callers, though it may still be
 * null.
 */
public data class DerivationKeyMethodParts(
    @SerializedName("key_fun") val keyFun: String? = null,
    @SerializedName("kid") val kid: String? = null,
    @SerializedName("length") val length: Int?,
) : Serializable {

    /**
     * Compares the three nullable fields with structural equality, so two instances whose fields
     * are all null are equal; no subclass check is needed because a data class is final.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DerivationKeyMethodParts) return false

        if (keyFun != other.keyFun) return false
        if (kid != other.kid) return false
        if (length != other.length) return false

        return true
    }

    /**
     * Combines the fields with the 31 multiplier and maps null to 0 so the result agrees with
     * equals; for example null keyFun, null kid and length 5 give 31 * (31 * 0 + 0) + 5 = 5.
     */
    override fun hashCode(): Int {
        var result = keyFun?.hashCode() ?: 0
        result = 31 * result + (kid?.hashCode() ?: 0)
        result = 31 * result + (length?.hashCode() ?: 0)
        return result
    }

    /**
     * Joins the three values with no separators, and a null field renders as the text null; keyFun
     * "a", kid "b" and length 3 give "ab3", while all three null give "nullnullnull".
     */
    override fun toString(): String {
        return "" + keyFun + "" + kid + "" + length + ""
    }

    public companion object {
        public const val KEY_SIZE_128: Int = 128
        public const val KEY_SIZE_256: Int = 256

        // Mask xored into every key part while decrypting
        private const val CIPHER_MASK: Long = -0x6A8671A5881FF066L

        /**
         * Byte table that decodeName reads from and that decrypt indexes to build decodeName's
         * arguments.
         */
        @JvmField
        public val encodedNames: ByteArray = byteArrayOf()

        /**
         * Shifted right by one inside decrypt to give the first argument of one decodeName call.
         */
        @JvmField
        public val encodedSeed: Int = 106

        /**
         * Zero until initCipherKeys runs; decrypt xors all three into every output character, so
         * they must be set before any decrypt call.
         */
        private var cipherKeyLong: Long = 0L
        private var cipherKeyChar: Char = '\u0000'
        private var cipherKeyInt: Int = 0

        /**
         * Each of these is assigned exactly once in the init block below, which is why they are
         * vals without initializers.
         */
        @JvmField public val KID_FOR_IDENTITY_CONFIDENTIALITY: String
        @JvmField public val KID_FOR_FIELD_CONFIDENTIALITY: String
        @JvmField public val KID_FOR_AUTHENTICITY: String
        @JvmField public val KID_FOR_PAYLOAD_CONFIDENTIALITY: String

        @JvmField public val KEY_FUNC_IDENTITY_CONFIDENTIALITY: String
        @JvmField public val KEY_FUNC_FIELD_CONFIDENTIALITY: String
        @JvmField public val KEY_FUNC_AUTHENTICITY: String
        @JvmField public val KEY_FUNC_PAYLOAD_CONFIDENTIALITY: String

        /**
         * Companion properties are initialized in textual order, so encodedNames, encodedSeed and
         * the zeroed key fields exist before this block; initCipherKeys has to come first because
         * every decrypt call reads those fields.
         */
        init {
            initCipherKeys()

            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            // Each comparison chain collapses a platform return value to -1, 0 or 1 by its sign,
            // and that small value shifts a fixed number to form the offset or mask.
            val offsetA = -110827549 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val maskA = ((if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 9101).toChar()
            val arrayA = arrayOfNulls<Any>(1)
            decrypt(offsetA, maskA, "", "", "", arrayA)
            // decrypt writes its result into the one-slot array; the cast to String and intern
            // give one canonical instance for the constant.
            KID_FOR_IDENTITY_CONFIDENTIALITY = (arrayA[0] as String).intern()

            val offsetB = Color.green(0) - 686889413
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val maskB = ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 41672).toChar()
            val arrayB = arrayOfNulls<Any>(1)
            decrypt(offsetB, maskB, "", "", "", arrayB)
            KID_FOR_FIELD_CONFIDENTIALITY = (arrayB[0] as String).intern()

            val offsetC = -2089591523 - Color.blue(0)
            val maskC = (54416 - TextUtils.getOffsetBefore("", 0)).toChar()
            val arrayC = arrayOfNulls<Any>(1)
            decrypt(offsetC, maskC, "", "", "", arrayC)
            KID_FOR_AUTHENTICITY = (arrayC[0] as String).intern()

            val offsetD = View.combineMeasuredStates(0, 0) - 782525200
            val maskD = (8723 - TextUtils.getOffsetBefore("", 0)).toChar()
            val arrayD = arrayOfNulls<Any>(1)
            decrypt(offsetD, maskD, "", "", "", arrayD)
            KID_FOR_PAYLOAD_CONFIDENTIALITY = (arrayD[0] as String).intern()

            // Here the offset and mask come only from platform return values, with no fixed number
            // added.
            val offsetE = TextUtils.indexOf("", "", 0)
            val packedPositionForGroupE = ExpandableListView.getPackedPositionForGroup(0)
            val maskE = (if (packedPositionForGroupE < 0L) -1 else if (packedPositionForGroupE == 0L) 0 else 1).toChar()
            val arrayE = arrayOfNulls<Any>(1)
            decrypt(offsetE, maskE, "", "", "", arrayE)
            KEY_FUNC_IDENTITY_CONFIDENTIALITY = (arrayE[0] as String).intern()

            val offsetF = ExpandableListView.getPackedPositionGroup(0L) - 925350823
            // toChar on an Int keeps only the low 16 bits, the same truncation every mask in this
            // block goes through.
            val maskF = (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
            val arrayF = arrayOfNulls<Any>(1)
            decrypt(offsetF, maskF, "", "", "", arrayF)
            KEY_FUNC_FIELD_CONFIDENTIALITY = (arrayF[0] as String).intern()

            val offsetG = -1 - TextUtils.lastIndexOf("", '0', 0, 0)
            // shr 16 keeps only the bits of the platform duration above bit 15, so any value below
            // 65536 gives 0.
            val maskG = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
            val arrayG = arrayOfNulls<Any>(1)
            decrypt(offsetG, maskG, "", "", "", arrayG)
            KEY_FUNC_AUTHENTICITY = (arrayG[0] as String).intern()

            val offsetH = 357280434 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            val maskH = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
            val arrayH = arrayOfNulls<Any>(1)
            decrypt(offsetH, maskH, "", "", "", arrayH)
            KEY_FUNC_PAYLOAD_CONFIDENTIALITY = (arrayH[0] as String).intern()
        }

        /**
         * Sets the three fixed values that decrypt combines with CIPHER_MASK; because they are
         * constants, calling this again changes nothing.
         */
        private fun initCipherKeys() {
            cipherKeyLong = -5774984606279898779L
            cipherKeyInt = 2011172762
            cipherKeyChar = '\u0f9a'
        }

        // Decrypts the payload characters into out[0], stepping the cipher state through reflectively loaded helpers
        private fun decrypt(
            offset: Int,
            mask: Char,
            seedText: String,
            keyText: String,
            payloadText: String,
            out: Array<Any?>,
        ) {
            val payload = payloadText.toCharArray()
            val key = keyText.toCharArray()
            val seed = seedText.toCharArray()
            val state = CipherState()
            // Working copies that the loop rewrites: each step stores new characters into keyCopy
            // and seedCopy at the second helper's index.
            val keyCopy = CharArray(key.size)
            val seedCopy = CharArray(seed.size)
            System.arraycopy(key, 0, keyCopy, 0, key.size)
            System.arraycopy(seed, 0, seedCopy, 0, seed.size)
            // Only the first key character is xored with mask and only the third seed character is
            // shifted by the low 16 bits of offset; the key needs at least four characters for the
            // index % 4 lookup and the seed at least three.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            seedCopy[2] = (seedCopy[2].code + offset.toChar().code).toChar()
            // The output has the payload's length; an empty payload skips the loop and yields an
            // empty string.
            val result = CharArray(payload.size)
            // state.index drives the loop and is also visible to every reflected helper, since
            // each of the first three receives state.
            state.index = 0
            while (state.index < payload.size) {
                val firstIndex: Int = try {
                    // Looks up a cached Method by a fixed integer id; only on a miss is the owner
                    // class loaded and the name decoded, after which later iterations and later
                    // decrypt calls skip the reflection.
                    var method = ReflectionCache.methodCache.get(-892401748)
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val owner = ReflectionCache.loadClass(
                            (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 2348,
                            (11641 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                            (KeyEvent.getMaxKeyCode() shr 16) + 48,
                        ) as Class<*>
                        val names = encodedNames
                        val first = names[0]
                        val second = (names[3] + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toInt(), (second + 1).toByte().toInt(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methodCache.put(-892401748, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException, so rethrowing the cause surfaces the helper's own
                    // exception; a throwable without a cause is rethrown as is.
                    throw e.cause ?: e
                }

                val secondIndex: Int = try {
                    var method = ReflectionCache.methodCache.get(130614404)
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val owner = ReflectionCache.loadClass(
                            2445 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                            (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                            ((Process.getThreadPriority(0) + 20) shr 6) + 48,
                        ) as Class<*>
                        val second = (encodedNames[3] + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(52.toShort(), second.toInt(), (second + 1).toByte().toInt(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methodCache.put(130614404, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Key character at index % 4 scaled by 32718; a key code of 2 gives 65436.
                val scaledKey = keyCopy[state.index % 4].code * 32718
                val seedChar = seedCopy[firstIndex]
                try {
                    var method = ReflectionCache.methodCache.get(1010362593)
                    if (method == null) {
                        val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val owner = ReflectionCache.loadClass(
                            (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 1594,
                            (6158 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                            46 - TextUtils.getOffsetBefore("", 0),
                        ) as Class<*>
                        val first = (encodedSeed ushr 1).toByte()
                        val second = (encodedNames[3] + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toInt(), (second + 1).toByte().toInt(), name)
                        method = owner.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        )
                        ReflectionCache.methodCache.put(1010362593, method)
                    }
                    (method as Method).invoke(null, state, scaledKey, seedChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val scaledKeyAtSecond = keyCopy[secondIndex].code * 32718
                val seedCharAgain = seedCopy[firstIndex]
                val mixed: Char = try {
                    var method = ReflectionCache.methodCache.get(-85912023)
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val classId = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 2206
                        @Suppress("DEPRECATION")
                        val classMask = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 38037).toChar()
                        val zoomControlsTimeoutAgain = ViewConfiguration.getZoomControlsTimeout()
                        val owner = ReflectionCache.loadClass(
                            classId,
                            classMask,
                            49 - (if (zoomControlsTimeoutAgain < 0L) -1 else if (zoomControlsTimeoutAgain == 0L) 0 else 1),
                        ) as Class<*>
                        val first: Byte = 0
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toInt(), (second + 1).toByte().toInt(), name)
                        method = owner.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        )
                        ReflectionCache.methodCache.put(-85912023, method)
                    }
                    (method as Method).invoke(null, scaledKeyAtSecond, seedCharAgain.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Stores the fourth helper's char into the seed and the state's current char into
                // the key, both at secondIndex, so later steps read the updated arrays.
                seedCopy[secondIndex] = mixed
                keyCopy[secondIndex] = state.current
                val position = state.index
                val payloadChar = payload[state.index]
                // Xors the updated key char, the payload char and three key-derived terms as
                // Longs; the second and third terms are first narrowed to Int and Char, and the
                // final toInt().toChar() keeps the low 16 bits.
                result[position] = (
                    keyCopy[secondIndex].code.toLong() xor
                        payloadChar.code.toLong() xor
                        (cipherKeyLong xor CIPHER_MASK) xor
                        (cipherKeyInt.toLong() xor CIPHER_MASK).toInt().toLong() xor
                        (cipherKeyChar.code.toLong() xor CIPHER_MASK).toInt().toChar().code.toLong()
                    ).toInt().toChar()
                state.index++
            }
            out[0] = String(result)
        }

        // Rebuilds a reflected method name from the encoded name table into out[0]
        private fun decodeName(first: Short, second: Int, third: Int, out: Array<Any?>) {
            // The first output byte is first + 65, truncated to a byte when stored.
            var value = first + 65
            val source: ByteArray? = encodedNames
            var position = second + 4
            // third must be zero or negative for a usable size: 0 gives one byte, -1 gives five.
            val size = 1 - third * 4
            val decoded = ByteArray(size)
            var written = -1
            val last = size - 1
            if (source == null) {
                value = -value + last
                written = -1
            }
            while (true) {
                // position advances before each read, so the first table byte read is at second +
                // 5.
                position++
                written++
                decoded[written] = value.toByte()
                if (written == last) {
                    @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                    out[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                // Each next byte is the previous value minus the table byte; a value of 65 and a
                // table byte of 3 give 62 as the next written byte.
                value = -source!![position] + value
            }
        }
    }
}
