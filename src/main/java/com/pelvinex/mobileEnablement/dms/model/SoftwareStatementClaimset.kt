/*
 * Defines the JSON model of a software statement claim set, with Gson names on each property, and
 * decodes the default text for softwareModeHint and oauth2Version at construction time. Each
 * default block derives an offset and a mask from framework calls and passes them to
 * decryptString. decryptString runs a per-character loop and calls static methods looked up by
 * reflection. Those methods are found through ReflectionCache, named by decodeName, and cached by
 * numeric key. They read and update one CipherState, while the companion's key fields supply the
 * final XOR.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets

/**
 * Software Statement Claim Set
 */
@Suppress("SpellCheckingInspection")
data class SoftwareStatementClaimset(
    /** Software ID */
    @SerializedName("software_id")
    val softwareId: String? = null,

    /** Software version */
    @SerializedName("software_version")
    val softwareVersion: String? = null,

    /** Software Mode Hint */
    @SerializedName("software_mode_hint")
    val softwareModeHint: String = run {
        /**
         * The default is computed each time the constructor runs without this argument. The sign
         * of the CPU time (-1, 0 or 1) is added to the base, so a positive time gives 1100269175.
         */
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val offset = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 1100269174
        /**
         * getTrimmedLength of an empty string is 0, so the mask is the char 53390.
         */
        val mask = (53390 - TextUtils.getTrimmedLength("")).toChar()
        val result = arrayOfNulls<Any>(1)
        decryptString(offset, mask, "", "", "", result)
        (result[0] as String).intern()
    },

    /** Client KID */
    @SerializedName("client_kid")
    val clientKid: String? = null,

    /** UEBA ID */
    @SerializedName("ueba_id")
    val uebaid: String? = null,

    /** Tenancy Context */
    @SerializedName("tenancy_context")
    val tenancyContext: TenancyContext? = null,

    /** List of UEBAs */
    @SerializedName("uebas")
    val uebas: List<Ueba>? = null,

    /** OAuth2 Version */
    @SerializedName("oauth2_version")
    val oauth2Version: String = run {
        // The thread id shifted right by 22 changes the offset only for ids of 2^22 or more;
        // smaller ids leave the base unchanged.
        val offset = 406074846 - (Process.myTid() shr 22)
        val mask = (62181 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
        val result = arrayOfNulls<Any>(1)
        decryptString(offset, mask, "", "", "", result)
        (result[0] as String).intern()
    },

    /** OIDC version */
    @SerializedName("oidc_version")
    val oidcVersion: String? = null
) {

    // Builds the text by plain concatenation in declaration order, so null fields appear as
    // "null".
    override fun toString(): String =
        "SoftwareStatementClaimset(softwareId=" + softwareId + ", softwareVersion=" + softwareVersion +
            ", softwareModeHint=" + softwareModeHint + ", clientKid=" + clientKid + ", uebaid=" + uebaid +
            ", tenancyContext=" + tenancyContext + ", uebas=" + uebas + "" + oauth2Version +
            ", oidcVersion=" + oidcVersion + ")"

    // Shared by every instance, so the key fields below act as global state for all decodes.
    companion object {
        @JvmField
        val encodedNames: ByteArray = byteArrayOf()

        @JvmField
        val nameSeed: Int = 166

        /**
         * Each XOR key below is combined with this mask before use, so the stored value alone is
         * not the effective key.
         */
        private const val KEY_MASK: Long = -0x6a8671a5881ff066L

        private var xorKeyLong: Long = -5515662747802833088L
        private var xorKeyInt: Int = 2011172762
        private var xorKeyChar: Char = '\u0f9a'

        /** Decodes an obfuscated string constant into result[0]. */
        private fun decryptString(offset: Int, mask: Char, table: String, key: String, data: String, result: Array<Any?>) {
            // Works on copies of key and table, so the callers' strings stay unchanged while the
            // loop keeps mutating its working arrays.
            val dataChars: CharArray = data.toCharArray()
            val keyChars: CharArray = key.toCharArray()
            val tableChars: CharArray = table.toCharArray()
            val cipherState = CipherState()
            val keyCopy = CharArray(keyChars.size)
            val tableCopy = CharArray(tableChars.size)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.size)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableChars.size)
            // The mask changes only the first key char, and the offset changes only the third
            // table char. toChar keeps only the offset's low 16 bits.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            tableCopy[2] = (tableCopy[2].code + offset.toChar().code).toChar()
            val decoded = CharArray(dataChars.size)
            // cipherState.index is the loop counter and is also read by the reflected methods, so
            // it must be set before the first call.
            cipherState.index = 0
            while (cipherState.index < dataChars.size) {
                val firstIndex: Int = try {
                    // On a cache miss, the owner class is resolved, the name is decoded, getMethod
                    // runs, and the result is stored under this key, so later iterations and calls
                    // skip the lookup.
                    var method = ReflectionCache.methodCache[-892401748]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            View.resolveSize(0, 0) + 2349,
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 11642).toChar(),
                            TextUtils.getTrimmedLength("") + 48
                        ) as Class<*>
                        // With all arguments 0, decodeName builds a one-byte name and returns on
                        // its first pass.
                        val nameByte: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameByte.toShort(), nameByte.toShort(), nameByte, name)
                        method = owner.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methodCache[-892401748] = method
                    }
                    (method as Method).invoke(null, cipherState) as Int
                } catch (e: Throwable) {
                    // Rethrows the cause so that an exception thrown inside the invoked method
                    // surfaces instead of its reflective wrapper.
                    throw e.cause ?: e
                }
                val secondIndex: Int = try {
                    var method = ReflectionCache.methodCache[130614404]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2445,
                            TextUtils.getOffsetAfter("", 0).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 48
                        ) as Class<*>
                        // secondByte becomes 0, so the name length is again one byte.
                        val firstByte: Byte = 3
                        val secondByte = (firstByte - 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(firstByte.toShort(), secondByte.toShort(), secondByte, name)
                        method = owner.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methodCache[130614404] = method
                    }
                    (method as Method).invoke(null, cipherState) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // index % 4 cycles through the first four key slots. The product is plain Int
                // arithmetic and may wrap.
                val keyProduct = keyCopy[cipherState.index % 4].code * 32718
                val tableChar = tableCopy[firstIndex]
                try {
                    var method = ReflectionCache.methodCache[1010362593]
                    if (method == null) {
                        // The sign of getMaxVolume (-1, 0 or 1) shifts the first resolveClass
                        // argument around 1593.
                        val maxVolume = AudioTrack.getMaxVolume()
                        val owner = ReflectionCache.resolveClass(
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1593,
                            (View.getDefaultSize(0, 0) + 6158).toChar(),
                            ImageFormat.getBitsPerPixel(0) + 47
                        ) as Class<*>
                        // 166 and 0xb is 2, so decodeName receives 2, 0 and 0.
                        val firstByte = (nameSeed and 0xb).toByte()
                        val secondByte = (firstByte - 2).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(firstByte.toShort(), secondByte.toShort(), secondByte, name)
                        method = owner.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[1010362593] = method
                    }
                    (method as Method).invoke(null, cipherState, keyProduct, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondProduct = keyCopy[secondIndex].code * 32718
                val secondTableChar = tableCopy[firstIndex]
                val mixed: Char = try {
                    var method = ReflectionCache.methodCache[-85912023]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            TextUtils.indexOf("", '0', 0) + 2208,
                            (38036 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                            (Process.myTid() shr 22) + 48
                        ) as Class<*>
                        val nameByte: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeName(55, nameByte.toShort(), nameByte, name)
                        method = owner.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[-85912023] = method
                    }
                    (method as Method).invoke(null, secondProduct, secondTableChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // These writes feed later iterations, so the order of the four reflected calls and
                // of these updates decides every following character.
                tableCopy[secondIndex] = mixed
                keyCopy[secondIndex] = cipherState.output.toChar()
                val position = cipherState.index
                val dataChar = dataChars[cipherState.index]
                // Combines the updated key char, the data char and the unmasked long key, and the
                // next line XORs the int and char keys into the result.
                val mixedBits = keyCopy[secondIndex].code.toLong() xor dataChar.code.toLong() xor
                    (xorKeyLong xor KEY_MASK)
                decoded[position] = ((xorKeyInt.toLong() xor KEY_MASK).toInt().toLong() xor mixedBits xor
                    (xorKeyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                cipherState.index++
            }
            // Callers read result[0] as a String and intern it.
            result[0] = String(decoded)
        }

        /** Decodes a reflectively looked-up method name from [encodedNames] into decodedName[0]. */
        private fun decodeName(
            dataOffset: Short, keyOffset: Short, nameLength: Byte, decodedName: Array<Any?>
        ) {
            // The start index and value come from the offsets: a keyOffset of 0 starts reading
            // encodedNames at 4, and a dataOffset of 0 starts the value at 120.
            var index = 4 - keyOffset * 2
            var value = 120 - dataOffset
            // nameLength 0 gives length 1, nameLength -1 gives 3, and so on.
            val length = 1 - nameLength * 2
            val encoded = encodedNames
            val decodedArray = ByteArray(length)
            var position = -1
            val last = length - 1
            if (encoded == null) {
                val start = index
                index++
                value = last + start
            }
            // Each pass writes the current value, then adds the next encoded byte as a delta. The
            // loop ends after writing position last, so a length of 1 never reads encodedNames.
            while (true) {
                position++
                decodedArray[position] = value.toByte()
                if (position == last) {
                    // ISO_8859_1 maps each byte to one char of the same code.
                    decodedName[0] = String(decodedArray, StandardCharsets.ISO_8859_1)
                    return
                }
                val delta = encoded[index]
                index++
                value += delta
            }
        }
    }
}
