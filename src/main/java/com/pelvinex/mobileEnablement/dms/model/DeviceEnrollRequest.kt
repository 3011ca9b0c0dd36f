/*
 * Declares the enrollment request body with its Gson field names. At class load, the companion
 * object builds two string constants by decoding them. The init block first sets the decode
 * constants, mode flags, seed and character table, then calls decryptString once per constant.
 * decryptString remaps the table through a reflectively loaded method, gets a shift from a second
 * reflective method, and reads its input in reverse, shifting each char. Reflected Method objects
 * are cached in ReflectionCache under fixed integer keys, so each lookup runs only on first use.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Gson writes each property under its SerializedName, so manufacturerModel goes out as
 * subject_preferred_name. Java serialization of an instance also needs the list element types to
 * be Serializable.
 */
data class DeviceEnrollRequest(
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("app_id")
    val appId: String? = null,
    @SerializedName("subject_alias")
    val subjectAlias: String,
    @SerializedName("subject_type")
    val subjectType: String? = null,
    @SerializedName("subject_entity")
    val subjectEntity: String,
    @SerializedName("subject_auth_names")
    val subjectAuthNames: List<SubjectAuthName>? = null,
    @SerializedName("subject_auth_tokens")
    val subjectAuthTokens: List<SubjectAuthToken>? = null,
    @SerializedName("subject_preferred_name")
    val manufacturerModel: String,
    @SerializedName("subject_keys")
    val subjectKeys: List<SubjectKey>,
    @SerializedName("service_provider_keys")
    val serviceProviderKeys: List<ServiceProviderKeys>? = null,
    @SerializedName("client_id")
    val clientId: String? = null
) : Serializable {

    companion object {
        /**
         * Source of the step bytes that decodeBytes adds one by one; initDecodeConstants sets it
         * to an empty array.
         */
        @JvmField
        var DECODE_BYTES: ByteArray? = null
        /**
         * initDecodeConstants sets this to 149; nothing shown here reads it.
         */
        @JvmField
        var DECODE_SEED: Int = 0

        /**
         * When true, decryptString reads the ISO-8859-1 bytes of text; when false, reverseMode
         * picks between chars and the int array bytes.
         */
        private var byteMode = false
        private var reverseMode = false
        private var seed = 0
        /**
         * decryptString remaps a local copy of this table, so the field keeps its own entries
         * between calls.
         */
        private var charTable: CharArray? = null

        @JvmField
        val SUBJECT_ENTITY_APP_INSTANCE: String
        @JvmField
        val PRODUCT_CODE_DPS: String

        /**
         * initDecodeConstants and initDecryptState must run first, because decryptString reads
         * byteMode, reverseMode, seed and charTable.
         */
        init {
            initDecodeConstants()
            initDecryptState()
            // A fresh one-slot array serves as the out parameter for each constant, and
            // decryptString writes its result into slot 0.
            var data = arrayOfNulls<Any>(1)
            decryptString(null, (ViewConfiguration.getFadingEdgeLength() shr 16) + 127, null, "", data)
            SUBJECT_ENTITY_APP_INSTANCE = (data[0] as String).intern()
            data = arrayOfNulls<Any>(1)
            decryptString(null, 127 - Color.alpha(0), null, "", data)
            PRODUCT_CODE_DPS = (data[0] as String).intern()
        }

        // Decodes an obfuscated string constant into out[0].
        private fun decryptString(bytes: IntArray?, offset: Int, chars: String?, text: String?, out: Array<Any?>) {
            // ISO-8859-1 turns each char into exactly one byte, so the byte count equals the text
            // length.
            val byteData = text?.toByteArray(charset("ISO-8859-1"))
            val charData = chars?.toCharArray()
            val state = DecodeState5()
            var table = charTable
            if (table != null) {
                val mapped = CharArray(table.size)
                var position = 0
                while (position < table.size) {
                    val mappedChar = try {
                        // The class lookup runs only on the first call; after that the Method is
                        // read back from the cache under the same key.
                        var method: Any? = ReflectionCache.methods.get(-1718008995)
                        if (method == null) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            method = (ReflectionCache.loadClass(
                                TextUtils.lastIndexOf("", '0') + 142,
                                Color.blue(0).toChar(),
                                44 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-1718008995, method)
                        }
                        (method as Method).invoke(null, table[position].code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps an exception thrown by the target in
                        // InvocationTargetException. Rethrowing its cause surfaces the original
                        // exception, or the caught one itself when there is no cause.
                        throw e.cause ?: e
                    }
                    mapped[position] = mappedChar
                    position++
                }
                table = mapped
            }
            // Computed once per call from seed and subtracted from every looked-up char code
            // below.
            val shift = try {
                var method: Any? = ReflectionCache.methods.get(-1487268428)
                if (method == null) {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val owner = ReflectionCache.loadClass(
                        1359 - TextUtils.indexOf("", "", 0, 0),
                        ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 57765).toChar(),
                        47 - View.MeasureSpec.makeMeasureSpec(0, 0)
                    ) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    // With bytes 0, decodeBytes yields a one-byte name of value 0*3+108 = 108. It
                    // reads no step from DECODE_BYTES, because index 0 is already the last index.
                    decodeBytes(zero.toInt(), zero, zero.toShort(), name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(-1487268428, method)
                }
                (method as Method).invoke(null, seed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // There are three paths. byteMode true reads the text bytes and adds offset. byteMode
            // false with reverseMode reads chars and subtracts offset; otherwise it reads the
            // bytes array and subtracts offset. Each path walks its input from the end, so the
            // output is in reverse order.
            if (!byteMode) {
                if (reverseMode) {
                    state.total = charData!!.size
                    val result = CharArray(state.total)
                    state.index = 0
                    while (state.index < state.total) {
                        // Example: with offset 127 and an input char code of 130, table slot 3 is
                        // read and shift is subtracted from its code. An index outside the table
                        // throws ArrayIndexOutOfBoundsException.
                        result[state.index] =
                            (table!![charData[state.total - 1 - state.index].code - offset].code - shift).toChar()
                        // Cached reflective step over the decode state
                        try {
                            // This loop never increments state.index itself, so progress depends
                            // on the invoked method updating the state object passed to it.
                            var method: Any? = ReflectionCache.methods.get(1426998958)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    93 - TextUtils.indexOf("", '0', 0),
                                    (46449 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                                    46 - KeyEvent.getModifierMetaStateMask().toByte()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                ReflectionCache.methods.put(1426998958, method)
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    out[0] = String(result)
                    return
                }
                // The !! operator throws NullPointerException if no bytes array was passed for
                // this path.
                state.total = bytes!!.size
                val result = CharArray(state.total)
                state.index = 0
                while (state.index < state.total) {
                    // Unlike the other two loops, this one advances the index directly.
                    result[state.index] = (table!![bytes[state.total - 1 - state.index] - offset].code - shift).toChar()
                    state.index++
                }
                out[0] = String(result)
                return
            }
            state.total = byteData!!.size
            val result = CharArray(state.total)
            state.index = 0
            while (state.index < state.total) {
                // Bytes are signed, so text chars 128 to 255 arrive as -128 to -1 before offset is
                // added.
                result[state.index] = (table!![byteData[state.total - 1 - state.index] + offset].code - shift).toChar()
                // Cached reflective step over the decode state
                try {
                    var method: Any? = ReflectionCache.methods.get(1426998958)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            View.MeasureSpec.getSize(0) + 94,
                            (46449 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                            47 - ExpandableListView.getPackedPositionType(0L)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(1426998958, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result)
        }

        /**
         * With both flags true, the init block's decryptString calls take the text-bytes path.
         */
        private fun initDecryptState() {
            byteMode = true
            reverseMode = true
            seed = 2065774431
            charTable = charArrayOf()
        }

        /**
         * Produces bytes*4+1 bytes. The first is scale*3+108, and each next one adds the next step
         * from DECODE_BYTES, starting at index 4-base*4. Each sum is truncated when stored as a
         * Byte.
         */
        private fun decodeBytes(bytes: Int, scale: Byte, base: Short, out: Array<Any?>) {
            var value = scale * 3 + 108
            val source = DECODE_BYTES
            val size = bytes * 4 + 1
            var position = 4 - base * 4
            val result = ByteArray(size)
            val last = size - 1
            var index: Int
            // With no source array, the first value becomes last+position instead, and only a
            // one-byte result completes without reading a step.
            if (source == null) {
                value = last + position
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                val next = index + 1
                // The slot is written before this check, so the loop stores size bytes and reads
                // size-1 steps.
                if (index == last) {
                    out[0] = String(result, charset("ISO-8859-1"))
                    return
                }
                // Steps are added as signed bytes, so a step of -1 lowers the next value by one.
                val step = source!![position]
                position++
                index = next
                value += step
            }
        }

        /**
         * Must run before any decodeBytes call that reads steps, since it supplies DECODE_BYTES.
         */
        private fun initDecodeConstants() {
            DECODE_BYTES = ByteArray(0)
            DECODE_SEED = 149
        }
    }
}
