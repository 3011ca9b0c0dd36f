/*
 * Holds a token-style claim set of audiences, time stamps, identifiers and three nested parameter
 * objects, mapped to JSON keys through Gson's SerializedName and made Serializable for Java
 * serialization. The companion computes one public string constant when the class is initialised,
 * by calling decodeString. decodeString reads characters from the byteTable or shortTable fields,
 * with help from methods looked up by reflection and kept in ReflectionCache.methodCache.
 * decodeMethodName builds the name used for one of those lookups. All decoding state lives in
 * mutable companion fields that every call shares.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState3
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method
import java.util.Arrays

/**
 * Because aud is an Array, the equals and hashCode generated for this data class compare it by
 * array identity, not by its elements.
 */
data class CryptoClaimSet(
    @SerializedName("iss_knd")
    val issKnd: String,
    val sub: String? = null,
    val aud: Array<String>,
    val iat: Long,
    val exp: Long,
    val nbf: Long,
    val jti: String,
    val iss: String,
    @SerializedName("key_agr")
    val keyEstablishmentParameters: KeyEstablishmentParameters,
    @SerializedName("key_dm")
    val derivationKeyMethod: DerivationKeyMethod,
    @SerializedName("software_statement_claimset")
    val softwareStatementClaimset: SoftwareStatementClaimset
) : Serializable {

    /**
     * Arrays.toString is used for aud so that its elements are printed rather than the array's
     * identity string.
     */
    override fun toString(): String =
        "CryptoClaimSet(issKnd=$issKnd, sub=$sub${Arrays.toString(aud)}$iat, exp=$exp$nbf$jti$iss, " +
            "keyEstablishmentParameters=$keyEstablishmentParameters, derivationKeyMethod=$derivationKeyMethod, " +
            "softwareStatementClaimset=$softwareStatementClaimset)"

    companion object {
        /**
         * Every use XORs a table entry or key with KEY and then calls toInt(), which keeps only
         * the low 32 bits; byte and short reads then keep only the low 8 or 16 of those.
         */
        private const val KEY = -6265186792760022446L

        /**
         * Only decodeMethodName reads nameBytes, as the source of the increments it adds from the
         * second byte on; a null value also shifts its starting byte.
         */
        private var nameBytes: ByteArray? = byteArrayOf()
        private var nameSeed = 123
        /**
         * stepBase is never reassigned in this class, so each later write of (stepBase + n) % 128
         * into stepState yields n itself, for example 19 for the first table loop.
         */
        private var stepBase = 0
        private var stepState = 1
        private var lengthKey = 1846667868
        private var indexKey = 1889316274
        private var charKey = 548678465
        /**
         * shortTable is read only when byteTable is null; byteTable being non-null selects the
         * byte-based paths throughout decodeString.
         */
        private var shortTable: ShortArray? = null
        private var byteTable: ByteArray? = byteArrayOf()

        /**
         * The arguments are computed from platform calls with fixed inputs, once, during companion
         * initialisation; intern() makes equal strings share one instance, and JvmField exposes
         * the value as a plain static field.
         */
        @JvmField
        val ISSUER_KIND_APP_INSTANCE_ID: String = decodeString(
            (View.MeasureSpec.getSize(0) - 36).toByte(),
            (ViewConfiguration.getLongPressTimeout() shr 16).toShort(),
            Color.red(0) - 1319485650, 1 - KeyEvent.getDeadChar(0, 0),
            PointF.length(0.0f, 0.0f).let { length ->
                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) - 512575456
            },
        ).intern()

        // Rebuilds an obfuscated string from the lookup tables with the help of reflectively loaded helpers.
        private fun decodeString(mask: Byte, offset: Short, charSeed: Int, lengthSeed: Int, indexSeed: Int): String {
            val state = DecodeState3()
            val builder = StringBuilder()
            // The character count comes from a reflected static method that takes two ints, called
            // with lengthSeed and lengthKey; a result of -1 means the count must be read from a
            // table instead.
            var length = try {
                // Each reflected Method is looked up once and cached under a fixed int key, so
                // later calls skip the class load and getMethod.
                var method = ReflectionCache.methodCache[-1355265549]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        TextUtils.indexOf("", "", 0, 0) + 2780,
                        (42731 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                        MotionEvent.axisFromString("") + 49
                    ) as Class<*>
                    method = type.getMethod(decodeMethodName(0, 0, -1), Int::class.java, Int::class.java)
                    ReflectionCache.methodCache[-1355265549] = method
                }
                (method as Method).invoke(null, lengthSeed, lengthKey) as Int
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target in InvocationTargetException,
                // so the cause is rethrown to surface the original error.
                throw e.cause ?: e
            }
            val fromBytes = length == -1
            if (fromBytes) {
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    var position = 0
                    while (position < size) {
                        // With stepBase at 0, step is 19, which is odd, so the even branch is
                        // skipped and each entry passes through the one-int reflected method
                        // below, advancing position by one.
                        val step = stepBase + 19
                        stepState = step % 128
                        if (step % 2 == 0) {
                            val value = table[position]
                            val decodedByte = try {
                                var method = ReflectionCache.methodCache[675338535]
                                if (method == null) {
                                    val classId = Color.argb(0, 0, 0, 0) + 2922
                                    val maxVolume = AudioTrack.getMaxVolume()
                                    method = (ReflectionCache.loadClass(
                                        classId,
                                        (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                                        TextUtils.getOffsetBefore("", 0) + 47
                                    ) as Class<*>).getMethod("", Int::class.java)
                                    ReflectionCache.methodCache[675338535] = method
                                }
                                (method as Method).invoke(null, value.toInt()) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[position] = decodedByte
                            position /= 1
                            continue
                        }
                        val value = table[position]
                        val decodedByte = try {
                            var method = ReflectionCache.methodCache[675338535]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    2922 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                    47 - TextUtils.indexOf("", "")
                                ) as Class<*>).getMethod("", Int::class.java)
                                ReflectionCache.methodCache[675338535] = method
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = decodedByte
                        position++
                    }
                    // This converted copy decides nothing but the branch below: the index lookup
                    // that follows still reads the unchanged byteTable.
                    table = decoded
                }
                if (table != null) {
                    val raw = byteTable!!
                    val tableIndex = try {
                        var method = ReflectionCache.methodCache[-1355265549]
                        if (method == null) {
                            val classId = Drawable.resolveOpacity(0, 0) + 2780
                            val classKey = (42730 - ImageFormat.getBitsPerPixel(0)).toChar()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val type = ReflectionCache.loadClass(
                                classId, classKey,
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 47
                            ) as Class<*>
                            method = type.getMethod(decodeMethodName(0, 0, -1), Int::class.java, Int::class.java)
                            ReflectionCache.methodCache[-1355265549] = method
                        }
                        (method as Method).invoke(null, indexSeed, indexKey) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The length is the low byte of (entry xor KEY) plus (lengthKey xor KEY), cut
                    // back to a byte, so it falls between -128 and 127, and any result of zero or
                    // less leaves the string empty.
                    length = ((raw[tableIndex].toLong() xor KEY).toInt().toByte() +
                        (lengthKey.toLong() xor KEY).toInt()).toByte().toInt()
                } else {
                    // Without a byte table, the index is indexSeed plus (indexKey xor KEY) and the
                    // sum is cut to a short instead of a byte.
                    length = ((shortTable!![indexSeed + (indexKey.toLong() xor KEY).toInt()].toLong() xor KEY)
                        .toInt().toShort() + (lengthKey.toLong() xor KEY).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips decoding entirely, and the method returns an empty
            // string.
            if (length > 0) {
                val step = stepBase + 99
                stepState = step % 128
                // The reading index starts near the top of the encoded run and is decremented once
                // for each later character, so table entries are consumed from high to low; the
                // byte path starts one entry higher.
                state.index = indexSeed + length - 2 + (indexKey.toLong() xor KEY).toInt() + (if (fromBytes) 1 else 0)
                // The four-argument reflected method receives the shared state, charSeed, charKey
                // and the builder, and must return a StringBuilder; the first character is taken
                // from state.currentChar.
                val result = try {
                    var method = ReflectionCache.methodCache[1003200866]
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.loadClass(
                            3250 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                            ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 20793).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 48
                        ) as Class<*>).getMethod("", Any::class.java, Int::class.java, Int::class.java, Any::class.java)
                        ReflectionCache.methodCache[1003200866] = method
                    }
                    (method as Method).invoke(null, state, charSeed, charKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.currentChar)
                state.lastChar = state.currentChar
                // As above, the converted copy is discarded; only whether byteTable is null
                // decides which table the loop reads.
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (position in 0 until size) {
                        val tableStep = stepBase + 39
                        stepState = tableStep % 128
                        if (tableStep % 2 == 0) {
                            decoded[position] = (table[position] + KEY).toInt().toByte()
                        } else {
                            decoded[position] = (table[position].toLong() xor KEY).toInt().toByte()
                        }
                    }
                    table = decoded
                }
                val useBytes: Boolean
                if (table != null) {
                    useBytes = true
                } else {
                    val tableStep = stepBase + 51
                    stepState = tableStep % 128
                    useBytes = false
                }
                // The count starts at 1 because the first character is already appended, so the
                // loop adds length - 1 more.
                state.count = 1
                while (state.count < length) {
                    if (useBytes) {
                        // Each character is stored as a difference from the previous one: if the
                        // previous code is 100 and ((entry + offset) as a byte) xor mask gives 3,
                        // the next code is 103.
                        val value = (byteTable!![state.index--].toLong() xor KEY).toInt().toByte()
                        state.currentChar =
                            (state.lastChar.code + ((value + offset).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.index--].toLong() xor KEY).toInt().toShort()
                        state.currentChar =
                            (state.lastChar.code + ((value + offset).toShort().toInt() xor mask.toInt())).toChar()
                        val charStep = stepBase + 107
                        stepState = charStep % 128
                    }
                    builder.append(state.currentChar)
                    state.lastChar = state.currentChar
                    state.count++
                }
            }
            // The builder collects every character appended in the loop, after the first one the
            // reflected method returned.
            return builder.toString()
        }

        // Builds the name of the reflectively called lookup method.
        private fun decodeMethodName(lengthSeed: Short, valueSeed: Short, indexSeed: Int): String {
            val source = nameBytes
            // Output size and starting byte shrink as the seeds grow: each unit of lengthSeed
            // removes three bytes and each unit of valueSeed lowers the start by two.
            val size = 1 - lengthSeed * 3
            var value = 69 - valueSeed * 2
            var index = indexSeed + 4
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            // A null source moves the starting value up by last; any later step would then fail on
            // source!!, so only single-byte results work without nameBytes.
            if (source == null) {
                position = 0
                value = last + value
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                index++
                if (position == last) {
                    // The deprecated String(byte[], hibyte) constructor turns each byte into a
                    // char whose high byte is 0, with no charset decoding.
                    return java.lang.String(result, 0).toString()
                }
                position++
                value += source!![index]
            }
        }
    }
}
