/*
 * Holds a key-derivation description read from JSON through Gson field names, with all seven
 * fields nullable and defaulting to null, plus three string constants built when the companion
 * object initializes. Each constant comes from decode, which shifts every input character by a
 * base, passes it through a static method found by reflection with CHAR_KEY, and may then rotate
 * and reverse the array. Looked-up methods are stored in ReflectionCache under fixed integer keys,
 * so only the first call per key does the class load and name lookup. Method names for those
 * lookups are built by decodeName from nameBytes.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method
import java.util.ArrayList

/**
 * As a data class, equals, hashCode, toString and copy cover all seven constructor fields;
 * Serializable lets instances pass through Java serialization.
 */
data class DerivationKeyMethod(
    @SerializedName("alg")val alg:String? = null,
    @SerializedName("op_profile")val opProfile:String? = null,
    @SerializedName("nonce")val nonce:String? = null,
    @SerializedName("dkm_parts")val derivationKeyMethodPartsList:ArrayList<DerivationKeyMethodParts>? = null,
    @SerializedName("representation_style")val representationStyle:String? = null,
    @SerializedName("datalen_size")val dataLenSize:String? = null,
    @SerializedName("mac_tag_alg")val macTagAlg:String? = null
) : Serializable{
    /**
     * Companion properties initialize in declaration order, so nameBytes is assigned before the
     * constants below call decode and, through it, decodeName.
     */
    companion object{
        // Bytes from which the names of the reflectively called decoder methods are built
        @JvmField
        val nameBytes: ByteArray? = byteArrayOf()

        const val NAME_SEED = 184

        /**
         * Passed unchanged as the second argument to every reflective character transform in
         * decode.
         */
        private const val CHAR_KEY = -1493266131

        /**
         * Built once during class initialization; intern() makes it share the pooled instance of
         * any equal string.
         */
        @JvmField
        val OP_PROFILE: String = arrayOfNulls<Any>(1).let {
            decode(82 - AndroidCharacter.getMirror('0').code, View.combineMeasuredStates(0, 0) + 57, false,
                206 - ImageFormat.getBitsPerPixel(0), "", it)
            (it[0] as String).intern()
        }

        @JvmField
        val ALG_MAC_TAG: String = arrayOfNulls<Any>(1).let {
            decode(View.MeasureSpec.getMode(0) + 2, (ViewConfiguration.getKeyRepeatDelay() shr 16) + 5, false,
                172 - (ViewConfiguration.getTapTimeout() shr 16), "", it)
            (it[0] as String).intern()
        }

        @JvmField
        val ALG_CONCAT_KDF_S256: String = arrayOfNulls<Any>(1).let {
            decode(TextUtils.indexOf("", "", 0) + 4, (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 15, true,
                175 - (ViewConfiguration.getTouchSlop() shr 8), "", it)
            (it[0] as String).intern()
        }

        // Shifts each character by base, transforms it through a reflectively loaded method,
        // then optionally rotates and reverses the result.
        private fun decode(rotation: Int, length: Int, reverse: Boolean, base: Int, encoded: String?, out: Array<Any?>) {
            // The loop below indexes chars from 0 up to length - 1, so the encoded text must hold
            // at least length characters.
            val chars = encoded?.toCharArray()
            val state = DecodeState()
            var decoded = CharArray(length)
            state.index = 0
            // The loop has no increment of its own; it ends only because the reflective call after
            // each character moves state.index forward.
            while (state.index < length) {
                state.current = chars!![state.index]
                decoded[state.index] = (base + state.current.code).toChar()
                val position = state.index
                val shifted = decoded[position]
                val key = CHAR_KEY
                val transformed: Char
                try {
                    // A null entry means the method has not been resolved yet; the later branch
                    // stores it so following characters and calls skip the lookup.
                    var method: Any? = ReflectionCache.cache[-7365674]
                    if (method == null) {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        // The nested comparison reduces the thread time to -1, 0 or 1 before
                        // adding it to the class id argument.
                        val holder = ReflectionCache.loadClass(
                            (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 2300,
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 5199).toChar(),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 48) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = holder.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-7365674] = method
                    }
                    // The invoke target is null, so the resolved method must be static, taking two
                    // ints and returning a Char.
                    transformed = (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    // Rethrowing the cause unwraps InvocationTargetException so callers see the
                    // target method's own exception.
                    throw e.cause ?: e
                }
                decoded[position] = transformed
                // Advances the state to the next character
                try {
                    var method: Any? = ReflectionCache.cache[1162980517]
                    if (method == null) {
                        val holder = ReflectionCache.loadClass(ExpandableListView.getPackedPositionType(0L) + 848,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                            (KeyEvent.getMaxKeyCode() shr 16) + 47) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 1, 0, name)
                        method = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache[1162980517] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation: for length 5, "abcde" with rotation 2 becomes "cdeab";
            // rotation above length gives a negative copy length and arraycopy throws.
            if (rotation > 0) {
                state.offset = rotation
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - state.offset, state.offset)
                System.arraycopy(copy, state.offset, decoded, 0, length - state.offset)
            }
            // Same cache key as the advance call above, so if that one already ran, the lookup
            // inside this loop is skipped.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    // Reads from the end, so reversed[0] takes decoded[length - 1].
                    reversed[state.index] = decoded[length - state.index - 1]
                    try {
                        var method: Any? = ReflectionCache.cache[1162980517]
                        if (method == null) {
                            val classId = 847 - TextUtils.indexOf("", '0', 0, 0)
                            val classKey = Color.blue(0).toChar()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val holder = ReflectionCache.loadClass(classId, classKey,
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 46) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 1, 0, name)
                            method = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache[1162980517] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                decoded = reversed
            }
            // The result goes back through the one-slot out array, which each constant initializer
            // reads as it[0].
            out[0] = String(decoded)
        }

        // Builds a method name from nameBytes; each byte becomes one character
        private fun decodeName(count: Int, seed: Int, start: Int, out: Array<Any?>) {
            // Reading of nameBytes starts at start * 3 + 4, and each later character subtracts the
            // next byte from the running value.
            var index = start * 3 + 4
            val bytes = nameBytes
            // The name has count * 3 + 1 characters, so count 0 gives one character and returns
            // before any byte of nameBytes is read.
            val length = count * 3 + 1
            var value = seed + 115
            val result = ByteArray(length)
            // With no byte array the starting value becomes index minus value and reading begins
            // one byte later.
            if (bytes == null) {
                value = index - value
                index++
            }
            var position = 0
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    // Each byte is masked with 0xff so values above 127 map to chars 128 to 255
                    // instead of negative codes.
                    out[0] = String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                value -= bytes!![index]
                index++
                position = next
            }
        }
    }
}
