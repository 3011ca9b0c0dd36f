/*
 * Picks the card data store for a context: an instant app gets a ConfigStore, and any other app
 * gets a CardStorage2 wrapping secure storage opened under a name that decode builds at run time.
 * decode makes each output char by adding an offset to an input char and passing the sum through
 * transformChar. It moves its shared DecodeState forward with advance, and can then rotate and
 * reverse the result. advance and transformChar each look up a helper method by reflection and
 * cache it in ReflectionCache.methodCache under a fixed key, so the class load and lookup happen
 * only on the first call. methodName builds the names they look up from nameBytes.
 */
package com.pelvinex.mobileEnablement.displayCard.config

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileFoundation.storage.StorageProvider
import java.lang.reflect.Method

/**
 * Factory for creating appropriate data storage based on application context
 */
class CardStorage {

    companion object {

        // Step bytes used to build reflected method names
        private val nameBytes = byteArrayOf()

        /**
         * Only its low two bits are used, to derive the methodName arguments in transformChar.
         */
        private const val NAME_SEED = 45

        /**
         * Passed as the second argument to the reflected transform for every char that decode
         * produces.
         */
        private const val CHAR_KEY = -1493266118

        /**
         * Creates appropriate storage based on whether the app is running as an instant app or standard app.
         * For instant apps, returns a ConfigStore.
         * For standard apps, returns a CardStorage2 backed by secure storage.
         */
        fun createStorage(context: Context): CardDataSource {
            return when {
                context.isInstantApp() -> ConfigStore()
                else -> {
                    // Rotation, length and offset are each computed from a ViewConfiguration value
                    // shifted right, so the decoded name depends on what those framework calls
                    // return.
                    val storageName = decode(
                        8 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        20 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        false,
                        220 - (ViewConfiguration.getTouchSlop() shr 8),
                        ""
                    )
                    // intern() hands the storage provider the canonical String instance for the
                    // decoded name.
                    val secureStorage = StorageProvider.getSecureStorage(context, storageName.intern())
                    CardStorage2(secureStorage)
                }
            }
        }

        // Decodes an encoded string: shifts and transforms each char, then optionally rotates and reverses
        private fun decode(rotation: Int, length: Int, reverse: Boolean, offset: Int, encoded: String): String {
            val encodedChars = encoded.toCharArray()
            val state = DecodeState()
            // The loop only moves forward because advance updates state.index, so every pass must
            // call it or the loop never ends.
            var decoded = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = encodedChars[state.index]
                decoded[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                decoded[position] = transformChar(decoded[position], CHAR_KEY)
                advance(state)
            }
            // Left-rotates by rotation: with length 5 and rotation 2, abcde becomes cdeab, as the
            // first two chars move to the end. A rotation above length makes arraycopy throw.
            if (rotation > 0) {
                state.rotation = rotation
                val rotated = CharArray(length)
                System.arraycopy(decoded, 0, rotated, 0, length)
                System.arraycopy(rotated, 0, decoded, length - state.rotation, state.rotation)
                System.arraycopy(rotated, state.rotation, decoded, 0, length - state.rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                // Like the first loop, this relies on advance to step state.index.
                while (state.index < length) {
                    reversed[state.index] = decoded[length - state.index - 1]
                    advance(state)
                }
                decoded = reversed
            }
            return String(decoded)
        }

        // Moves the decode state forward through a reflected helper method
        private fun advance(state: DecodeState) {
            try {
                // The cached method is reused on later calls; the class is loaded and searched
                // only when the slot is empty.
                var method = ReflectionCache.methodCache[1162980517]
                if (method == null) {
                    val helperClass = ReflectionCache.loadClass(
                        (ViewConfiguration.getTapTimeout() shr 16) + 848,
                        (Color.rgb(0, 0, 0) + 16777216).toChar(),
                        47 - View.getDefaultSize(0, 0)
                    ) as Class<*>
                    // The helper takes two Object parameters and is invoked statically with the
                    // same DecodeState as both arguments.
                    method = helperClass.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[1162980517] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the helper, so the cause is rethrown when
                // present, letting callers see the helper's own exception.
                throw e.cause ?: e
            }
        }

        // Transforms a single char with the key through a reflected helper method
        private fun transformChar(value: Char, key: Int): Char {
            try {
                var method = ReflectionCache.methodCache[-7365674]
                if (method == null) {
                    val helperClass = ReflectionCache.loadClass(
                        2301 - Color.green(0),
                        (Process.getGidForName("") + 5200).toChar(),
                        Color.blue(0) + 48
                    ) as Class<*>
                    val base = NAME_SEED and 3
                    val count = base - 1
                    method = helperClass.getMethod(
                        methodName(base, count, count),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.methodCache[-7365674] = method
                }
                // The char and key are passed as ints, and the result is cast to Char, so the
                // helper must return a Character.
                return (method as Method).invoke(null, value.code, key) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Builds a reflected method name from a start value and the step bytes
        private fun methodName(base: Int, count: Int, start: Int): String {
            // Name length is count * 4 + 1. The first char is 116 - base, and each later char adds
            // the next byte of nameBytes starting at index 4 - start * 3, so nameBytes needs at
            // least length - 1 bytes from there.
            val length = count * 4 + 1
            val source = nameBytes
            var value = 116 - base
            var position = 4 - start * 3
            val bytes = ByteArray(length)
            val last = length - 1
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // Masking with 0xff maps negative bytes to char codes 128 to 255 instead of
                    // sign-extending them.
                    return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                }
                val step = source[position]
                index++
                position++
                value += step
            }
        }
    }
}
