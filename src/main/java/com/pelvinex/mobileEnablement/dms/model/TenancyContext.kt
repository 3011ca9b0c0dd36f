/*
 * Holds tenancy identifiers that Gson maps to snake_case JSON keys. When no value is given,
 * productCode is built at construction time by the companion's decode routine. decode gets a char
 * array from CipherState2.prepare and walks every char after a four-char header. It replaces each
 * char with the result of a method loaded by reflection, then passes the shared CipherState2 to a
 * second reflective method. Each resolved Method is cached in ReflectionCache.methods under a
 * fixed key, so the class load and lookup run only on first use.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState2
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method

data class TenancyContext(
    @SerializedName("product_code") val productCode: String =
        decode("\u1c81\u1cc5\u3b85\u70f0\u47e6\ud1ff\u94ee", 1 - Color.blue(0)).intern(),
    @SerializedName("client_id") val clientId: String? = null,
    @SerializedName("app_id") val appId: String? = null
) {
    companion object {
        /**
         * Passed to prepare after an XOR with a second constant, and passed unchanged as the third
         * argument of each per-char call.
         */
        private const val CIPHER_KEY = -3747806285939325565L

        // Decodes an encoded string literal; the first four decoded chars are a header and are dropped.
        private fun decode(encoded: String, seed: Int): String {
            val state = CipherState2()
            val chars = CipherState2.prepare(CIPHER_KEY xor 0x115ecac6fe020ea6L, encoded.toCharArray(), seed)
            state.index = 4
            while (state.index < chars.size) {
                // offset is the position after the header, so index 4 gives 0 and index 7 gives 3.
                state.offset = state.index - 4
                val index = state.index
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val position = state.offset.toLong()
                val decoded: Char = try {
                    var method = ReflectionCache.methods[-913542136]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            2922 - View.combineMeasuredStates(0, 0),
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 48
                        ) as Class<*>).getMethod("D", Long::class.java, Long::class.java, Long::class.java)
                        ReflectionCache.methods[-913542136] = method
                    }
                    (method as Method).invoke(null, mixed, position, CIPHER_KEY) as Char
                } catch (e: Throwable) {
                    // Unwraps the reflection wrapper so callers see the invoked method's own
                    // exception, and falls back to e when there is no cause.
                    throw e.cause ?: e
                }
                chars[index] = decoded
                // The loop never increments state.index itself, so it can only end if this call,
                // which receives the state object, moves the index forward.
                try {
                    var method = ReflectionCache.methods[1524650808]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            2969 - (ViewConfiguration.getTapTimeout() shr 16),
                            (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 47
                        ) as Class<*>).getMethod("B", Any::class.java, Any::class.java)
                        ReflectionCache.methods[1524650808] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the header, so a prepared array of exactly four chars yields an empty string.
            return String(chars, 4, chars.size - 4)
        }
    }
}
