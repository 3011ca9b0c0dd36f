/*
 * Posts a nonce request as JSON to the configured base URL, with one extra header whose name and
 * value are built at call time by decodeString instead of being written as text. decodeString
 * reads the encoded characters in pairs against a character grid. It remaps the grid and its width
 * through methods it finds by reflection and keeps in ReflectionCache, then XORs every output
 * character with a fixed mask. decodeName builds those reflective method names from tableBytes by
 * a running subtraction. The companion counters are shared mutable state that postRequest and
 * decodeString step modulo 128 as they run.
 */
package com.pelvinex.mobileEnablement.displayCard.request

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.attestation.GetNonceRequest
import com.pelvinex.mobileEnablement.displayCard.attestation.GetNonceResponse
import com.pelvinex.mobileEnablement.displayCard.cipher.DigraphState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

/**
 * Relies on defaultHeaders, dataProvider and environmentConfig from BaseService, and adds only the
 * nonce POST and its header decoding.
 */
class DisplayCardPostService(
    configuration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(configuration, httpConfiguration) {

    /**
     * Copies defaultHeaders into a builder, so the shared defaults are not altered. It then sets
     * one decoded header, serializes the request to JSON and returns the provider's result as is.
     */
    suspend fun postRequest(getNonceRequest: GetNonceRequest): NetworkResult<GetNonceResponse> {
        val builder = defaultHeaders.newBuilder()
        // The decode key and length come from platform calls on constants rather than literals,
        // and decodeString needs the length to match the encoded text.
        val nameKey = (71 - Color.blue(0)).toByte()
        val nameLength = 5 - TextUtils.lastIndexOf("", '0')
        val headerName = decodeString(nameKey, "", nameLength).intern()
        val threadTime = SystemClock.currentThreadTimeMillis()
        // Maps the thread time to -1, 0 or 1 before adding 37. Any time of zero or more gives 1,
        // so the key is 38; a time of exactly -1 gives 37.
        val valueKey = ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 37).toByte()
        val valueLength = 74 - TextUtils.indexOf("", "", 0)
        val headerValue = decodeString(valueKey, "", valueLength).intern()
        // The TypeToken subclass keeps the generic type GetNonceResponse at runtime so the
        // provider can deserialize the reply into it.
        val result: NetworkResult<GetNonceResponse> = dataProvider.post(
            Endpoint("${environmentConfig.baseUrl}"),
            builder.set(headerName, headerValue).build(),
            Content(JsonUtil.convertObjectToJson(getNonceRequest)),
            object : TypeToken<GetNonceResponse>() {}.type
        )
        // Steps the shared counters after the post. The response itself is not touched.
        val step = requestCounter + 37
        requestParity = step % 128
        return result
    }

    companion object {
        /**
         * Byte source read by decodeName; decodeString takes the seed for every method-name lookup
         * from index 3.
         */
        @JvmField
        val tableBytes: ByteArray = byteArrayOf()

        @JvmField
        val tableTag: Int = 172

        /**
         * These four counters are rewritten modulo 128 on nearly every path through postRequest
         * and decodeString, so their values depend on call order.
         */
        private var primaryCounter = 0
        private var secondaryCounter = 1
        private var requestCounter = 0
        private var requestParity = 1
        /**
         * Grid of characters that decodeString remaps and then indexes as row * width + column.
         * When it is null, no remapping happens.
         */
        private var grid: CharArray? = charArrayOf()
        /**
         * Encoded width of the grid. decodeString passes it through the same reflected mapping to
         * get the row length.
         */
        private var encodedWidth: Char = '\ud311'

        // Decodes an obfuscated string by a digraph substitution over a character grid.
        @JvmStatic
        private fun decodeString(key: Byte, encoded: String?, length: Int): String {
            val step = secondaryCounter + 29
            primaryCounter = step % 128
            // Both branches turn encoded into a char array the same way, and a null encoded string
            // leaves chars null.
            val chars: CharArray?
            if (step % 2 != 0) {
                (null as Any?)!!.hashCode()
                chars = encoded?.toCharArray()
            } else {
                chars = encoded?.toCharArray()
            }
            // Holds the current position, the two characters of the pair, and the rows and columns
            // passed to and from the reflected helpers.
            val state = DigraphState()
            var table = grid
            // Each grid character is mapped one by one into a new array of the same size, so grid
            // itself is never changed.
            if (table != null) {
                val gridStep = secondaryCounter + 65
                primaryCounter = gridStep % 128
                val size = table.size
                val transformed = CharArray(size)
                for (index in 0 until size) {
                    val original = table[index]
                    val mapped = try {
                        val args = arrayOf<Any?>(original.code)
                        // The method is resolved once and cached under a fixed key. The width
                        // lookup below uses the same key, so whichever runs first fills the cache
                        // for both.
                        var method = ReflectionCache.cache[646315708]
                        if (method == null) {
                            val classId = (ViewConfiguration.getTapTimeout() shr 16) + 372
                            val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val owner = ReflectionCache.loadClass(
                                classId,
                                (1 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)).toChar(),
                                53 - (Process.myPid() shr 22)
                            ) as Class<*>
                            // The seed is tableBytes[3] and the name length key is one less.
                            // decodeName turns both into the method name.
                            val nameSeed = tableBytes[3]
                            val nameLength = (nameSeed - 1).toByte()
                            method = owner.getMethod(
                                decodeName(nameSeed.toShort(), nameLength.toInt(), nameLength.toInt()),
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache[646315708] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps errors thrown by the target, so the cause is rethrown
                        // to give callers the original exception. Other failures are rethrown
                        // unchanged.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    transformed[index] = mapped
                }
                val doneStep = primaryCounter + 123
                secondaryCounter = doneStep % 128
                table = transformed
            }
            // Converts encodedWidth into the real grid width with the same int-to-char method used
            // for the grid. Every index below uses width.code.
            val currentWidth = encodedWidth
            val width = try {
                val args = arrayOf<Any?>(currentWidth.code)
                var method = ReflectionCache.cache[646315708]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        372 - (Process.myPid() shr 22),
                        KeyEvent.keyCodeFromString("").toChar(),
                        53 - TextUtils.getTrimmedLength("")
                    ) as Class<*>
                    val nameSeed = tableBytes[3]
                    val nameLength = (nameSeed - 1).toByte()
                    method = owner.getMethod(
                        decodeName(nameSeed.toShort(), nameLength.toInt(), nameLength.toInt()),
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.cache[646315708] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // For an odd length the last character has no partner, so only the key is subtracted
            // from it. For example, length 7 gives pairLength 6, and decoded[6] becomes chars[6]
            // minus key.
            val decoded = CharArray(length)
            val pairLength: Int
            if (length % 2 != 0) {
                pairLength = length - 1
                decoded[pairLength] = (chars!![pairLength].code - key).toChar()
            } else {
                pairLength = length
            }
            if (pairLength > 1) {
                val loopStep = secondaryCounter + 19
                primaryCounter = loopStep % 128
                state.position = 0
                // Walks the encoded characters two at a time. Each pair writes exactly two output
                // slots at position and position + 1.
                while (state.position < pairLength) {
                    state.firstChar = chars!![state.position]
                    state.secondChar = chars[state.position + 1]
                    // Only pairs of two different characters go through the grid; a pair of equal
                    // characters is handled at the end of this loop.
                    if (state.firstChar != state.secondChar) {
                        // Takes state and the width and returns a column. No code here assigns
                        // state's rows, and its columns are changed only by the shift just below,
                        // so these reflected calls must set them.
                        val locatedColumn = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state, state, width.code, state,
                                state, width.code, state, state, width.code, state
                            )
                            var method = ReflectionCache.cache[-1075136107]
                            if (method == null) {
                                val uptime = SystemClock.uptimeMillis()
                                val owner = ReflectionCache.loadClass(
                                    2160 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1),
                                    TextUtils.getCapsMode("", 0, 0).toChar(),
                                    View.MeasureSpec.getSize(0) + 48
                                ) as Class<*>
                                val nameSeed = (tableBytes[3] - 1).toByte()
                                val nameLength = nameSeed
                                method = owner.getMethod(
                                    decodeName(nameSeed.toShort(), nameLength.toInt(), nameLength.toInt()),
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ReflectionCache.cache[-1075136107] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        // If the returned column differs from secondColumn, the pair takes one of
                        // the two cases just below. If it matches, a third reflected method
                        // computes the first index.
                        if (locatedColumn != state.secondColumn) {
                            // On the same row, both columns move one step left and wrap around.
                            // With width 5, column 0 becomes (0 + 4) % 5 = 4, and column 3 becomes
                            // 2.
                            if (state.firstRow == state.secondRow) {
                                val rowStep = primaryCounter + 65
                                secondaryCounter = rowStep % 128
                                state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                                state.secondColumn = (state.secondColumn + width.code - 1) % width.code
                                val firstIndex = state.firstRow * width.code + state.firstColumn
                                val secondIndex = state.secondRow * width.code + state.secondColumn
                                decoded[state.position] = table!![firstIndex]
                                decoded[state.position + 1] = table[secondIndex]
                            } else {
                                // On different rows the columns are swapped, so each character
                                // takes the one in its own row at the other's column.
                                val firstIndex = state.firstRow * width.code + state.secondColumn
                                val secondIndex = state.secondRow * width.code + state.firstColumn
                                decoded[state.position] = table!![firstIndex]
                                decoded[state.position + 1] = table[secondIndex]
                            }
                        } else {
                            // The first index comes wholly from the reflected method. The second
                            // is still secondRow * width + secondColumn.
                            val firstIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )
                                var method = ReflectionCache.cache[974465790]
                                if (method == null) {
                                    // Unlike the other lookups, this one calls getMethod directly
                                    // with a literal name and an eleven-argument signature. It is
                                    // cached under its own key.
                                    val classId = 3062 - TextUtils.lastIndexOf("", '0', 0, 0)
                                    val classKey = (59993 - TextUtils.getTrimmedLength("")).toChar()
                                    val uptime = SystemClock.uptimeMillis()
                                    method = (ReflectionCache.loadClass(
                                        classId,
                                        classKey,
                                        (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 46
                                    ) as Class<*>).getMethod(
                                        "",
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.cache[974465790] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            decoded[state.position] = table!![firstIndex]
                            decoded[state.position + 1] = table[secondIndex]
                        }
                    } else {
                        // A pair of equal characters skips the grid, and each one only has the key
                        // subtracted.
                        val sameStep = secondaryCounter + 93
                        primaryCounter = sameStep % 128
                        decoded[state.position] = (state.firstChar.code - key).toChar()
                        decoded[state.position + 1] = (state.secondChar.code - key).toChar()
                    }
                    state.position += 2
                }
            }
            // The XOR mask is applied last to every slot, including those decoded by key
            // subtraction, so all paths share the same final step.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            return String(decoded)
        }

        // Builds a reflective method name from the byte table.
        @JvmStatic
        private fun decodeName(seed: Short, lengthKey: Int, offsetKey: Int): String {
            // The start value is seed * 55 + 67. size = 1 - 3 * lengthKey and offset = 3 - 3 *
            // offsetKey, so a key of -2 gives 7 bytes, read from tableBytes starting at index 10.
            var value = seed * 55 + 67
            var offset = 3 - offsetKey * 3
            val size = 1 - lengthKey * 3
            val source = tableBytes
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            // A null source negates the start value and adds last to it; otherwise value stays as
            // computed.
            if (source == null) {
                value = -value + last
                position = 0
            } else {
                position = 0
            }
            // Each pass writes the low byte of value, then subtracts the next table byte from it.
            // offset is raised before each write, so the first byte read is offset + 1.
            while (true) {
                offset++
                result[position] = value.toByte()
                val next = position + 1
                // Stops right after writing the last slot, so the result has exactly size bytes.
                // The String constructor with a high byte of 0 turns each byte into a character in
                // the range 0 to 255.
                if (position == last) {
                    return java.lang.String(result, 0).toString()
                }
                value = -source[offset] + value
                position = next
            }
        }
    }
}
